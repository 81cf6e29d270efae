package com.tornetix.jiudouyu.util;

/**
 * 常量：网关地址。默认地址可由系统属性 jiudouyu.gateway 改写（测试与本机运行指向替身网关）
 */
public class Const {
	public static final String DEFAULT_URL = System.getProperty("jiudouyu.gateway",
			"https://www.gateway.example/app/gateway");

	public static String BASE_HTTPS_URL = DEFAULT_URL;
}
