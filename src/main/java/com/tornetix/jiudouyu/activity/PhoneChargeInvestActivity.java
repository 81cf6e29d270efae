/*
 * Shows a phone top-up order passed in the launching intent, asks for the payment password, and
 * sends it with the phone number and face value as a phone_recharge request on a background
 * AsyncTask. The password can be submitted from the pay button or from the keyboard's next action.
 * Both paths go through submit, which validates it before doGet starts the task. On status 2000
 * the result screen opens with the phone, charge and real strings; other statuses show the server
 * message or fall back to handleSpecialStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_phone_charge_invest)
public class PhoneChargeInvestActivity extends AbstractActivity {
	@ViewInject(R.id.total_pay_tv)
	private TextView total_pay_tv;
	@ViewInject(R.id.balance_pay_tv)
	private TextView balance_pay_tv;
	@ViewInject(R.id.bonus_pay_tv)
	private TextView bonus_pay_tv;
	@ViewInject(R.id.available_balance_tv)
	private TextView available_balance_tv;
	@ViewInject(R.id.goto_charge_btn)
	private RelativeLayout goto_charge_btn;
	@ViewInject(R.id.input_amt_etv)
	private MyEditText input_amt_etv;
	/**
	 * Order values are read once from the intent in initView. They are reused for display, for the
	 * request, and for the success-screen extras.
	 */
	private String phoneStr;
	private String chargeStr;
	private String realStr;
	private String Balance;
	/**
	 * The task in flight, kept so that a repeated submit can cancel it before starting another.
	 */
	private PhoneChargeInvestAsyncTask mTask;

	class PhoneChargeInvestAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONArray> {
		@Override
		protected CommonReturnModelWithJSONArray doInBackground(String... params) {

			// Fixed client and request names come first, then the app version, device id and token
			// from preferences, and finally the password, face value and phone.
			Map<String, String> map = new HashMap<String, String>();
			map.put("client", "android");
			map.put("version",
					PrefUtil.getStringPref(PhoneChargeInvestActivity.this,
							"app_version"));
			map.put("request", "phone_recharge");
			map.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			map.put("token", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "token"));
			map.put("trade_password", input_amt_etv.getText().toString());
			map.put("face_value", chargeStr);
			map.put("phone", phoneStr);
			CommonReturnModelWithJSONArray modelReturn = null;
			try {
				// Any exception leaves modelReturn null, and onPostExecute drops it after closing
				// the progress dialog.
				modelReturn = JsonParseUtil.getJsonArrayFromWebService(map);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return modelReturn;
		}

		@Override
		protected void onCancelled() {
			// A cancelled task never reaches onPostExecute, so the progress dialog has to be
			// closed here.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray modelReturn) {
			super.onPostExecute(modelReturn);
			dismissProgressDialog();
			// Status "2000" is treated as success; a null result from a failed request is
			// ignored.
			if (modelReturn == null) {
				return;
			}
			if (modelReturn.getStatus().equals("2000")) {
				// 成功
				Map<String, String> map = new HashMap<String, String>();
				map.put("phone", phoneStr);
				map.put("charge", chargeStr);
				map.put("real", realStr);
				switchActivityWithParams(PhoneChargeInvestActivity.this,
						PhoneChargeSuccessActivity.class, map);

			} else {
				// A non-empty server message takes priority; the raw status goes to
				// handleSpecialStatus only when the message is empty.
				if (StringUtil.isNotEmpty(modelReturn.getMsg())) {
					showPositionToast(modelReturn.getMsg());
				} else {
					handleSpecialStatus(modelReturn.getStatus());
				}
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}
	}

	private void doGet() {
		// Only a task that is still running is cancelled, and cancel(true) may interrupt its
		// request.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new PhoneChargeInvestAsyncTask();
		mTask.execute();
	}

	private void initView() {
		phoneStr = getIntent().getStringExtra("phone");
		chargeStr = getIntent().getStringExtra("charge");
		realStr = getIntent().getStringExtra("real");
		Balance = getIntent().getStringExtra("Balance");
		total_pay_tv.setText(phoneStr);
		// Amounts get a yuan suffix, so a charge of "50" shows as "50元".
		balance_pay_tv.setText(chargeStr + "元");
		bonus_pay_tv.setText(realStr + "元");
		available_balance_tv.setText(Balance + "元");
		setTopbarTitle("手机充值");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		input_amt_etv
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						boolean isDone = false;

						// Only the next action submits. The keyboard is hidden first if it is
						// active, and returning true consumes the event; any other action returns
						// false and keeps its default handling.
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(
										v.getApplicationWindowToken(), 0);
							}
							isDone = true;

							submit();

						}
						return isDone;
					}
				});
	}

	/**
	 * Taps are dispatched by view id: the pay button submits, the recharge button opens
	 * ChargeActivity, and other ids do nothing.
	 */
	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.phoneNum_Pay_btn:

			submit();

			break;
		case R.id.goto_charge_btn:
			switchActivity(this, ChargeActivity.class);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	public void submit() {

		// Checks run in order and stop at the first failure: an empty password first, then its
		// format via Tools.isValidPwd. Only a password that passes both reaches doGet.
		if (input_amt_etv.getText().toString().equals("")) {
			showPositionToast("请输入支付密码");
		} else
			// 支付密码格式校验
			if (!Tools.isValidPwd(input_amt_etv.getText().toString())) {
				showPositionToast("您输入的密码格式有误,请重新输入6-18位密码");
			} else {
				doGet();
			}
	}
}
