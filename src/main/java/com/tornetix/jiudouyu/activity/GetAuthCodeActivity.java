/*
 * Requests an SMS code for the phone number passed in, then submits the code the user types, with
 * the flag extra choosing the server request names and the next screen. Tapping the get-code
 * button starts a 60-second countdown that keeps that button unclickable, and runs
 * SendSMSAsyncTask. Tapping continue checks that the trimmed input is six characters, then runs
 * ActiveSMSAsyncTask for the register flag or VerifySMSAsyncTask for the password-reset and
 * phone-change flags. Each task builds a parameter map on a worker thread, calls JsonParseUtil,
 * and turns any exception into a local status; on the UI thread it then shows a toast, calls
 * handleSpecialStatus or opens the next activity. The phone number, the flag and the last trimmed
 * code sit in fields that the tasks read.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.LoginReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class GetAuthCodeActivity extends AbstractActivity implements
		View.OnClickListener {

	private TextView getCodeBtn;
	private EditText codeInputEtv;
	private LinearLayout gotoResumeBtn;

	/**
	 * The activity keeps one task of each kind. A new request of the same kind cancels the old
	 * task if it is still running and then replaces the reference.
	 */
	private SendSMSAsyncTask mTask;
	private VerifySMSAsyncTask mmTask;
	private ActiveSMSAsyncTask aTask;
	private TimeCount time;// 倒计时

	private String phoneNo;
	/**
	 * Taken from the flag extra with no null check. Because initView calls flag.equals, a missing
	 * extra throws a NullPointerException during onCreate.
	 */
	private String flag;
	/**
	 * Holds the trimmed code from the last continue tap. VerifySMSAsyncTask sends this value,
	 * while ActiveSMSAsyncTask reads the input box again.
	 */
	private String codeEdt;

	private static final String COME_FROM_REGISTER = "oxf1";
	private static final String COME_FROM_RESET_LOGIN_PWD = "oxf2";
	private static final String COME_FROM_MODIFY_PHONE = "oxf3";
	private static final String COME_FROM_RESET_TRADING_PWD = "oxf4";
	private static final String COME_FROM_WITH_HOLDING ="oxf5";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_get_authcode);

		initView();
	}

	/*
	 * 发送验证码
	 */

	private void getauthCode(String request) {
		// Only a RUNNING task is cancelled. A PENDING or FINISHED task is just dropped when the
		// field is replaced. cancel(true) may interrupt the worker thread.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new SendSMSAsyncTask();
		mTask.execute(request);
	}

	/*
	 * 初始化各个控件
	 */
	private void initView() {
		// Runs 60000 ms in 1000 ms steps, which gives about one tick per second for the button
		// label.
		time = new TimeCount(60000, 1000);
		Intent intent = getIntent();
		phoneNo = intent.getStringExtra("textStr");
		flag = intent.getStringExtra("flag");

		getCodeBtn = (TextView) findViewById(R.id.get_authcode_btn);
		codeInputEtv = (EditText) findViewById(R.id.register_authcode_etv);
		gotoResumeBtn = (LinearLayout) findViewById(R.id.goto_resume_btn);

		getCodeBtn.setOnClickListener(this);
		gotoResumeBtn.setOnClickListener(this);

		// Only the register, reset-login-password and modify-phone flags set a header. Any other
		// flag leaves the top bar unchanged here.
		if (flag.equals(COME_FROM_REGISTER)) {
			setTopbarLogo(R.drawable.jiudouyu_logo);
		} else if (flag.equals(COME_FROM_RESET_LOGIN_PWD)) {
			setTopbarTitle("找回密码");
		} else if (flag.equals(COME_FROM_MODIFY_PHONE)) {
			setTopbarTitle("修改手机号码");
		}

		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void verifyCode(String requestStr) {
		if (mmTask != null && mmTask.getStatus() == AsyncTask.Status.RUNNING) {
			mmTask.cancel(true);
		}
		mmTask = new VerifySMSAsyncTask();
		mmTask.execute(requestStr);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.get_authcode_btn:
			// The countdown starts before the request is sent, so the button stops taking taps
			// from the first tick.
			time.start();
			if (flag.equals(COME_FROM_REGISTER)) {
				// The argument becomes the type parameter of the user_sendSms request.
				getauthCode("register_active");
			} else if (flag.equals(COME_FROM_RESET_LOGIN_PWD)) {
				getauthCode("find_password");
			} else if (flag.equals(COME_FROM_MODIFY_PHONE)) {
				getauthCode("modify_phone");
			}
			break;
		case R.id.goto_resume_btn:
			codeEdt = codeInputEtv.getText().toString().trim();
			Loger.i("getAuthorCode", "initView+" + codeEdt);
			// The empty check uses the untrimmed text. Input of only spaces passes here, but
			// codeEdt is then trimmed to length 0 and the six-character test rejects it.
			if (StringUtil.isEmpty(codeInputEtv.getText().toString())) {
				showShortToast("请输入验证码");
			} else if (codeEdt.length() != 6) {
				showShortToast("请输入6位验证码");
			} else {

				// For registration, activation happens in one call with the code. The other flags
				// pass their request name to VerifySMSAsyncTask.
				if (flag.equals(COME_FROM_REGISTER)) {
					if (aTask != null
							&& aTask.getStatus() == AsyncTask.Status.RUNNING) {
						aTask.cancel(true);
					}
					aTask = new ActiveSMSAsyncTask();
					aTask.execute();
				} else if (flag.equals(COME_FROM_RESET_LOGIN_PWD)) {
					verifyCode("modify_password");
				} else if (flag.equals(COME_FROM_MODIFY_PHONE)) {
					verifyCode("modify_phone");
				} else if (flag.equals(COME_FROM_WITH_HOLDING)) {
				}
			}

			break;
		default:
			break;
		}
	}

	/**************************************
	 * function:计时器
	 **************************************/
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// Once the 60 s are over, the button gets its label and off background back and
			// becomes clickable again.
			getCodeBtn.setText("重新获取");
			getCodeBtn.setBackgroundResource(R.drawable.common_next_btn_off);
			getCodeBtn.setClickable(true);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCodeBtn.setClickable(false);
			getCodeBtn
					.setBackgroundResource(R.drawable.common_next_btn_on);
			// Integer division truncates the seconds. For example, 42500 ms left shows 42s.
			getCodeBtn.setText("重新获取" + millisUntilFinished / 1000 + "s");
		}
	}

	/**************************************
	 * function:用户开通任务
	 * 
	 **************************************/
	class ActiveSMSAsyncTask extends
			AsyncTask<String, String, LoginReturnModelWithJSONObj> {
		@Override
		protected LoginReturnModelWithJSONObj doInBackground(String... params) {
			// execute() is called with no arguments, so params is unused. The code comes straight
			// from the input box rather than from codeEdt.
			LoginReturnModelWithJSONObj returnModel = null;
			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("client", "android");
			paramsMap.put("version", PrefUtil.getStringPref(
					GetAuthCodeActivity.this, "app_version"));
			paramsMap.put("request", "user_active");
			paramsMap.put("code", codeInputEtv.getText().toString().trim());
			paramsMap.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			paramsMap.put("phone", phoneNo);

			try {
				returnModel = JsonParseUtil
						.getJsonFromWebServiceForLogin(paramsMap);
				// The token is stored and is_logined set only when the status is 2000 and the
				// token is non-empty. Both writes happen on the worker thread, before
				// onPostExecute runs.
				if (returnModel.getStatus().equals("2000")) {
					if (returnModel.getToken() != null
							&& !returnModel.getToken().equals("")) {
						PrefUtil.savePref(GetAuthCodeActivity.this, "token",
								returnModel.getToken());// 登陆成功保存TOKEN
						PrefUtil.savePref(GetAuthCodeActivity.this,
								"is_logined", true);
					}
				}
				Loger.d("YUY", returnModel.toString());
			} catch (Exception e) {
				// Any exception is replaced by a new model: TimeoutException maps to status 302
				// and everything else to 999. This way onPostExecute still gets a model with a
				// status when the request fails.
				returnModel = new LoginReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					returnModel
							.setStatus("302");
				} else {
					returnModel.setStatus("999");
				}
				e.printStackTrace();
			}
			return returnModel;
		}

		@Override
		protected void onCancelled() {
			// onPostExecute is not called for a cancelled task, so the dialog shown in
			// onPreExecute must be closed here.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LoginReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			// Status 2000 opens RealNameAuthActivity and passes the pwd extra on as password.
			// Status 4003 shows the server message if there is one. Status 4000 shows the server
			// message, or a fixed text when it is empty. Any other status goes to
			// handleSpecialStatus.
			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent(GetAuthCodeActivity.this, RealNameAuthActivity.class);
				intent.putExtra("flag", "0xf1");
				intent.putExtra("password", getIntent().getStringExtra("pwd"));
				startActivity(intent);
			} else if (result.getStatus().equals("4003")) {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showShortToast(result.getMsg());
				}
			} else if (result.getStatus().equals("4000")) {
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showShortToast(result.getMsg());
				} else {
					showShortToast("验证码发送失败，请稍后重试");
				}
			} else {
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}
	}

	/**************************************
	 * function:校验验证码
	 **************************************/
	class VerifySMSAsyncTask extends
			AsyncTask<String, String, LoginReturnModelWithJSONObj> {
		@Override
		protected LoginReturnModelWithJSONObj doInBackground(String... params) {
			LoginReturnModelWithJSONObj returnModel = null;
			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("client", "android");
			paramsMap.put("version", PrefUtil.getStringPref(
					GetAuthCodeActivity.this, "app_version"));
			// params[0] is the request name from verifyCode, for example modify_password for the
			// reset-login-password flag.
			paramsMap.put("request", params[0]);
			paramsMap.put("code", codeEdt);
			Loger.i("getAuthorCode", "doInBackground+" + codeEdt);
			paramsMap.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			paramsMap.put("phone", phoneNo);
			// Unlike the other two tasks, this request also sends the token stored in preferences.
			paramsMap.put("token", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "token"));

			try {
				returnModel = JsonParseUtil
						.getJsonFromWebServiceForLogin(paramsMap);
				if (returnModel.getStatus().equals("2000")) {

					if (flag.equals(COME_FROM_REGISTER)) {
						if (returnModel.getToken() != null
								&& !returnModel.getToken().equals("")) {
							PrefUtil.savePref(GetAuthCodeActivity.this,
									"token", returnModel.getToken());// 登陆成功保存TOKEN
							PrefUtil.savePref(GetAuthCodeActivity.this,
									"is_logined", true);
						} else {
							Loger.i("GetAuthCode", "prefence里Tocken空了");
						}
					}
					// For the modify-phone flag, a successful call saves the phone number under
					// phone_number.
					if (flag.equals(COME_FROM_MODIFY_PHONE)) {
						if (returnModel.getToken() != null
								|| !returnModel.getToken().equals("")) {
							PrefUtil.savePref(GetAuthCodeActivity.this,
									"phone_number", phoneNo);

						} else {
							Loger.i("GetAuthCode", "prefence里Phone空了");
						}
					}
				}
				Loger.d("YUY", returnModel.toString());
			} catch (Exception e) {
				// Failures map to status 302 or 999 in the same way as in ActiveSMSAsyncTask.
				returnModel = new LoginReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					returnModel
							.setStatus("302");
				} else {
					returnModel.setStatus("999");
				}
				e.printStackTrace();
			}
			return returnModel;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LoginReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			// On 2000 the flag picks the next screen: reset-login-password goes through
			// switchActivity to InputNewLoginPwdActivity, and modify-phone opens ModifySucActicity
			// with flag oxf3. Otherwise a non-empty message is toasted, and only an empty message
			// goes to handleSpecialStatus.
			if (result.getStatus().equals("2000")) {
				Loger.i("COME_FROM_MODIFY_PHONE",
						"==" + flag.toString());
				if (flag.equals(COME_FROM_REGISTER)) {
					Intent intent = new Intent(GetAuthCodeActivity.this, RealNameAuthActivity.class);
					intent.putExtra("flag", "0xf1");
					startActivity(intent);
				} else if (flag.equals(COME_FROM_RESET_LOGIN_PWD)) {
					switchActivity(GetAuthCodeActivity.this,
							InputNewLoginPwdActivity.class);
				} else if (flag.equals(COME_FROM_MODIFY_PHONE)) {
					Intent intent = new Intent(GetAuthCodeActivity.this, ModifySucActicity.class);
					intent.putExtra("flag", "oxf3");
					startActivity(intent);
				}
			} else if (StringUtil.isNotEmpty(result.getMsg())) {
				// 显示错误信息
				showShortToast(result.getMsg());
			} else {
				handleSpecialStatus(result.getStatus());
			}

		}

		@Override
		protected void onPreExecute() {
			showProgress();
			System.out.println("正在提交");
			super.onPreExecute();
		}
	}

	/**************************************
	 * function: 发送短信验证码异步任务
	 **************************************/
	class SendSMSAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONObj> {
		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			CommonReturnModelWithJSONObj returnModel = null;
			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("client", "android");
			paramsMap.put("version", PrefUtil.getStringPref(
					GetAuthCodeActivity.this, "app_version"));
			paramsMap.put("request", "user_sendSms");
			// type carries the purpose chosen in onClick, for example register_active, while
			// request is always user_sendSms.
			paramsMap.put("type", params[0]);
			paramsMap.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			paramsMap.put("phone", phoneNo);

			try {
				// Uses getJsonFromWebService rather than the login variant, so the result is a
				// CommonReturnModelWithJSONObj and no token is saved.
				returnModel = JsonParseUtil.getJsonFromWebService(paramsMap);
			} catch (Exception e) {
				returnModel = new CommonReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					returnModel
							.setStatus("302");
				} else {
					returnModel.setStatus("999");
				}
				e.printStackTrace();
			}
			return returnModel;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			if (result.getStatus().equals("2000")) {
				// On success the server message is shown as the confirmation that the code was
				// sent.
				showShortToast(result.getMsg());
			} else {
				// Any status other than 2000, including the local 302 and 999, goes to
				// handleSpecialStatus.
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reporting the page end here and the page start in onResume under the same key keeps each
		// visible period paired.
		UMengUtils.onPageEnd("page_get_auth_code");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_get_auth_code");
	}

}
