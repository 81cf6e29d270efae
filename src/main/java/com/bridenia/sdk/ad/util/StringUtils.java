package com.bridenia.sdk.ad.util;

/**
 * 字符串判空工具
 */
public class StringUtils {

	/**
	 * null或空串返回true
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}
}
