/*
 * Collects a phone number and a login password, checks them locally and, once the agreement box is
 * ticked, sends a user_register request on a background task. The click handler validates the
 * fields in a fixed order and starts RegisterAsyncTask, cancelling any task still running. The
 * task reads both fields again when it builds the request and when it forwards them. Statuses 2000
 * and 4003 open GetAuthCodeActivity and 4000 shows the server message. Every other status,
 * including the local 302 and 999 codes made from exceptions, goes to handleSpecialStatus, and
 * tapping the protocol text opens RegisterAgreementActivity through clickButton.
 */
package com.tornetix.jiudouyu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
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
 * 注册界面的实现
 * */

public class RegisterActivity extends AbstractActivity {
	private EditText accountEtv, pwdEtv;
	private TextView protocalTv;
	private CheckBox registerCb;
	private LinearLayout registerBtn;
	/**
	 * Holds the latest registration task so that a repeated tap can cancel the one still running
	 * before a new one starts.
	 */
	private RegisterAsyncTask mTask;
	private ProgressDialog mProgressDialog;

	private void initView() {
		accountEtv = (EditText) findViewById(R.id.register_account_etv);
		pwdEtv = (EditText) findViewById(R.id.register_pwd_etv);
		protocalTv = (TextView) findViewById(R.id.notify_protocolTxv);
		// The <u> tag makes Html.fromHtml render the agreement sentence underlined.
		String str = "<u>我同意《九斗鱼个人会员注册协议》</u>";
		protocalTv.setText(Html.fromHtml(str));
		registerCb = (CheckBox) findViewById(R.id.register_cb);
		registerBtn = (LinearLayout) findViewById(R.id.register_btn);
		registerBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The agreement box is checked before any field, so an unticked box gives only the
				// agreement prompt even when both fields are empty.
				if (registerCb.isChecked()) {
					if (accountEtv.getText().toString().equals("")) {
						showPositionToast("请输入手机号");
					} else if (!Tools.isValidMobileNum(accountEtv.getText()
							.toString())) {
						showPositionToast("您输入的手机号格式有误，请重新输入");
					} else if (pwdEtv.getText().toString().equals("")) {
						showPositionToast("请输入登录密码");
					} else if (!Tools
							.isValidPwd(pwdEtv.getText().toString())) {
						showPositionToast("您输入的密码格式有误(请输入6-18位字母数字组合)");
					}else {
						// Cancelling with true interrupts the running request; a cancelled task
						// skips onPostExecute, and its onCancelled closes the dialog instead.
						if (mTask!=null&&mTask.getStatus()==AsyncTask.Status.RUNNING) {
							mTask.cancel(true);
						}
						mTask = new RegisterAsyncTask();
						mTask.execute();
					}
				} else {
					showPositionToast("请勾选协议");
				}
			}
		});

		setTopbarLogo(R.drawable.jiudouyu_logo);
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Only the protocol text's id is handled; any other view id falls through to default and does
	 * nothing.
	 */
	public void clickButton(View view) {
		switch (view.getId()) {
		// 点击协议 跳转到注册协议
		case R.id.notify_protocolTxv:
			switchActivity(this, RegisterAgreementActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, and initView must come after setContentView because
		// findViewById needs the inflated layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register);
		initView();

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the page span that onResume opened under the same name, so each visible period is
		// reported as one start and one end.
		UMengUtils.onPageEnd("page_register");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_register");
	}
	
	class RegisterAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONObj> {
		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("client", "android");
			paramsMap
					.put("version", PrefUtil.getStringPref(RegisterActivity.this,
							"app_version"));
			paramsMap.put("request", "user_register");
			paramsMap.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			paramsMap.put("password", pwdEtv.getText().toString());
			paramsMap.put("phone", accountEtv.getText().toString());
			// Any exception, including a null result failing at toString, is turned into a local
			// status: a TimeoutException becomes 302 and anything else 999, and onPostExecute
			// passes both on to handleSpecialStatus.
			CommonReturnModelWithJSONObj json = null;
			try {
				json = JsonParseUtil.getJsonFromWebService(paramsMap);
				Loger.d("YUY", json.toString());
			} catch (Exception e1) {
				json = new CommonReturnModelWithJSONObj();
				if (e1 instanceof TimeoutException) {
					json.setStatus("302");
				} else {
					json.setStatus("999");
				}
				e1.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// "2000" and "4003" both go to the auth-code screen with flag "oxf1" and the password.
			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent();
				intent.putExtra("textStr", accountEtv.getText().toString());
				intent.putExtra("pwd", pwdEtv.getText().toString());
				intent.putExtra("flag", "oxf1");
				intent.setClass(RegisterActivity.this,
						GetAuthCodeActivity.class);
				startActivity(intent);
			} else if (result.getStatus().equals("4003")) {
				Intent intent = new Intent();
				intent.putExtra("textStr", accountEtv.getText().toString());
				intent.putExtra("pwd", pwdEtv.getText().toString());
				intent.putExtra("flag", "oxf1");
				intent.setClass(RegisterActivity.this,
						GetAuthCodeActivity.class);
				startActivity(intent);
			}else if (result.getStatus().equals("4000")) {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showPositionToast(result.getMsg());
				}
			}  else {
				handleSpecialStatus(result.getStatus());
			}
		}
	}
}
