package com.tornetix.jiudouyu.util;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.tornetix.jiudouyu.data.AdsReturnModel;

import java.util.HashMap;
import java.util.Map;

/**
 * 按位置类型（start、indexPop、invest、envelope、register…）获取广告：ads_show
 */
public class AdShowTaskUtils extends AsyncTask<String, Void, AdsReturnModel> {
	private Callback callback;

	public AdShowTaskUtils(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected AdsReturnModel doInBackground(String... params) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "ads_show");
		map.put("type", params[0]);
		try {
			return new Gson().fromJson(JsonParseUtil.getStringContentFromWebService(map), AdsReturnModel.class);
		} catch (Exception e) {
			e.printStackTrace();
			AdsReturnModel model = new AdsReturnModel();
			model.setStatus("999");
			return model;
		}
	}

	@Override
	protected void onPostExecute(AdsReturnModel result) {
		callback.getRetrun(result);
	}

	public interface Callback {
		void getRetrun(AdsReturnModel modelReturn);
	}
}
