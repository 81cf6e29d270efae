/*
 * Collects a new login password twice, checks it, and sends it to the server in a background task
 * together with the verification code and account passed in from the previous screen. onCreate
 * injects the layout and views, then reads the intent extras into fields. The click handler
 * validates the input and starts ResetLoginPwdAsyncTask, which builds the request from those
 * fields and from stored preferences. A "2000" status opens the success screen; any other result
 * shows the server message or hands the status to handleSpecialStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 *
 */
@ContentView(R.layout.activity_reset_login_new_pwd)
public class ResetLoginNewPwdActivity extends AbstractActivity {

	/**
	 * Injected by ViewUtils.inject in initView and null until then.
	 */
	@ViewInject(R.id.reset_LoginNewPsw_btn)
	private LinearLayout reset_LoginNewPsw_btn;
	
	@ViewInject(R.id.reset_LoginPsw_Edt)
	private EditText reset_LoginPsw_Edt;
	
	@ViewInject(R.id.reset_OnceLoginPsw_newEdt)
	private EditText reset_OnceLoginPsw_newEdt;
	
	private String newLoginPwdStr;
	
	private ResetLoginPwdAsyncTask mTask;
	
	/**
	 * Set once in initView from the "flag", "code" and "userStr" extras; flagStr decides whether
	 * the stored token is added to the request.
	 */
	private String flagStr;
	private String codeStr;
	private String userStr;
	
	/**
	 * Compared against flagStr in doInBackground, where "coxf2" adds the token.
	 */
	private static final String COME_FROM_RESET_LOGIN_PWD = "coxf2";
	private static final String COME_FROM_RESET_UNLOGIN_PWD = "uncoxf2";
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any content is set, so it comes before initView, where
		// ViewUtils.inject applies the @ContentView layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	private void initView() {
		ViewUtils.inject(this);
		
		Intent intent = getIntent();
		flagStr = intent.getStringExtra("flag");
		codeStr = intent.getStringExtra("code");
		userStr = intent.getStringExtra("userStr");
		
		setTopbarTitle("找回登录密码");
		setTopbarLeft(R.drawable.common_back_arrow, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	/**
	 * Only the reset button is handled. The checks run in order (empty, then format, then a match
	 * with the confirm field), and the first failure shows a toast and returns without sending a
	 * request.
	 */
	public void OnClick(View view){
	switch(view.getId()){
	case R.id.reset_LoginNewPsw_btn:
		
		newLoginPwdStr = reset_LoginPsw_Edt.getText().toString();
		if (TextUtils.isEmpty(newLoginPwdStr)) {
			showPositionToast("登录密码不能为空");
			return;
		} else if (!Tools.isValidPwd(newLoginPwdStr)) {
			showPositionToast("您的密码格式有误(请输入6-18位的密码)");
			return;
		}else if(!newLoginPwdStr.equals(reset_OnceLoginPsw_newEdt.getText().toString())) {
			showPositionToast("两次输入的登录密码不同");
			return;
		}
		
		// Cancelling a still-running earlier task means its onCancelled runs instead of
		// onPostExecute, so only the newest request can open the next screen.
		if (mTask != null && mTask.getStatus() == Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new ResetLoginPwdAsyncTask();
		mTask.execute();
		
		break;
	}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_reset_login_new_pwd");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_reset_login_new_pwd");
	}

	class ResetLoginPwdAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONObj> {

		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			Map<String, String> paramMap = new HashMap<String, String>();

			paramMap.put("client", "android");
			// The version is read from this activity's preferences, while uuid and token are read
			// through the application context.
			paramMap.put("version", PrefUtil.getStringPref(ResetLoginNewPwdActivity.this, "app_version"));
			paramMap.put("uuid", PrefUtil.getStringPref(JiudouyuApplication
					.getApplication(), "imei"));
			
			if (flagStr.equals(COME_FROM_RESET_LOGIN_PWD)) {		
				paramMap.put("token", PrefUtil.getStringPref(
						JiudouyuApplication.getApplication(),
						"token"));
			} else if (flagStr.equals(COME_FROM_RESET_UNLOGIN_PWD)) {
				
			}
			
			paramMap.put("phone", userStr);
			paramMap.put("code", codeStr);
			
			paramMap.put("request", "get_login");
			
			// newLoginPwdStr was set on the UI thread in OnClick before execute, so the request
			// carries the password that passed validation.
			paramMap.put("password", newLoginPwdStr);
			

			// Stays null when the call throws; onPostExecute shows an error message for null.
			CommonReturnModelWithJSONObj resultModel = null;
			try {
				resultModel = JsonParseUtil
						.getJsonFromWebService(paramMap);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return resultModel;
		}

		@Override
		protected void onCancelled(CommonReturnModelWithJSONObj result) {
			// A cancelled task never reaches onPostExecute, so the progress dialog shown in
			// onPreExecute is closed here instead.
			dismissProgressDialog();
			super.onCancelled(result);
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			
			dismissProgressDialog();
			
			// request failed with an exception, tell the user
			if (result == null) {
				showPositionToast("网络异常，请稍后重试");
				return;
			}
			
			// On success the flag is fixed to "coxf2", so the success screen shows the
			// login-password title and text.
			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent(ResetLoginNewPwdActivity.this, ResetLoginPwdSucessActivity.class);
				intent.putExtra("flag", "coxf2");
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
