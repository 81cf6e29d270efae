package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;

import org.json.JSONObject;

/**
 * 同步HTTP请求工具类（在后台线程调用）。无应答时返回 "-1"，超时返回 {"time-out":"302"}
 */
public class HttpUtil {
	private static final int TIMEOUT = 15000;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** POST表单，返回应答正文 */
	public static String getJSONObjFromUrlByPost(String url, String params, boolean isHttps) {
		return getReturnStrFromUrl(1, url, params, isHttps);
	}

	/** GET，应答解析为JSONObject */
	public static JSONObject getJSONObjFromUrlByGet(String url, boolean isHttps) throws Exception {
		return new JSONObject(getReturnStrFromUrl(0, url, null, isHttps));
	}

	/**
	 * @param method 0：参数不为空时仍按POST提交，为空时GET；1：POST
	 */
	public static String getReturnStrFromUrl(int method, String url, String params, boolean isHttps) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			if (method == 1 || params != null) {
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream os = conn.getOutputStream();
				os.write((params == null ? "" : params).getBytes("UTF-8"));
				os.close();
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "-1";
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} catch (SocketTimeoutException e) {
			return "{\"time-out\":\"302\"}";
		} catch (Exception e) {
			e.printStackTrace();
			return "-1";
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
