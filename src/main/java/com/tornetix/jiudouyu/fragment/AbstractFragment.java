/*
 * Base fragment that gives subclasses a shared loading dialog, top bar setup, handling of error
 * codes and exceptions, and shortcuts for starting activities and stacking fragments. onCreate
 * builds mProgressDialog, which showProgress and asyncTask rely on and which dismissProgressDialog
 * and onDestroy close. Network calls go through asyncTask or asyncTaskNoProgress, which wait for
 * InitUrlUtils to report its URL list ready before posting the map with OkHttpClientManager.
 * Failures reach handleSpecialStatus directly by code, through handleStatus, or through
 * handleException, so these paths share the same toasts and re-login dialog.
 */
package com.tornetix.jiudouyu.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.activity.AttestationActivity;
import com.tornetix.jiudouyu.util.DialogsFactory;
import com.tornetix.jiudouyu.util.InitUrlUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.Map;

/**
 * 抽象类Fragment，可提供公共的常用的方法
 */
public class AbstractFragment extends Fragment {
	public ImageView mLeftImageVew;
	public ImageView mRightImageView;
	public TextView mTitleTextView;
	public ProgressDialog mProgressDialog;
	public TextView mUserTextView;
	public ImageView mLogoImageView;
	
	/**
	 * Container of the two-line title; the plain setTopbarTitle hides it and the title-with-user
	 * overload shows it.
	 */
	private RelativeLayout topbar_Complex;
	
	/**
	 * The dialog cannot be cancelled, so confirming is the only way out; it opens LoginActivity
	 * and finishes the host activity so the current screen is not left underneath the login
	 * screen.
	 */
	private void showLoginDialog(String title, String content){
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(title);
		builder.setMessage(content);
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
				getActivity().finish();
			}
		});
		builder.setCancelable(false);
		AlertDialog alert = builder.create();
		alert.show();
	}
	
	/**
	 * Reads the "is_logined" preference, treating a missing value as logged out.
	 */
	public boolean IsLogin(Context context){
		return PrefUtil.getBooleanPref(context,
				"is_logined", false);
	}
	
	public void dismissProgressDialog(){
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
	
	/**
	 * Codes -1, 302 and 999 show a short toast, 4010 opens the re-login dialog, and any other
	 * code, including null, does nothing.
	 */
	public void handleSpecialStatus(String code){
		if("-1".equals(code)){
			showShortToast("网路无连接，请检查您的网络");
		}else if("302".equals(code)){
			showShortToast("连接超时，请稍后重试");
		}else if("999".equals(code)){
			showShortToast("服务器繁忙，请稍后重试");
		}else if("4010".equals(code)){
			showLoginDialog("提示", "您的账户已在其他终端登录，请您重新登录");
		}
	}
	
	/**
	 * 请求网关：先确认前置机地址，再签名发出
	 */
	public <T> void asyncTask(final OkHttpClientManager.ResultCallback<T> callback, final Map<String, String> map) {
		// The dialog is shown before the URL check and nothing in this method dismisses it;
		// dismissProgressDialog or onDestroy does.
		showProgress();
		asyncTaskNoProgress(callback, map);
	}

	public <T> void asyncTaskNoProgress(final OkHttpClientManager.ResultCallback<T> callback, final Map<String, String> map) {
		// The post is deferred until InitUrlUtils invokes Callback, so the request is sent only
		// after the address list has been resolved.
		InitUrlUtils.okRequestURLlist(getActivity(), new InitUrlUtils.UrlLister() {
			@Override
			public void Callback() {
				OkHttpClientManager.postAsyn(callback, map);
			}
		});
	}

	/**
	 * 业务返回码处理：特殊码按 handleSpecialStatus，其余提示服务端消息
	 */
	public void handleStatus(String status, String msg) {
		// Only these four codes go to handleSpecialStatus; any other status shows msg when it is
		// not empty and stays silent otherwise.
		if ("-1".equals(status) || "302".equals(status) || "999".equals(status) || "4010".equals(status)) {
			handleSpecialStatus(status);
		} else if (StringUtil.isNotEmpty(msg)) {
			showShortToast(msg);
		}
	}

	public void handleException(Exception e) {
		e.printStackTrace();
		// SocketTimeoutException is a subclass of IOException, so it must be tested first, or a
		// timeout would be reported as no connection; any non-IO exception falls through to the
		// server-busy message.
		if (e instanceof SocketTimeoutException) {
			handleSpecialStatus("302");
		} else if (e instanceof IOException) {
			handleSpecialStatus("-1");
		} else {
			handleSpecialStatus("999");
		}
	}

	/**
	 * 未实名认证时的提示，确认后去实名认证
	 */
	public void showNotRealyNameOuthTip() {
		// Cancel just closes the dialog; confirming opens AttestationActivity without finishing
		// the current activity.
		new AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("您还未实名认证，请先完成实名认证")
				.setNegativeButton("取消", null)
				.setPositiveButton("去认证", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(new Intent(getActivity(), AttestationActivity.class));
					}
				}).show();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Created once per fragment instance and not closed by outside touches; getActivity() is
		// available here because onCreate runs after the fragment is attached.
		if (mProgressDialog == null) {
			mProgressDialog = DialogsFactory.createCommonProgressDialog(
					getActivity(), "加载中...");
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		// Dismissed before the fragment is destroyed so the dialog is not left showing on the
		// activity.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * 设置左边按钮图片与点击事件
	 * 
	 * @param resID
	 *            图片ID
	 * @param listener
	 *            回调接口
	 */
	public void setTopbarLeft(View v, int resID, View.OnClickListener listener) {
		// Each topbar setter looks up views in the given root v, so v must contain the shared top
		// bar layout; if an id is missing, findViewById returns null and the next call throws.
		mLeftImageVew = (ImageView) v.findViewById(R.id.topbar_leftimage);
		mLeftImageVew.setVisibility(View.VISIBLE);
		mLeftImageVew.setImageResource(resID);
		mLeftImageVew.setOnClickListener(listener);
	}

	public void setTopbarLogo(View v, int resID) {
		mLogoImageView = (ImageView) v.findViewById(R.id.topbar_title_logo);
		mLogoImageView.setImageResource(resID);
	}

	/**
	 * 设置右边按钮图片与点击事件
	 * 
	 * @param resID
	 *            图片ID
	 * @param listener
	 *            回调接口
	 */
	public void setTopbarRight(View v, int resID, View.OnClickListener listener) {
		mRightImageView = (ImageView) v.findViewById(R.id.topbar_rightimage);
		mRightImageView.setVisibility(View.VISIBLE);
		mRightImageView.setImageResource(resID);
		mRightImageView.setOnClickListener(listener);
	}

	/**
	 * 设置中心文本
	 * 
	 * @param title
	 *            文本内容
	 */
	public void setTopbarTitle(View v, String title) {
		// Hides the two-line block so only the plain topbar_title text is visible.
		topbar_Complex = (RelativeLayout) v.findViewById(R.id.topbar_Complex);
		topbar_Complex.setVisibility(View.GONE);
		mTitleTextView = (TextView) v.findViewById(R.id.topbar_title);
		mTitleTextView.setText(title);
	}
	
	/**
	 * 设置中心复合文本
	 * 
	 * @param title
	 *            文本内容
	 * @param username
	 *            文本内容
	 */
	public void setTopbarTitle(View v, String title, String username, final Context context, final Class<?> cls) {
		// Uses the complex block's own title view, so after this overload mTitleTextView points at
		// a different view than after the plain one.
		mTitleTextView = (TextView) v.findViewById(R.id.topbar_title_complex);
		mTitleTextView.setText(title);
		mUserTextView = (TextView) v.findViewById(R.id.topbar_userPhone_complex);
		mUserTextView.setText(username);
		topbar_Complex = (RelativeLayout) v.findViewById(R.id.topbar_Complex);
		topbar_Complex.setVisibility(View.VISIBLE);
		topbar_Complex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(context, cls);
			}
		});
	}

	/**
	 * 显示进度条框
	 */
	public void showProgress() {
		// Requires onCreate to have run, since mProgressDialog is null before that.
		this.mProgressDialog.show();
	}

	/**
	 * 显示短时间消息提示
	 * 
	 * @param msg
	 *            文本内容
	 */
	public void showShortToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	public void switchActivity(Context context, Class<?> cls) {
		Intent i = new Intent();
		i.setClass(context, cls);
		startActivity(i);
	}

	public void switchActivityWithFlag(Context context, Class<?> cls,
			String flag, String flagValue) {
		Intent i = new Intent();
		i.putExtra(flag, flagValue);
		i.setClass(context, cls);
		startActivity(i);
	}

	public void switchActivityWithParams(Context context, Class<?> cls,
			Map<String, String> params) {
		Intent i = new Intent();
		i.setClass(context, cls);
		// Each entry becomes a String extra; a null key or value throws NullPointerException from
		// toString.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			i.putExtra(entry.getKey().toString(), entry.getValue().toString());
		}
		startActivity(i);
	}
	
    public void switchFragmentbyAdd(int resId, Fragment fragment, String fragmentTag) {
        FragmentTransaction transaction = getFragmentManager()
        		.beginTransaction();
        // A fragment already registered under this tag is hidden, not removed, and the new one is
        // added on top under the same tag; addToBackStack lets Back reverse both the hide and the
        // add.
        Fragment secondFragment = getFragmentManager().findFragmentByTag(
        		fragmentTag);
        if (secondFragment != null) {
        	transaction
                    .hide(secondFragment)
                    .add(resId, fragment, fragmentTag)
                    .addToBackStack(null).commit();
        } else {
        	transaction.add(resId, fragment, fragmentTag).addToBackStack(null)
                    .commit();
        }
    }
}
