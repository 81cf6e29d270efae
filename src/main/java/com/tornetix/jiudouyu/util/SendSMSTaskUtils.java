package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.os.AsyncTask;

import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;

import java.util.Map;

/**
 * 异步发送短信验证码请求（调用方给出request、type、phone等参数），结果交给回调
 */
public class SendSMSTaskUtils extends AsyncTask<String, Void, CommonReturnModelWithJSONObj> {
	private Map<String, String> map;
	private Context context;
	private Callback callback;

	public SendSMSTaskUtils(Map<String, String> map, Context context, Callback callback) {
		this.map = map;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected CommonReturnModelWithJSONObj doInBackground(String... params) {
		try {
			return JsonParseUtil.getJsonFromWebService(map);
		} catch (Exception e) {
			e.printStackTrace();
			CommonReturnModelWithJSONObj result = new CommonReturnModelWithJSONObj();
			result.setStatus("999");
			return result;
		}
	}

	@Override
	protected void onPostExecute(CommonReturnModelWithJSONObj result) {
		callback.getMessage(result);
	}

	public interface Callback {
		void getMessage(CommonReturnModelWithJSONObj modelReturn);
	}
}
