package com.tornetix.jiudouyu.util;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.internal.$Gson$Types;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp请求封装：参数签名后以表单POST发往网关，应答按回调的泛型类型用Gson解析
 * （String类型原样返回），回调在主线程执行
 */
public class OkHttpClientManager {
	private static OkHttpClientManager mInstance;
	private OkHttpClient mOkHttpClient;
	private Handler mDelivery;
	private Gson mGson;

	private OkHttpClientManager() {
		mOkHttpClient = new OkHttpClient.Builder()
				.connectTimeout(15, TimeUnit.SECONDS)
				.readTimeout(15, TimeUnit.SECONDS)
				.build();
		mDelivery = new Handler(Looper.getMainLooper());
		mGson = new Gson();
	}

	public static synchronized OkHttpClientManager getInstance() {
		if (mInstance == null) {
			mInstance = new OkHttpClientManager();
		}
		return mInstance;
	}

	/**
	 * 异步POST到 Const.BASE_HTTPS_URL
	 */
	public static void postAsyn(ResultCallback callback, Map<String, String> params) {
		getInstance()._postAsyn(callback, params);
	}

	private void _postAsyn(final ResultCallback callback, Map<String, String> params) {
		Request request;
		try {
			Map<String, String> signParams = Tools.genMapParams(params);
			FormBody.Builder builder = new FormBody.Builder();
			for (Map.Entry<String, String> entry : signParams.entrySet()) {
				builder.add(entry.getKey(), entry.getValue());
			}
			builder.add("sign", Tools.genSign(signParams));
			request = new Request.Builder().url(Const.BASE_HTTPS_URL).post(builder.build()).build();
		} catch (Exception e) {
			sendFailedCallback(e, callback);
			return;
		}
		callback.onStart();
		mOkHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				sendFailedCallback(e, callback);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					if (!response.isSuccessful()) {
						throw new IOException("HTTP " + response.code());
					}
					String body = response.body().string();
					if (callback.mType == String.class) {
						sendSuccessCallback(body, callback);
					} else {
						Object result = mGson.fromJson(body, callback.mType);
						sendSuccessCallback(result, callback);
					}
				} catch (Exception e) {
					sendFailedCallback(e, callback);
				} finally {
					response.close();
				}
			}
		});
	}

	private void sendFailedCallback(final Exception e, final ResultCallback callback) {
		mDelivery.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(e);
				callback.onFinish();
			}
		});
	}

	private void sendSuccessCallback(final Object object, final ResultCallback callback) {
		mDelivery.post(new Runnable() {
			@SuppressWarnings("unchecked")
			@Override
			public void run() {
				callback.onResponse(object);
				callback.onFinish();
			}
		});
	}

	/**
	 * 请求回调，T 为应答解析成的类型
	 */
	public static abstract class ResultCallback<T> {
		Type mType;

		public ResultCallback() {
			mType = getSuperclassTypeParameter(getClass());
		}

		static Type getSuperclassTypeParameter(Class<?> subclass) {
			Type superclass = subclass.getGenericSuperclass();
			if (superclass instanceof Class) {
				return String.class;
			}
			ParameterizedType parameterized = (ParameterizedType) superclass;
			return $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
		}

		public void onStart() {
		}

		public void onFinish() {
		}

		public abstract void onError(Exception e);

		public abstract void onResponse(T response);
	}
}
