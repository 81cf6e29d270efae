/*
 * Builds a JSON bid request from device, location, ad-unit and app details, then posts it to the
 * ad server on a new background thread as soon as the object is constructed. The constructor fills
 * the bidRequestBody field that the worker thread later serializes, and the thread is started only
 * after that. A 200 reply is parsed into an AdResponse and handed to the caller's Handler as a
 * Message. Every other outcome is only logged, so the Handler never hears about failures.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;

import com.bridenia.sdk.ad.factories.HttpClientFactory;
import com.bridenia.sdk.ad.util.Tools;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 广告请求类 我们将创建出json请求数据，并执行数据提交给服务器
 * 
 * 
 * 
 */
public class AdRequest {
	private Context context;
	private AdViewImp avi;
	private JSONObject bidRequestBody;
	private JSONObject deviceInfo = new JSONObject();
	private JSONObject geo;
	private JSONObject adUnit;
	private JSONObject app;
	/**
	 * Receives the parsed AdResponse in Message.obj; messages are sent from the worker thread, so
	 * the Handler's own looper decides where they are handled.
	 */
	private Handler handler;

	public AdRequest(AdViewImp avi, Handler handler) {

		this.avi = avi;
		this.handler = handler;

		this.context = avi.av.getContext();
		DisplayMetrics metrics = new DisplayMetrics();

		try {
			/* deviceInfo */
			deviceInfo = DeviceInfoTool.getDeviceInfo(context);

			/* geo */
			geo = DeviceInfoTool.getGEO(context);

			/* adunit */
			adUnit = new JSONObject();
			adUnit.put( "id", avi.av.adUnitid );
			adUnit.put( "adunit_type", avi.av.type );

			app = DeviceInfoTool.getAppInfo( context );

			/* bid data */
			bidRequestBody = new JSONObject();
			// The request id is the creation time in milliseconds, e.g. 1500000000000, so two
			// requests made in the same millisecond share an id.
			bidRequestBody.put( "id", System.currentTimeMillis() );
			bidRequestBody.put( "device", deviceInfo );
			bidRequestBody.put( "adunit", adUnit );
			bidRequestBody.put( "geo", geo );
			bidRequestBody.put( "app", app );

		} catch ( JSONException e ) {
			// On a JSON error the request keeps whatever was built so far, and the thread below is
			// still started.
			Tools.e( "generate bid json data error!" );
		}
		// Started last so the worker reads a fully built bidRequestBody.
		new Thread( new RequestAdTask() ).start();

	}

	/***************************************************************
	 * 
	 * @category class内部类
	 * 
	 */
	private class RequestAdTask implements Runnable {
		/**
		 * Each task creates its own client and shuts it down in finally, so a client serves one
		 * request only.
		 */
		private HttpClient mHttpClient = HttpClientFactory.create();

		public void run() {
			// 网络连接状态检查，确认有网络连接后,再进行请求服务器。
			if ( !hasNetwork( context ) ) {
				Tools.e( "无网络连接!!" );
			} else {
				// The server base can be overridden with the bridenia.ad.server system property;
				// otherwise a built-in host is used, and /pyfixed is always appended.
				String bidRequestUrl = System.getProperty( "bridenia.ad.server", "http://i.bridenia.com" ) + "/pyfixed";
				try {

					HttpPost httpPost = new HttpPost( bidRequestUrl );

					StringEntity se = new StringEntity( bidRequestBody.toString(), "UTF-8" );
					httpPost.setEntity( se );

					HttpResponse httpResponse = mHttpClient.execute( httpPost );

					int resStatusCode = httpResponse.getStatusLine().getStatusCode();

					// Only 200 produces a callback; 204 means there is no ad to show, and any
					// other code is logged with its value.
					if ( HttpStatus.SC_OK == resStatusCode ) {
						String retSrc = EntityUtils.toString( httpResponse.getEntity() );
						JSONObject result = new JSONObject( retSrc );
						AdResponse adResponse = new AdResponse( result );
						Message msg = handler.obtainMessage();
						msg.obj = adResponse;
						handler.sendMessage( msg );

					} else if ( HttpStatus.SC_NO_CONTENT == resStatusCode ) {
						Tools.e( "服务器未返回广告内容!" );
					} else {
						Tools.e( "请求出错,http status code is " + resStatusCode );
					}

				} catch ( IllegalArgumentException e ) {
					Tools.e( "ad request url has error!" );
				} catch ( UnsupportedEncodingException e ) {
					Tools.e( "bid request json data has wrong encoding!" );
				} catch ( ClientProtocolException e ) {
					Tools.e( "when request to server ,get clientProtocolException!" );
				} catch ( Exception e ) {
					// Catches I/O failures as well as JSON parsing errors from the response body,
					// all logged with the same message.
					Tools.e( "request ad server get ioexception!" );
				} finally {
					shutdownHttpClient( mHttpClient );
				}
			}
		}
	}

	private void shutdownHttpClient(HttpClient client) {
		if ( client != null ) {
			ClientConnectionManager connectionManager = client.getConnectionManager();
			if ( connectionManager != null ) connectionManager.shutdown();
		}
	}

	/**
	 * Returns false for a null context; a network that is still connecting counts as available.
	 */
	private boolean hasNetwork(Context context) {
		boolean networkStatus = false;
		if ( context != null ) {
			ConnectivityManager connectivityManager = ( ConnectivityManager ) context.getSystemService( Context.CONNECTIVITY_SERVICE );
			NetworkInfo info = connectivityManager.getActiveNetworkInfo();
			if ( info != null && info.isConnectedOrConnecting() ) {
				networkStatus = true;
			}
		}
		return networkStatus;

	}
}
