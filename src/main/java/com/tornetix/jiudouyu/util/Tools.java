package com.tornetix.jiudouyu.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tornetix.jiudouyu.application.JiudouyuApplication;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 通用工具类：请求签名、设备与版本信息、输入校验、列表高度等
 */
public class Tools {

	/**
	 * 组装请求参数：补齐公共参数 client、version、uuid，登录后再补 token，按键名排序，去掉空值
	 */
	public static Map<String, String> genMapParams(Map<String, String> map) {
		Context context = JiudouyuApplication.getApplication();
		TreeMap<String, String> params = new TreeMap<String, String>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (entry.getKey() != null && entry.getValue() != null) {
				params.put(entry.getKey(), entry.getValue());
			}
		}
		putIfAbsent(params, "client", "android");
		putIfAbsent(params, "version", PrefUtil.getStringPref(context, "app_version"));
		putIfAbsent(params, "uuid", PrefUtil.getStringPref(context, "imei"));
		if (PrefUtil.getBooleanPref(context, "is_logined", false)) {
			putIfAbsent(params, "token", PrefUtil.getStringPref(context, "token"));
		}
		return params;
	}

	private static void putIfAbsent(Map<String, String> params, String key, String value) {
		if (!params.containsKey(key)) {
			params.put(key, value);
		}
	}

	/**
	 * 签名：按键名排序后以 k=v&k=v 拼接，末尾接签名密钥，取MD5（小写十六进制）
	 */
	public static String genSign(Map<String, String> params)
			throws NoSuchAlgorithmException, UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(entry.getKey()).append("=").append(entry.getValue());
		}
		sb.append(getSignKey());
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		byte[] digest = md5.digest(sb.toString().getBytes("UTF-8"));
		StringBuilder hex = new StringBuilder();
		for (byte b : digest) {
			hex.append(String.format("%02x", b & 0xff));
		}
		return hex.toString();
	}

	/** 签名密钥取自清单的 meta-data GATEWAY_SIGN_KEY */
	private static String getSignKey() {
		try {
			Context context = JiudouyuApplication.getApplication();
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData.getString("GATEWAY_SIGN_KEY", "");
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * 生成POST表单：公共参数补齐后的全部参数加上 sign
	 */
	public static String genNameSignValueParams(Map<String, String> map, String sign)
			throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> entry : genMapParams(map).entrySet()) {
			sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
					.append(URLEncoder.encode(entry.getValue(), "UTF-8")).append("&");
		}
		return sb.append("sign=").append(sign).toString();
	}

	/**
	 * 给网页地址加上公共参数与签名
	 */
	public static String genUrlStringSign(String url, Context context) {
		try {
			Map<String, String> params = genMapParams(new TreeMap<String, String>());
			String query = genNameSignValueParams(params, genSign(params));
			return url + (url.contains("?") ? "&" : "?") + query;
		} catch (Exception e) {
			e.printStackTrace();
			return url;
		}
	}

	public static String genUnique() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * 设备标识：第一次运行时生成并保存，作为请求的 uuid
	 */
	public static void checkIMEI(Context context) {
		if (StringUtil.isEmpty(PrefUtil.getStringPref(context, "imei"))) {
			PrefUtil.savePref(context, "imei", genUnique());
		}
	}

	public static int getAndroidSDKVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static String getVersionName(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? "" : info.versionName;
	}

	public static int getVersionCode(Context context) {
		PackageInfo info = getPackageInfo(context);
		return info == null ? 0 : info.versionCode;
	}

	private static PackageInfo getPackageInfo(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * 服务端版本号大于当前版本号时需要更新（按点分段逐段比较数字）
	 */
	public static boolean isUpdate(String curVer, String servVer) {
		String[] cur = curVer.split("\\.");
		String[] serv = servVer.split("\\.");
		for (int i = 0; i < Math.max(cur.length, serv.length); i++) {
			int c = i < cur.length ? Integer.parseInt(cur[i].trim()) : 0;
			int s = i < serv.length ? Integer.parseInt(serv[i].trim()) : 0;
			if (s != c) {
				return s > c;
			}
		}
		return false;
	}

	/** 切换测试环境：改写网关地址并记住 */
	public static void setEnvironment(Context context, String url) {
		Const.BASE_HTTPS_URL = url;
		PrefUtil.savePref(context, "environment_url", url);
	}

	public static String getEnvironmentName(Context context) {
		return PrefUtil.getStringPref(context, "environment", Const.BASE_HTTPS_URL);
	}

	public static boolean isValidMobileNum(String phone) {
		return phone != null && Pattern.matches("^1[3-9]\\d{9}$", phone);
	}

	/** 密码：6-16位字母或数字 */
	public static boolean isValidPwd(String pwd) {
		return pwd != null && Pattern.matches("^[A-Za-z0-9]{6,16}$", pwd);
	}

	/** 手机号或用户名（字母开头，4-20位字母数字下划线） */
	public static boolean isValidUserId(String userId) {
		return isValidMobileNum(userId) || (userId != null && Pattern.matches("^[A-Za-z]\\w{3,19}$", userId));
	}

	public static boolean isTextAndNum(String str) {
		return str != null && Pattern.matches("^[A-Za-z0-9]+$", str);
	}

	public static boolean isChinese(String str) {
		return str != null && Pattern.matches("^[\\u4e00-\\u9fa5·]{2,}$", str);
	}

	/** 身份证号格式：15位数字，或17位数字加校验位（数字或X） */
	public static boolean isValidIdNum(String idNum) {
		return idNum != null && Pattern.matches("^(\\d{15}|\\d{17}[0-9Xx])$", idNum);
	}

	/** 18位身份证号：出生日期有效且校验位正确 */
	public static boolean vIDNumByRegex(String idNum) {
		if (idNum == null || !Pattern.matches("^\\d{6}(19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$", idNum)) {
			return false;
		}
		int[] weight = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		char[] check = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (idNum.charAt(i) - '0') * weight[i];
		}
		return Character.toUpperCase(idNum.charAt(17)) == check[sum % 11];
	}

	/**
	 * 按钮随输入框是否有内容而可点
	 */
	public static void CheckClickable(final EditText editText, final View button) {
		button.setEnabled(editText.getText().length() > 0);
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			// 在 onTextChanged 里做，界面之后加的监听（如超出限额置灰）才能覆盖它
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				button.setEnabled(s.length() > 0);
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * 限制输入框小数位数
	 */
	public static void mangeEditextDigit(CharSequence s, EditText editText, int digit) {
		String str = s.toString();
		int dot = str.indexOf(".");
		if (dot >= 0 && str.length() - dot - 1 > digit) {
			str = str.substring(0, dot + digit + 1);
			editText.setText(str);
			editText.setSelection(str.length());
		}
	}

	public static void hideKeyboard(Context context) {
		if (context instanceof Activity) {
			View view = ((Activity) context).getCurrentFocus();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * ScrollView中的ListView按条目高度之和设定高度
	 */
	public static void fixListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/**
	 * 列表条目总高度是否超过列表可见高度（即已铺满一屏）
	 */
	public static boolean measureHigh(ListView listView, ListAdapter adapter, Context context) {
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		int visible = listView.getHeight() > 0 ? listView.getHeight()
				: context.getResources().getDisplayMetrics().heightPixels;
		return total >= visible;
	}

	public static Bitmap readBitMap(Context context, int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		InputStream is = context.getResources().openRawResource(resId);
		return BitmapFactory.decodeStream(is, null, opt);
	}

	/** 当前月份，如 "5" */
	public static String getCurrentMonth() {
		return String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
	}

	/** yyyy-MM-dd 转为 MM月dd日 */
	public static String TransferDay(String date) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
			return new SimpleDateFormat("MM月dd日", Locale.CHINA).format(d);
		} catch (Exception e) {
			return date;
		}
	}
}
