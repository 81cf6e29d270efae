package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.os.AsyncTask;

import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 异步获取前置机地址列表：get_server_list，结果交给回调保存
 */
public class InitChannelAsyTaskUtils extends AsyncTask<String, Void, CommonReturnModelWithJSONObj> {
	private Context context;
	private Callback callback;

	public InitChannelAsyTaskUtils(Context context, Callback callback) {
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected CommonReturnModelWithJSONObj doInBackground(String... params) {
		CommonReturnModelWithJSONObj result = new CommonReturnModelWithJSONObj();
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "get_server_list");
		try {
			String sign = Tools.genSign(Tools.genMapParams(map));
			String jsonString = HttpUtil.getJSONObjFromUrlByPost(Const.BASE_HTTPS_URL,
					Tools.genNameSignValueParams(map, sign), false);
			Loger.d("JDY_DEBUG", jsonString);
			if ("-1".equals(jsonString)) {
				result.setStatus("-1");
			} else {
				JSONObject json = new JSONObject(jsonString);
				result.setClient(json.optString("client"));
				result.setItems(json.optJSONObject("items"));
				result.setMsg(json.optString("msg"));
				result.setStatus(json.has("time-out") ? json.optString("time-out") : json.optString("status"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			result.setStatus("999");
		}
		return result;
	}

	@Override
	protected void onPostExecute(CommonReturnModelWithJSONObj result) {
		if (callback != null) {
			callback.getResult(result);
		}
	}

	public interface Callback {
		void getResult(CommonReturnModelWithJSONObj result);
	}
}
