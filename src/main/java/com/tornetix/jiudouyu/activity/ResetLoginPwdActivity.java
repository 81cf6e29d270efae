/*
 * First step of login-password recovery: takes a phone number or user name, asks the server to
 * verify it, and on success opens the auth-code screen with the phone number the server returned.
 * The "flagLogin" extra read in initView decides whether the stored token is sent and which origin
 * flag ("coxf2" or "uncoxf2") is passed on. The background task sets phoneNumFromWebStr and
 * fromFlagStr, and onPostExecute reads them. Failures become status codes that are either shown as
 * the server message or passed to handleSpecialStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 重置登录密码
 *
 */
public class ResetLoginPwdActivity extends AbstractActivity {

	@ViewInject(R.id.goto_auth_code_btn)
	private LinearLayout goto_auth_code_btn;
	
	@ViewInject(R.id.reset_account_etv)
	private EditText reset_account_etv;
	
	/**
	 * A snapshot of the input field taken on each click; the background task sends it as "name".
	 */
	private String txtStr;
	
	private VerifyUserNameAsyncTask mTask;
	/**
	 * Filled from the response items in doInBackground and forwarded as the "txtStr" extra.
	 */
	private String phoneNumFromWebStr;
	
	private String isLoginStr;
	
	/**
	 * Stays null if isLoginStr is neither "Login" nor "unLogin", and is then forwarded as null.
	 */
	private String fromFlagStr;
	
	private static final String COME_FROM_RESET_LOGIN_PWD = "coxf2";
	private static final String COME_FROM_RESET_UNLOGIN_PWD = "uncoxf2";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout is set here, before ViewUtils.inject, so the annotated fields can find their
		// views.
		setContentView(R.layout.activity_rese_login_pwd);
		ViewUtils.inject(this);
		
		initView();
	}

	private void initView() {
		isLoginStr = getIntent().getStringExtra("flagLogin");
		Loger.i("ResLoginPw", "isLoginStr" + isLoginStr);
		
		setTopbarTitle("忘记登录密码");
		setTopbarLeft(R.drawable.common_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	public void clickButton(View view){
		// Read before the switch so the task sees the latest text. Empty input, or a value
		// rejected by Tools.isValidUserId, stops with a toast.
		txtStr = reset_account_etv.getText().toString();
		switch (view.getId()) {
		case R.id.goto_auth_code_btn:
			if (StringUtil.isEmpty(txtStr)) {
				showPositionToast("输入的手机号/用户名不能为空");
				return;
			} else if (!Tools.isValidUserId(txtStr)) {
				showPositionToast("您输入的手机号/用户名格式有误");
				return;
			}
			
			// Cancelling a still-running verification means only the newest request can open the
			// next screen.
			if (mTask != null && mTask.getStatus() == Status.RUNNING) {
				mTask.cancel(true);
			}
			mTask = new VerifyUserNameAsyncTask();
			mTask.execute();
			
			break;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_reset_login_pwd");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_reset_login_pwd");
	}
	
	
	class VerifyUserNameAsyncTask extends
			AsyncTask<String, String, CommonReturnModel> {

		@Override
		protected CommonReturnModel doInBackground(String... params) {
			Map<String, String> paramMap = new HashMap<String, String>();

			paramMap.put("client", "android");
			paramMap.put("version", PrefUtil.getStringPref(ResetLoginPwdActivity.this, "app_version"));
			paramMap.put("request", "verify_user");
			paramMap.put("uuid", PrefUtil.getStringPref(JiudouyuApplication
					.getApplication(), "imei"));
			
			if (isLoginStr.equals("Login")) {
				fromFlagStr = COME_FROM_RESET_LOGIN_PWD; 
				paramMap.put("token", PrefUtil.getStringPref(
						JiudouyuApplication.getApplication(),
						"token"));
			} else if (isLoginStr.equals("unLogin")) {
				fromFlagStr = COME_FROM_RESET_UNLOGIN_PWD;
			}
			
			paramMap.put("name", txtStr);
			

			CommonReturnModel resultModel = null;
			try {
				// If the response is null, getItems throws, and that exception is caught below as
				// well, so the task never returns null.
				resultModel = JsonParseUtil
						.getStringFromWebService(paramMap);
				phoneNumFromWebStr = resultModel.getItems();
				Loger.d("YUY", resultModel.toString());
			} catch (Exception e) {
				resultModel = new CommonReturnModel();
				// Timeouts map to "302" and every other exception to "999". These codes then go
				// through the same message-or-handleSpecialStatus branch as server failures.
				if (e instanceof TimeoutException) {
					resultModel.setStatus("302");
				} else {
					resultModel.setStatus("999");
				}
				e.printStackTrace();
			}

			return resultModel;
		}

		@Override
		protected void onCancelled(CommonReturnModel result) {
			// Needed because a cancelled task skips onPostExecute, which would otherwise close the
			// dialog.
			dismissProgressDialog();
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(CommonReturnModel result) {
			super.onPostExecute(result);
			
			dismissProgressDialog();
			
			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent();
				// The forwarded number is the one the server returned, which can differ from the
				// typed text when a user name was entered.
				intent.putExtra("txtStr", phoneNumFromWebStr);
				intent.putExtra("flag", fromFlagStr);
				intent.setClass(ResetLoginPwdActivity.this, GetAuthCodeResetTradePwdActivity.class);
				startActivity(intent);
			} else {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showPositionToast(result.getMsg());
				} else {
					handleSpecialStatus(result.getStatus());
				}
			}
		
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			
			System.out.println("正在登录...");
			super.onPreExecute();
		}
		
	}
			
}
