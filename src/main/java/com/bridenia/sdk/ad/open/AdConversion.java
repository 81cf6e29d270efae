package com.bridenia.sdk.ad.open;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.bridenia.sdk.ad.internal.AsynBackPostTask;
import com.bridenia.sdk.ad.internal.DeviceInfoTool;
import com.bridenia.sdk.ad.internal.PYInitRequest;
import com.bridenia.sdk.ad.util.DeviceInfoUtilities;
import com.bridenia.sdk.ad.util.FileCache;
import com.bridenia.sdk.ad.util.Tools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConversion {

	private Context context;
	
	private ConversionType type;
	private String conversionType;
	private String strategyFlag;
	private String accountId;
	
	private SharedPreferences preferences;
	private String orderNo;
	private boolean debugMode;
	private static final String SHAREDPREFERENCES_NAME = "first_start";
	private FileCache fileCache;
	
	public boolean isDebugMode() {
		return debugMode;
	}

	public void setDebugMode(boolean debugMode) {
		this.debugMode = debugMode;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	/**
	 * 转化率跟踪
	 * @param context
	 * @param accountId		帐号
	 * @param conversionType	转化类型
	 * @param strategyFlag	策略标记，若无则传空串
	 */
	public AdConversion(final Context context,
			final String accountId,String conversionType, final String strategyFlag) {
		this.context = context;
		this.accountId = accountId;
		this.conversionType = conversionType;
		this.strategyFlag = strategyFlag == null ? "" : strategyFlag;

		PYInitRequest pyInitRequest = new PYInitRequest();
		pyInitRequest.initSDKVersion(context, "PYSDK_V1.6", null);
	}
	
    public AdConversion(final Context context, final String accountId, final ConversionType type, final String strategyFlag) {
		this.context = context;
		this.accountId = accountId;
		this.type = type;
		this.strategyFlag = strategyFlag == null ? "" : strategyFlag;

		PYInitRequest pyInitRequest = new PYInitRequest();
		pyInitRequest.initSDKVersion(context, "PYSDK_V1.6", null);
	}
	
	/**
	 * 通知服务器
	 */
	public void noticeToPinyou() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (null != type) {
					preferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
					boolean isFirstRun = preferences.getBoolean(SHAREDPREFERENCES_NAME, true);
					if (isFirstRun) {
						// 第一次启动应用时发送。
						sendToPy(accountId, type, strategyFlag);
					} else {
						// 除非是下载，否则都发送。
						if (ConversionType.Download != type) {
							sendToPy(accountId, type, strategyFlag);
						}
					}
				} else {
					sendToPy(accountId, conversionType, strategyFlag);
				}
			}
		}).start();
	}
	
	private void queueTrack(JSONObject params){
		if(fileCache == null)
			fileCache = new FileCache(context);
		List<String> tracking_urls = new ArrayList<String>();
		String t = params instanceof JSONObject ? JSONObjectInstrumentation.toString(params) : params.toString();
		t = t.replaceAll("\\{\"","").replaceAll("\"\\}","").replaceAll("=", "%3D")
			 .replaceAll("\",\"", "&").replaceAll("\":\"", "=");
		t = System.getProperty("bridenia.ad.stats", "http://stats.adtrack.example") + "/mcvt"+"?ts="+System.currentTimeMillis()+"&"+t;
		Tools.d(t);
		tracking_urls.add(t);
		fileCache.putQueue("trackingQueue", tracking_urls);
		new AsynBackPostTask(context);
	}
	
	private void sendToPy(String accountId, String conversionType,String strategyFlag) {
		
		JSONObject base_param = new DeviceInfoUtilities(context)
				.generateConversionParam();
		String applist = DeviceInfoTool.getAppList(context);
		String extendInfo = "flag=" + strategyFlag + ";applist=" + applist;
		
		try {
			
			base_param.put("a", accountId);
			base_param.put("gl", conversionType);
			base_param.put("et", extendInfo);	
			if(getOrderNo()!=null){
				base_param.put("sn", getOrderNo());
			}
			if(isDebugMode()){
				base_param.put("df", 1);
			}
			HttpPost httpPost = new HttpPost(System.getProperty("bridenia.ad.stats", "http://stats.adtrack.example") + "/mcvt");
			Log.d("tracking", "bese ---value ---show ---- : " +( base_param instanceof JSONObject ? JSONObjectInstrumentation.toString(	base_param) : base_param.toString()));
			StringEntity se = new StringEntity(base_param instanceof JSONObject ? JSONObjectInstrumentation.toString(base_param) : base_param.toString(),"UTF-8");
			httpPost.setEntity(se);
			HttpClient client = new DefaultHttpClient();
			HttpResponse httpResponse;
			if (!(client instanceof HttpClient)) {
                            httpResponse = client.execute(httpPost);
                        } else {
                            httpResponse = HttpInstrumentation.execute((HttpClient)client, httpPost);
                        }
			
			int reCode = httpResponse.getStatusLine().getStatusCode();
			String reStr = httpResponse.getStatusLine().getReasonPhrase();
			Tools.d("send the convertion: " + accountId + " , " + conversionType + " , " + strategyFlag + "  to Adtrack SUCCESS!! " + reStr);
			
			if(reCode == HttpStatus.SC_OK && "OK".equals(reStr)){
				if (preferences == null) {
					preferences = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Activity.MODE_PRIVATE);
				}
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean(SHAREDPREFERENCES_NAME, false);
				editor.commit();
			}else{
				queueTrack(base_param);
			}
		} catch (IOException e) {
			queueTrack(base_param);
		} catch (JSONException e) {
			Tools.d("JSONException when init request param to json send to Adtrack!");
		} catch (Exception e){
			queueTrack(base_param);
		}
	}

	private void sendToPy(String accountId, ConversionType type, String strategyFlag) {
		sendToPy(accountId, type.ordinal() + "", strategyFlag);
	}
	
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	protected String isTabletDevice(Context activityContext) {
        // Verifies if the Generalized Size of the device is XLARGE to be
        // considered a Tablet
        boolean xlarge = ((activityContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == 4);
 
        // If XLarge, checks the Generalized Density against a set of
        // known values
        if (xlarge) {
            DisplayMetrics metrics = new DisplayMetrics();
            Activity activity = (Activity) activityContext;
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
 
            // MDPI=160, DEFAULT=160, DENSITY_HIGH=240, DENSITY_MEDIUM=160,
            // DENSITY_TV=213, DENSITY_XHIGH=320
            if (metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT
                    || metrics.densityDpi == DisplayMetrics.DENSITY_HIGH
                    || metrics.densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || metrics.densityDpi == DisplayMetrics.DENSITY_TV
                    || metrics.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
 
                // Yes, this is a tablet!
                return "Tablet";
            }
        }
 
        // No, this is not a tablet!
        return "Phone";
    }
	
	protected String getApplicationName() {

        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), 0);
        } catch (final  PackageManager.NameNotFoundException e) {
            // Intentionally left blank
        }

        final String applicationName = (String) packageManager
                .getApplicationLabel(applicationInfo);
        return applicationName;
    }
	
	public void destroy() {
		if (context != null) { context = null; }
		
		type = null;
		
	}
	
	public enum ConversionType {
		FirstRun, Download, Pay, Register;
	}
	
}
