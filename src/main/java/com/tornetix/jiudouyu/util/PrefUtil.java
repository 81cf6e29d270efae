package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地偏好设置读写工具类，所有键值保存在同一个SharedPreferences文件中
 */
public class PrefUtil {
	private static final String PREF_NAME = "jiudouyu_pref";

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public static String getStringPref(Context context, String key) {
		return getStringPref(context, key, "");
	}

	public static String getStringPref(Context context, String key, String defValue) {
		return getPref(context).getString(key, defValue);
	}

	public static boolean getBooleanPref(Context context, String key, boolean defValue) {
		return getPref(context).getBoolean(key, defValue);
	}

	public static int getIntPref(Context context, String key, int defValue) {
		return getPref(context).getInt(key, defValue);
	}

	public static long getLongPref(Context context, String key, long defValue) {
		return getPref(context).getLong(key, defValue);
	}

	public static void savePref(Context context, String key, String value) {
		getPref(context).edit().putString(key, value).commit();
	}

	public static void savePref(Context context, String key, boolean value) {
		getPref(context).edit().putBoolean(key, value).commit();
	}

	public static void savePref(Context context, String key, int value) {
		getPref(context).edit().putInt(key, value).commit();
	}

	public static void savePref(Context context, String key, long value) {
		getPref(context).edit().putLong(key, value).commit();
	}
}
