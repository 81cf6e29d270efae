package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 手势密码的保存与读取。
 * 手势按用户分开保存：SharedPreferences 文件名是当前登录的手机号（PrefUtil 的 "phone_number"），
 * 键由调用方给出（现有代码都用 "password"）。NewbieGuideActivity、PushTipActivity、
 * MyAccountActivity 直接读这个文件判断是否设置了手势，所以必须存在这里。
 * 值是 GestureLockView 给出的点序列，如 "1235789"（九宫格按行编号 1-9），空串表示未设置。
 */
public class LockPatternUtils {

	private static SharedPreferences getPref(Context context) {
		return context.getSharedPreferences(PrefUtil.getStringPref(context, "phone_number"),
				Context.MODE_PRIVATE);
	}

	public static String getLockPattern(Context context, String key) {
		return getPref(context).getString(key, "");
	}

	public static void saveLockPattern(Context context, String key, String pattern) {
		getPref(context).edit().putString(key, pattern).commit();
	}

	/** 登录状态，与其他页面读的 "is_logined" 是同一个值 */
	public static void setLogin(Context context, boolean isLogin) {
		PrefUtil.savePref(context, "is_logined", isLogin);
	}
}
