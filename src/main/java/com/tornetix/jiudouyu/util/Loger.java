package com.tornetix.jiudouyu.util;

import android.util.Log;

/**
 * 日志工具类，DEBUG为false时不输出
 */
public class Loger {
	public static boolean DEBUG = true;

	public static void d(String tag, String msg) {
		if (DEBUG) {
			Log.d(tag, String.valueOf(msg));
		}
	}

	public static void i(String tag, String msg) {
		if (DEBUG) {
			Log.i(tag, String.valueOf(msg));
		}
	}
}
