package com.bridenia.sdk.ad.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.bridenia.sdk.ad.open.OpenFingerPrint;

import java.security.MessageDigest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收集转化/访问跟踪上报用的设备与应用参数（键名同AdvAppParams）。
 * 值都是字符串，取不到的值不放入。
 */
public class DeviceInfoUtilities {

	private static final String PREF_NAME = "py_pref";

	private Context context;

	public DeviceInfoUtilities(Context context) {
		this.context = context;
	}

	/**
	 * 生成上报参数：v SDK版本、os 系统、ia/iam/ias IMEI及其MD5/SHA1、
	 * ai/aim/ais ANDROID_ID及其MD5/SHA1、dt 设备类型(Phone/Tablet)、db 品牌、tm 型号、an 应用名、fp 指纹
	 */
	public JSONObject generateConversionParam() {
		JSONObject param = new JSONObject();
		try {
			put(param, "v", context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
					.getString("sdk_version", Tools.getVersion()));
			put(param, "os", "android_" + Build.VERSION.RELEASE);
			String imei = getImei();
			if (StringUtils.isNotEmpty(imei)) {
				put(param, "ia", imei);
				put(param, "iam", digest("MD5", imei));
				put(param, "ias", digest("SHA-1", imei));
			}
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (StringUtils.isNotEmpty(androidId)) {
				put(param, "ai", androidId);
				put(param, "aim", digest("MD5", androidId));
				put(param, "ais", digest("SHA-1", androidId));
			}
			put(param, "dt", isTablet() ? "Tablet" : "Phone");
			put(param, "db", Build.BRAND);
			put(param, "tm", Build.MODEL);
			put(param, "an", getApplicationName());
			put(param, "fp", OpenFingerPrint.getFp(context));
		} catch (JSONException e) {
			Tools.d("JSONException in generateConversionParam");
		}
		return param;
	}

	private static void put(JSONObject json, String key, String value) throws JSONException {
		if (StringUtils.isNotEmpty(value)) {
			json.put(key, value);
		}
	}

	// 需要READ_PHONE_STATE权限，没有权限或取不到时返回null
	private String getImei() {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	private boolean isTablet() {
		int size = context.getResources().getConfiguration().screenLayout
				& Configuration.SCREENLAYOUT_SIZE_MASK;
		return size == Configuration.SCREENLAYOUT_SIZE_XLARGE;
	}

	private String getApplicationName() {
		try {
			PackageManager pm = context.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), 0);
			CharSequence label = pm.getApplicationLabel(ai);
			return label == null ? null : label.toString();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 小写十六进制摘要（UTF-8）
	 */
	static String digest(String algorithm, String value) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
