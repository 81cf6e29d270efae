package com.bridenia.sdk.ad.util;

import android.content.Context;

import org.json.JSONObject;

/**
 * 为Tracking.visit/conversion组装上报参数：广告主id加上设备与应用参数。
 */
public class TrackingData {

	/**
	 * a取AdConversionFactory存下的广告主id（SharedPreferences pinyouhudong的paramA），
	 * 没有时取manifest中的PY_ADID；ts为当前时间；其余取自DeviceInfoUtilities。
	 */
	public static AdvAppParams getAdvAppParams(Context context) {
		AdvAppParams params = new AdvAppParams();
		String adId = context.getSharedPreferences("pinyouhudong", Context.MODE_PRIVATE)
				.getString("paramA", null);
		if (StringUtils.isEmpty(adId)) {
			adId = Tools.getManifestApplicationSValue(context, "PY_ADID");
		}
		params.setA(adId);

		JSONObject device = new DeviceInfoUtilities(context).generateConversionParam();
		params.setV(device.optString("v", null));
		params.setTs(String.valueOf(System.currentTimeMillis()));
		params.setOs(device.optString("os", null));
		params.setIa(device.optString("ia", null));
		params.setIam(device.optString("iam", null));
		params.setIas(device.optString("ias", null));
		params.setAi(device.optString("ai", null));
		params.setAim(device.optString("aim", null));
		params.setAis(device.optString("ais", null));
		params.setDt(device.optString("dt", null));
		params.setDb(device.optString("db", null));
		params.setTm(device.optString("tm", null));
		params.setAn(device.optString("an", null));
		params.setFp(device.optString("fp", null));
		return params;
	}
}
