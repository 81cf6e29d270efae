package com.bridenia.sdk.ad.factories;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 创建SDK所用的HttpClient（连接超时与读取超时相同）。
 * 调用者用完后自行关闭其ConnectionManager。
 */
public class HttpClientFactory {

	/**
	 * 默认超时时间（毫秒）
	 */
	public static final int DEFAULT_TIMEOUT = 10 * 1000;

	/**
	 * 使用默认超时时间创建
	 */
	public static HttpClient create() {
		return create(DEFAULT_TIMEOUT);
	}

	/**
	 * @param timeout 连接与读取超时（毫秒）
	 */
	public static HttpClient create(int timeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, timeout);
		HttpConnectionParams.setSoTimeout(params, timeout);
		return new DefaultHttpClient(params);
	}
}
