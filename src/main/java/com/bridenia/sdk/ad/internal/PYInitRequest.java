package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.content.SharedPreferences;

import com.bridenia.sdk.ad.util.Tools;

/**
 * SDK初始化：记下当前SDK版本（SharedPreferences py_pref 的 sdk_version），
 * 上报参数中的版本号从这里取。
 */
public class PYInitRequest {

	private static final String PREF_NAME = "py_pref";

	/**
	 * @param context
	 * @param sdkVersion SDK版本，如 PYSDK_V1.6
	 * @param adUnitId 广告位id，转化跟踪时为null
	 */
	public void initSDKVersion(Context context, String sdkVersion, String adUnitId) {
		SharedPreferences spref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		if (!sdkVersion.equals(spref.getString("sdk_version", null))) {
			spref.edit().putString("sdk_version", sdkVersion).apply();
		}
		Tools.d("init " + sdkVersion + (adUnitId == null ? "" : " for ad unit " + adUnitId));
	}
}
