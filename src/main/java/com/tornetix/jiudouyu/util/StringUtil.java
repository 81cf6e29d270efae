package com.tornetix.jiudouyu.util;

/**
 * 字符串工具类：判空与手机号、姓名、身份证号的脱敏显示
 */
public class StringUtil {

	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}

	public static boolean isNotEmpty(String str) {
		return !isEmpty(str);
	}

	/** 138****5678 */
	public static String formatPhnum(String phone) {
		if (isEmpty(phone) || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + "****" + phone.substring(7);
	}

	/** 138 1234 5678 */
	public static String formatPhnumWithBlank(String phone) {
		if (isEmpty(phone) || phone.length() < 11) {
			return phone;
		}
		return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
	}

	/** 只显示姓氏：张** */
	public static String formatName(String name) {
		if (isEmpty(name)) {
			return name;
		}
		StringBuilder sb = new StringBuilder(name.substring(0, 1));
		for (int i = 1; i < name.length(); i++) {
			sb.append("*");
		}
		return sb.toString();
	}

	/** 只显示身份证号首尾各四位 */
	public static String formatId(String id) {
		if (isEmpty(id) || id.length() < 8) {
			return id;
		}
		StringBuilder sb = new StringBuilder(id.substring(0, 4));
		for (int i = 4; i < id.length() - 4; i++) {
			sb.append("*");
		}
		return sb.append(id.substring(id.length() - 4)).toString();
	}
}
