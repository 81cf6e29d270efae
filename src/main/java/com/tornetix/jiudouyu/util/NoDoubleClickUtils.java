/*
 * Rejects repeated clicks within one second by comparing against a shared timestamp.
 */
package com.tornetix.jiudouyu.util;

/**
 * 连续点击工具类
 */
public class NoDoubleClickUtils {
	private static long lastClickTime;
	private static final int SPACE_TIME = 1000;//1000毫秒

	public static void initLastClickTime() {
		lastClickTime = 0;
	}
	/**
	 * 1000毫秒以内点击算作连续点击，否则允许点击
	 */
	public static synchronized boolean isDoubleClick() {
		long currentTime = System.currentTimeMillis();
		boolean isClick2;
		if (currentTime - lastClickTime > SPACE_TIME) {
			isClick2 = false;
		} else {
			isClick2 = true;
		}
		// Updated even when a click is rejected: after a reset, taps at 0, 500 and 1200 ms give
		// false, true, true.
		lastClickTime = currentTime;
		return isClick2;
	}
}
