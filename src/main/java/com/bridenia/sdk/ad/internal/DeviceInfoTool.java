package com.bridenia.sdk.ad.internal;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.bridenia.sdk.ad.util.StringUtils;
import com.bridenia.sdk.ad.util.Tools;

import java.security.MessageDigest;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告请求用的设备、位置、应用信息。
 * 设备与应用信息在init时取一次并缓存；init过的广告位记在内存里。
 */
public class DeviceInfoTool {

	private static final Set<String> initUnits = new HashSet<String>();

	private static JSONObject deviceInfo;

	private static JSONObject appInfo;

	/**
	 * 广告位是否已初始化
	 */
	public static synchronized boolean hasInit(String adUnitId) {
		return initUnits.contains(adUnitId);
	}

	/**
	 * 取设备与应用信息并缓存，记下该广告位已初始化
	 */
	public static synchronized void init(Context context, String adUnitId) {
		deviceInfo = buildDeviceInfo(context);
		appInfo = buildAppInfo(context);
		initUnits.add(adUnitId);
	}

	/**
	 * 设备信息：os, osv, make, model, w, h(屏幕像素), density, language, carrier, did(ANDROID_ID的MD5)
	 */
	public static synchronized JSONObject getDeviceInfo(Context context) {
		if (deviceInfo == null) {
			deviceInfo = buildDeviceInfo(context);
		}
		return deviceInfo;
	}

	/**
	 * 位置：有定位权限且有最近位置时给出lat, lon，否则为空对象
	 */
	public static JSONObject getGEO(Context context) {
		JSONObject geo = new JSONObject();
		try {
			if (hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
					|| hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
				LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
				Location location = null;
				for (String provider : lm.getProviders(true)) {
					location = lm.getLastKnownLocation(provider);
					if (location != null) {
						break;
					}
				}
				if (location != null) {
					geo.put("lat", location.getLatitude());
					geo.put("lon", location.getLongitude());
				}
			}
		} catch (Exception e) {
			Tools.d("E in DeviceInfoTool.getGEO");
		}
		return geo;
	}

	/**
	 * 应用信息：bundle(包名), name, ver, sdkv
	 */
	public static synchronized JSONObject getAppInfo(Context context) {
		if (appInfo == null) {
			appInfo = buildAppInfo(context);
		}
		return appInfo;
	}

	/**
	 * 已安装的非系统应用包名，逗号分隔
	 */
	public static String getAppList(Context context) {
		StringBuilder sb = new StringBuilder();
		try {
			List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
			for (PackageInfo info : packages) {
				if (info.applicationInfo != null
						&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(",");
				}
				sb.append(info.packageName);
			}
		} catch (Exception e) {
			Tools.d("E in DeviceInfoTool.getAppList");
		}
		return sb.toString();
	}

	private static JSONObject buildDeviceInfo(Context context) {
		JSONObject device = new JSONObject();
		try {
			DisplayMetrics dm = context.getResources().getDisplayMetrics();
			device.put("os", "android");
			device.put("osv", Build.VERSION.RELEASE);
			device.put("make", Build.MANUFACTURER);
			device.put("model", Build.MODEL);
			device.put("w", dm.widthPixels);
			device.put("h", dm.heightPixels);
			device.put("density", (double) dm.density);
			device.put("language", Locale.getDefault().getLanguage());
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null && StringUtils.isNotEmpty(tm.getNetworkOperatorName())) {
				device.put("carrier", tm.getNetworkOperatorName());
			}
			String androidId = Settings.Secure.getString(context.getContentResolver(),
					Settings.Secure.ANDROID_ID);
			if (StringUtils.isNotEmpty(androidId)) {
				device.put("did", md5(androidId));
			}
		} catch (JSONException e) {
			Tools.d("JSONException in DeviceInfoTool.getDeviceInfo");
		}
		return device;
	}

	private static JSONObject buildAppInfo(Context context) {
		JSONObject app = new JSONObject();
		try {
			PackageManager pm = context.getPackageManager();
			String packageName = context.getPackageName();
			app.put("bundle", packageName);
			try {
				PackageInfo info = pm.getPackageInfo(packageName, 0);
				app.put("ver", info.versionName);
				if (info.applicationInfo != null) {
					app.put("name", String.valueOf(pm.getApplicationLabel(info.applicationInfo)));
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
			app.put("sdkv", context.getSharedPreferences("py_pref", Context.MODE_PRIVATE)
					.getString("sdk_version", Tools.getVersion()));
		} catch (JSONException e) {
			Tools.d("JSONException in DeviceInfoTool.getAppInfo");
		}
		return app;
	}

	private static boolean hasPermission(Context context, String permission) {
		return context.getPackageManager().checkPermission(permission, context.getPackageName())
				== PackageManager.PERMISSION_GRANTED;
	}

	private static String md5(String value) {
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(value.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
