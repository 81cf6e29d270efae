/*
 * Requests an SMS verification code for a password reset, then checks the code the user types
 * before opening the next reset screen. The "flag" extra picks the title, the request fields and
 * the next activity. The phone number comes from the "txtStr" extra or, for the trading flag, from
 * preferences. SendSMSAsyncTask and VerifySMSAsyncTask run the two network calls off the main
 * thread and report through toasts, while TimeCount locks the send button for sixty seconds. A
 * receiver registered in onStart copies incoming SMS text into the code field.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.GetAuthCodeReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.LoginReturnModelWithJSONObj;
import com.tornetix.jiudouyu.receiver.SMSBroadcastReceiver;
import com.tornetix.jiudouyu.receiver.SMSBroadcastReceiver.MessageListener;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

@ContentView(R.layout.activity_get_auth_code_res_tread)
public class GetAuthCodeResetTradePwdActivity extends AbstractActivity {

	/**
	 * Intent action the SMS receiver is registered for in onStart.
	 */
	private static final String ACTION = "android.provider.Telephony.SMS_RECEIVED";

	/**
	 * Values compared with the "flag" extra. Each one selects the request fields, the verification
	 * request name and the next screen.
	 */
	private static final String COME_FROM_RESET_TRADING_PWD = "coxf4";

	private static final String COME_FROM_RESET_UNLOGIN_PWD = "uncoxf2";

	private static final String COME_FROM_RESET_LOGIN_PWD = "coxf2";

	@ViewInject(R.id.trader_authcode_etv)
	private EditText trader_authcode_etv;

	@ViewInject(R.id.get_authcode_btn)
	private TextView get_authcode_btn;

	@ViewInject(R.id.goto_resume_btn)
	private LinearLayout goto_resume_btn;

	/**
	 * Only the latest task of each kind is kept, so a new click can cancel one that is still
	 * running before replacing it.
	 */
	private VerifySMSAsyncTask verifyTask;
	private SendSMSAsyncTask sendTask;

	/**
	 * userStr and flagStr are read once in initView, and both tasks later read them from their
	 * worker threads.
	 */
	private String userStr;
	private String flagStr;
	private String titleStr;
	private TimeCount time;
	/**
	 * Refreshed at the start of every click, so the verify request and the extras for the next
	 * screen use the same trimmed value.
	 */
	private String codeEdt;
	private SMSBroadcastReceiver mSMSBroadcastReceiver;

	// 界面初始化
	private void initView() {
		// Sets the layout named in @ContentView and fills the @ViewInject fields; every later view
		// access depends on this.
		ViewUtils.inject(this);
		// Sixty seconds in total, ticking once per second; it is restarted on each send click.
		time = new TimeCount(60000, 1000);
		Intent intent = getIntent();
		flagStr = intent.getStringExtra("flag"); // 获取传递过来的标志位
		userStr = intent.getStringExtra("txtStr"); // 获取传递过来的手机号
		// The trading flag and the two login flags are tested separately, and any other flag
		// leaves titleStr null.
		if (flagStr.equals(COME_FROM_RESET_TRADING_PWD)) {
			titleStr = "找回交易密码";
		}
		if (flagStr.equals(COME_FROM_RESET_LOGIN_PWD)) {
			titleStr = "找回登录码";
		} else if (flagStr.equals(COME_FROM_RESET_UNLOGIN_PWD)) {
			titleStr = "找回登录码";
		}
		setTopbarTitle(titleStr);
		setTopbarLeft(R.drawable.common_back_arrow, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 控件相应事件处理
	 */
	public void clickButton(View v) {
		// Read before the switch, so it is captured even for the send button.
		codeEdt = trader_authcode_etv.getText().toString().trim();
		Loger.i("GetAuthCodeResTreadActivity", "initView" + codeEdt);
		switch (v.getId()) {
		case R.id.get_authcode_btn:

			// The countdown starts before the request is created, so the button is locked whatever
			// the request returns.
			time.start();

			// Cancels a send still in flight, whose onCancelled then hides its progress dialog.
			if (sendTask != null && sendTask.getStatus() == Status.RUNNING) {
				sendTask.cancel(true);
			}
			sendTask = new SendSMSAsyncTask();
			sendTask.execute();

			break;
		// 获取验证码后进行界面跳转
		case R.id.goto_resume_btn:
			// Empty input and wrong lengths are rejected locally. For example, "12345" gets the
			// six-digit toast, while "123456" starts verification.
			if (TextUtils.isEmpty(codeEdt)) {
				showShortToast("请输入验证码");
			} else if (codeEdt.length() != 6) {
				showShortToast("请输入六位验证码");
			} else {
				if (verifyTask != null && verifyTask.getStatus() == Status.RUNNING) {
					verifyTask.cancel(true);
				}
				verifyTask = new VerifySMSAsyncTask();
				verifyTask.execute();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * 获取验证码类
	 * 
	 */
	class SendSMSAsyncTask extends AsyncTask<String, String, GetAuthCodeReturnModelWithJSONObj> {

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}

		@Override
		protected GetAuthCodeReturnModelWithJSONObj doInBackground(String... params) {
			GetAuthCodeReturnModelWithJSONObj verNumModel;
			// Common fields for every send. Which "phone" value, and whether a token is added,
			// depends on the flag below.
			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put("client", "android");
			keyValues.put("version", PrefUtil.getStringPref(GetAuthCodeResetTradePwdActivity.this, "app_version"));
			keyValues.put("request", "user_sendSms");
			keyValues.put("type", "find_password");
			keyValues.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));

			// The trading flag takes the phone number stored in preferences instead of the
			// passed-in extra, and sends no token.
			if (flagStr.equals("coxf4")) {
				keyValues.put("phone", PrefUtil.getStringPref(GetAuthCodeResetTradePwdActivity.this, "phone_number"));

			}
			// 传递过来坐标 2 的 标志位 登录
			if (flagStr.equals(COME_FROM_RESET_LOGIN_PWD)) {
				keyValues.put("phone", userStr);
				// The logged-in flag also sends the stored token, while the logged-out flag sends
				// only the phone.
				keyValues.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			}
			// 传递过来的坐标2的 标志位 未登录
			if (flagStr.equals(COME_FROM_RESET_UNLOGIN_PWD)) {
				keyValues.put("phone", userStr);
			}
			try {
				// 网络访问获取验证码
				verNumModel = JsonParseUtil.getJsonFromWebServiceForAuthCode(keyValues);
				Loger.d("CODE", verNumModel.getCode());
			} catch (Exception e) {
				// Failures become a local model so that onPostExecute still gets a result: status
				// "302" for a timeout and "999" for any other exception.
				verNumModel = new GetAuthCodeReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					verNumModel.setStatus("302"); // 超时处理。状态码自定义：302
				} else {
					verNumModel.setStatus("999");
				}
				e.printStackTrace();
			}

			return verNumModel;
		}

		/**
		 * 获取验证码成功 进行提示
		 */
		@Override
		protected void onPostExecute(GetAuthCodeReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// "2000" means success, and only the server message is shown. Otherwise the server
			// message wins, and the status (for example the local "302") goes to
			// handleSpecialStatus only when no message exists.
			if (result.getStatus().equals("2000")) {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showShortToast(result.getMsg());
				}
			} else {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showShortToast(result.getMsg());
				} else {
					handleSpecialStatus(result.getStatus());
				}
			}
		}

		@Override
		protected void onCancelled() {
			// Hides the dialog shown in onPreExecute when the task is cancelled before it
			// completes.
			dismissProgressDialog();
			super.onCancelled();
		}
	}

	class VerifySMSAsyncTask extends AsyncTask<String, String, LoginReturnModelWithJSONObj> {

		@Override
		protected void onPreExecute() {
			showProgress();
			System.out.println("正在提交");
			super.onPreExecute();
		}

		@Override
		protected LoginReturnModelWithJSONObj doInBackground(String... params) {
			LoginReturnModelWithJSONObj verNumModel;
			Map<String, String> keyValues = new HashMap<String, String>();
			keyValues.put("client", "android");
			keyValues.put("version", PrefUtil.getStringPref(GetAuthCodeResetTradePwdActivity.this, "app_version"));
			// The trimmed code from the last click is sent with the request name chosen below.
			keyValues.put("code", codeEdt);
			// The logged-in and trading flags both use "check_tradingSms" with the token, while
			// the logged-out flag uses "verify_loginSms" with the phone number instead.
			if (flagStr.equals(COME_FROM_RESET_LOGIN_PWD)) {

				keyValues.put("request", "check_tradingSms");
				keyValues.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			} else if (flagStr.equals(COME_FROM_RESET_UNLOGIN_PWD)) {

				keyValues.put("request", "verify_loginSms");
				keyValues.put("phone", userStr);
			} else if (flagStr.equals(COME_FROM_RESET_TRADING_PWD)) {

				keyValues.put("request", "check_tradingSms");
				keyValues.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			}
			keyValues.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			try {
				// 网络验证验证码是否正确
				verNumModel = JsonParseUtil.getJsonFromWebServiceForLogin(keyValues);
				Loger.d("YUY", verNumModel.toString());
			} catch (Exception e) {
				verNumModel = new LoginReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					verNumModel.setStatus("302"); // 超时处理。状态码自定义：302
				} else {
					verNumModel.setStatus("999");
				}
				e.printStackTrace();
			}

			return verNumModel;
		}

		@Override
		protected void onPostExecute(LoginReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// On success, the trading flag opens ModifyTraderNewPswActivity with the flag and
			// code. Both login flags open ResetLoginNewPwdActivity with phone, code and flag. This
			// screen is not finished, so Back returns to it.
			if (result.getStatus().equals("2000")) {
				if (flagStr.equals(COME_FROM_RESET_TRADING_PWD)) {

					Intent intent = new Intent(GetAuthCodeResetTradePwdActivity.this, ModifyTraderNewPswActivity.class);

					intent.putExtra("flag", COME_FROM_RESET_TRADING_PWD);
					intent.putExtra("code", codeEdt);
					startActivity(intent);
				} else if (flagStr.equals(COME_FROM_RESET_LOGIN_PWD)) {
					Intent intent = new Intent(GetAuthCodeResetTradePwdActivity.this, ResetLoginNewPwdActivity.class);
					intent.putExtra("userStr", userStr);
					intent.putExtra("code", codeEdt);
					intent.putExtra("flag", flagStr);
					startActivity(intent);
				} else if (flagStr.equals(COME_FROM_RESET_UNLOGIN_PWD)) {
					Intent intent = new Intent(GetAuthCodeResetTradePwdActivity.this, ResetLoginNewPwdActivity.class);
					intent.putExtra("userStr", userStr);
					intent.putExtra("code", codeEdt);
					intent.putExtra("flag", flagStr);
					startActivity(intent);
				}
			} else {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showShortToast(result.getMsg());
				} else {
					handleSpecialStatus(result.getStatus());
				}
			}
		}

		@Override
		protected void onCancelled(LoginReturnModelWithJSONObj result) {
			// Mirrors onPreExecute so the progress dialog does not stay up after cancel(true).
			dismissProgressDialog();
			super.onCancelled(result);
		}
	}

	/**
	 * Drives the send button's label, background and clickability during the wait between code
	 * requests.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Unlocks the button once the full sixty seconds have elapsed.
			get_authcode_btn.setText("重新获取");
			get_authcode_btn.setBackgroundResource(R.drawable.common_next_btn_off);
			get_authcode_btn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示

			get_authcode_btn.setClickable(false);
			get_authcode_btn.setBackgroundResource(R.drawable.common_next_btn_on);
			// Integer division truncates. For example, 42850 ms left shows "重新获取42s".
			get_authcode_btn.setText("重新获取" + millisUntilFinished / 1000 + "s");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Registration happens in onStart, which first unregisters any earlier receiver, so only
		// the latest one remains to be unregistered here.
		this.unregisterReceiver(mSMSBroadcastReceiver);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so the analytics page time covers only the visible
		// period.
		UMengUtils.onPageEnd("page_get_auth_code_trade");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_get_auth_code_trade");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Drops the receiver from an earlier onStart, so returning to this screen does not leave
		// two receivers registered.
		if (mSMSBroadcastReceiver != null) {
			unregisterReceiver(mSMSBroadcastReceiver);
		}
		mSMSBroadcastReceiver = new SMSBroadcastReceiver();

		IntentFilter intentFilter = new IntentFilter(ACTION);
		// Highest possible priority for this filter.
		intentFilter.setPriority(Integer.MAX_VALUE);
		registerReceiver(mSMSBroadcastReceiver, intentFilter);

		// 实现接口，返回短信内容，传值到授权码界面
		mSMSBroadcastReceiver.setOnReceivedMessageListener(new MessageListener() {

			@Override
			public void onReceived(String message) {
				// Fills the code field with the text the receiver passes on. The user still has to
				// tap the submit button to verify it.
				trader_authcode_etv.setText(message);

			}
		});
	}

}
