package com.tornetix.jiudouyu.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.MyExceptionHanlder;
import com.tornetix.jiudouyu.base.http.MyBaseHttpRequestCallback;
import com.tornetix.jiudouyu.bean.AdVo;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.DialogsFactory;
import com.tornetix.jiudouyu.util.InitUrlUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * 页面基类：顶部栏、加载框、提示、网关请求与返回码处理、页面跳转
 */
public class AbstractForMainActivity extends FragmentActivity {
	public ProgressDialog mProgressDialog;
	public ImageView mLeftImageVew;
	public ImageView mRightImageView;
	public ImageView mLogoImageView;
	public TextView mTitleTextView;
	public TextView mRightTextView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// 未捕获的异常：结束当前页面并重新打开首页
		Thread.setDefaultUncaughtExceptionHandler(new MyExceptionHanlder(this));
		mProgressDialog = DialogsFactory.createCommonProgressDialog(this, "加载中...");
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}

	public boolean IsLogin(Context context) {
		return PrefUtil.getBooleanPref(context, "is_logined", false);
	}

	/**
	 * 请求网关：先确认前置机地址，再签名发出；默认显示加载框
	 */
	public <T> void asyncTask(OkHttpClientManager.ResultCallback<T> callback, Map<String, String> map) {
		asyncTask(callback, map, true);
	}

	public <T> void asyncTask(final OkHttpClientManager.ResultCallback<T> callback,
			final Map<String, String> map, boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		InitUrlUtils.okRequestURLlist(this, new InitUrlUtils.UrlLister() {
			@Override
			public void Callback() {
				OkHttpClientManager.postAsyn(callback, map);
			}
		});
	}

	public <T> void asyncTaskNoProgress(OkHttpClientManager.ResultCallback<T> callback, Map<String, String> map) {
		asyncTask(callback, map, false);
	}

	/** 广告等以BaseApiResponse为应答的请求 */
	public void requestData(MyBaseHttpRequestCallback<AdVo> callback, Map<String, String> map) {
		asyncTaskNoProgress(callback, map);
	}

	/**
	 * 业务返回码处理：特殊码按 handleSpecialStatus，其余提示服务端消息
	 */
	public void handleStatus(String status, String msg) {
		if ("-1".equals(status) || "302".equals(status) || "999".equals(status) || "4010".equals(status)) {
			handleSpecialStatus(status);
		} else if (StringUtil.isNotEmpty(msg)) {
			showShortToast(msg);
		}
	}

	public void handleSpecialStatus(String code) {
		if ("-1".equals(code)) {
			showShortToast("网路无连接，请检查您的网络");
		} else if ("302".equals(code)) {
			showShortToast("连接超时，请稍后重试");
		} else if ("999".equals(code)) {
			showShortToast("服务器繁忙，请稍后重试");
		} else if ("4010".equals(code)) {
			showLoginDialog("提示", "您的账户已在其他终端登录，请您重新登录");
		}
	}

	public void handleException(Exception e) {
		e.printStackTrace();
		if (e instanceof SocketTimeoutException) {
			handleSpecialStatus("302");
		} else if (e instanceof IOException) {
			handleSpecialStatus("-1");
		} else {
			handleSpecialStatus("999");
		}
	}

	private void showLoginDialog(String title, String content) {
		PrefUtil.savePref(this, "is_logined", false);
		new AlertDialog.Builder(this).setTitle(title).setMessage(content).setCancelable(false)
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(AbstractForMainActivity.this, LoginActivity.class));
						finish();
					}
				}).show();
	}

	/**
	 * 有新版本时的提示：显示更新说明，确认后用浏览器下载；强制更新时不可取消
	 */
	public void showUpdateDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setTitle("发现新版本 " + PrefUtil.getStringPref(this, "update_version"))
				.setMessage(PrefUtil.getStringPref(this, "update_log"))
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse(PrefUtil.getStringPref(AbstractForMainActivity.this, "update_url"))));
					}
				});
		if ("1".equals(PrefUtil.getStringPref(this, "must_update"))) {
			builder.setCancelable(false);
		} else {
			builder.setNegativeButton("以后再说", null);
		}
		AlertDialog dialog = builder.show();
		if ("1".equals(PrefUtil.getStringPref(this, "must_update"))) {
			dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse(PrefUtil.getStringPref(AbstractForMainActivity.this, "update_url"))));
				}
			});
		}
	}

	/** 由需要选择框的页面覆盖 */
	public void showChooseDialog() {
	}

	public void showProgress() {
		if (mProgressDialog != null && !mProgressDialog.isShowing()) {
			mProgressDialog.show();
		}
	}

	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public void showShortToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
	}

	/** 屏幕中间显示的提示 */
	public void showPositionToast(String msg) {
		Toast toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void hideSoftInput() {
		View view = getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void setTopbarTitle(String title) {
		mTitleTextView = (TextView) findViewById(R.id.topbar_title);
		mTitleTextView.setVisibility(View.VISIBLE);
		mTitleTextView.setText(title);
	}

	public void setTopbarLogo(int resID) {
		mLogoImageView = (ImageView) findViewById(R.id.topbar_title_logo);
		mLogoImageView.setImageResource(resID);
	}

	public void setTopbarLeft(int resID, View.OnClickListener listener) {
		mLeftImageVew = (ImageView) findViewById(R.id.topbar_leftimage);
		mLeftImageVew.setVisibility(View.VISIBLE);
		mLeftImageVew.setImageResource(resID);
		mLeftImageVew.setOnClickListener(listener);
	}

	/** resID 为0时隐藏右侧图标 */
	public void setTopbarRightIcon(int resID, View.OnClickListener listener) {
		mRightImageView = (ImageView) findViewById(R.id.topbar_rightimage);
		mRightImageView.setVisibility(resID == 0 ? View.GONE : View.VISIBLE);
		mRightImageView.setImageResource(resID);
		mRightImageView.setOnClickListener(listener);
	}

	/**
	 * 一次设置顶部栏：左图标、背景色、标题与颜色、右侧文字与颜色及两侧点击（颜色为-1时用默认）
	 */
	public void setTopbarAllAtt(int leftResID, int bgColorResID, String title, int titleColorResID,
			String rightText, int rightColorResID, View.OnClickListener leftListener,
			View.OnClickListener rightListener) {
		setTopbarLeft(leftResID, leftListener);
		if (bgColorResID != -1) {
			findViewById(R.id.topbar_layout).setBackgroundColor(getResources().getColor(bgColorResID));
		}
		setTopbarTitle(title);
		if (titleColorResID != -1) {
			mTitleTextView.setTextColor(getResources().getColor(titleColorResID));
		}
		mRightTextView = (TextView) findViewById(R.id.topbar_right_text);
		if (rightText != null) {
			mRightTextView.setVisibility(View.VISIBLE);
			mRightTextView.setText(rightText);
			mRightTextView.setOnClickListener(rightListener);
			if (rightColorResID != -1) {
				mRightTextView.setTextColor(getResources().getColor(rightColorResID));
			}
		}
	}

	public void switchActivity(Context context, Class<?> cls) {
		Intent i = new Intent();
		i.setClass(context, cls);
		startActivity(i);
	}

	public void switchActivityWithFlag(Context context, Class<?> cls, String flag, String flagValue) {
		Intent i = new Intent();
		i.putExtra(flag, flagValue);
		i.setClass(context, cls);
		startActivity(i);
	}

	public void switchActivityWithParams(Context context, Class<?> cls, Map<String, String> params) {
		Intent i = new Intent();
		i.setClass(context, cls);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			i.putExtra(entry.getKey(), entry.getValue());
		}
		startActivity(i);
	}
}
