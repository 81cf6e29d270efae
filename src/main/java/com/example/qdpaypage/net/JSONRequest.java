package com.example.qdpaypage.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.example.qdpaypage.QdPayApplication;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 请求基类：把 getStrPostParams() 的 JSON 文本以 POST 发到支付服务器
 * (QdPayApplication.FASTAPI + 前缀 + getAction())，在后台线程里完成网络请求，
 * 再在主线程回调 onHttpSuccess(应答文本) 或 onHttpFailure(状态码, 说明)。
 */
public abstract class JSONRequest {

	private static final int CONNECT_TIMEOUT = 15000;
	private static final int READ_TIMEOUT = 30000;

	private Context mContext;
	/* 回调总是交给主线程，请求可以从任何线程发出（如 Timer 线程） */
	private Handler mainHandler = new Handler(Looper.getMainLooper());

	public JSONRequest(Context context) {
		this.mContext = context;
	}

	/** 接口名，如 Qdpay.do */
	public abstract String getAction();

	/** 接口名前的路径，没有时返回 null */
	public abstract String getPrefix();

	/** POST 的 JSON 文本 */
	public abstract String getStrPostParams();

	protected abstract void onHttpSuccess(String str);

	protected abstract void onHttpFailure(int rspRetCode, String rspRetInfo);

	/**
	 * 发送请求，立即返回；结果在主线程回调。
	 */
	public void sendRequest() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				doPost();
			}
		}).start();
	}

	private String getUrl() {
		String prefix = getPrefix();
		return QdPayApplication.getInstance().FASTAPI + (prefix == null ? "" : prefix) + getAction();
	}

	private void doPost() {
		HttpURLConnection conn = null;
		try {
			byte[] body = getStrPostParams().getBytes("UTF-8");
			conn = (HttpURLConnection) new URL(getUrl()).openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(CONNECT_TIMEOUT);
			conn.setReadTimeout(READ_TIMEOUT);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			conn.setFixedLengthStreamingMode(body.length);
			OutputStream out = conn.getOutputStream();
			out.write(body);
			out.close();

			final int code = conn.getResponseCode();
			if (code == HttpURLConnection.HTTP_OK) {
				final String result = readAll(conn.getInputStream());
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						onHttpSuccess(result);
					}
				});
			} else {
				postFailure(code, conn.getResponseMessage());
			}
		} catch (IOException e) {
			postFailure(-1, e.toString());
		} catch (RuntimeException e) {
			// 参数拼装失败（如订单信息不是 JSON）也按请求失败处理
			postFailure(-1, e.toString());
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private void postFailure(final int code, final String info) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				onHttpFailure(code, info);
			}
		});
	}

	private static String readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		int n;
		while ((n = in.read(b)) != -1) {
			buf.write(b, 0, n);
		}
		in.close();
		return buf.toString("UTF-8");
	}
}
