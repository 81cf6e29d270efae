/*
 * Runs the final step of an investment. It reads the amounts, project id, bonus id and project
 * type from the launching intent, shows how the total splits between the account and a bonus, and
 * asks the server for the expected profit and for the agreement page addresses. The user must tick
 * the agreement box and enter a trading password in a valid format. Submit then runs one of two
 * password-check tasks, chosen by whether a bonus id was passed. Results pass from worker threads
 * to the UI through the shared fields url, url2, defaultProfit and model: each task writes them in
 * doInBackground and they are read after it finishes.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModel;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.InvestSuccessModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONObject;

/**
 * 投资界面->确认投资界面
 */
public class InputTraderPwdActivity extends AbstractActivity {

	/**
	 * Comes from the "projectId" extra and is sent as project_id in every request, including the
	 * profit request, which receives it as a parameter.
	 */
	private String itemId;
	/**
	 * "10" loads two agreements (argument and credit) and "20" loads one (factor); any other value
	 * loads none. The extra must be present, because initView and clickButton call equals on it.
	 */
	private String type;
	/**
	 * Used both for display and as the cash or investCash field of each request, so it goes to the
	 * server exactly as received.
	 */
	private String totalPay;//应付款
	private String bonusPay;//红包付款
	/**
	 * Written by CalculateAsyncTask on its worker thread only when the status is "2000", and shown
	 * by that task's onPostExecute in the same case.
	 */
	private String defaultProfit;
	private String bonusType;
	/**
	 * Null or empty selects CheckPwdAsyncTask; otherwise CheckPwdWithBonusAsyncTask sends it as
	 * bonus_id.
	 */
	private String bonusId;
	/**
	 * Set by an AgreementAsyncTask built with type 1. Until that task stores a non-empty value,
	 * tapping the first protocol text only shows a network-error toast.
	 */
	private String url;
	/**
	 * Set by an AgreementAsyncTask built with type 2, which initView starts only for type "10".
	 */
	private String url2;
	private AgreementAsyncTask agreementTask;
	private AgreementAsyncTask creditAgreementTask;
	
	private LinearLayout bonusInfoLayout;
	private TextView balancePayTv;//账户付款
	private TextView bonusPayTv;//红包付款
	private TextView bonusTypeTv;//红包类型
	/**
	 * Filled by a password-check task only on status "2000" and read by the same task's
	 * onPostExecute only on that status.
	 */
	private InvestSuccessModel model;
	private TextView totalPayTv;//总付款
	private TextView expextTv;//预期收益
	private TextView protocolTv;//查看协议
	private TextView protocolTv2;//查看协议
	private LinearLayout gotoInvestSuccessBtn;
	private CheckBox userAgreeMentCb;
	private EditText pwdEtv;
	private CheckPwdAsyncTask checkPwdTask;
	private CheckPwdWithBonusAsyncTask checkPwdWithBonusTask;
	private CalculateAsyncTask calculateTask;

	private void initView(){
		Intent intent = getIntent();
		totalPay = intent.getStringExtra("totalPay");
		bonusPay = intent.getStringExtra("bonusPay");
		itemId = intent.getStringExtra("projectId");
		bonusId = intent.getStringExtra("bonusId");
		type = intent.getStringExtra("type");
		bonusType = "现金红包";
		setTopbarTitle("我要投资");
		totalPayTv = (TextView) findViewById(R.id.total_pay_tv);
		totalPayTv.setText(totalPay+"元");
		
		protocolTv = (TextView) findViewById(R.id.toast_protocolTv);
		protocolTv2 = (TextView) findViewById(R.id.toast_protocolTv2);
		// The constructor argument picks which field gets the address, and the string passed to
		// execute becomes the request's type field.
		if(type.equals("10")) {
			// The field is still null on the call from onCreate, so this guard only takes effect
			// if initView runs again.
			if(agreementTask!=null && agreementTask.getStatus()==Status.RUNNING) {
				agreementTask.cancel(true);
			}
			agreementTask = new AgreementAsyncTask(1);
			agreementTask.execute("argument");
			
			if(creditAgreementTask!=null && creditAgreementTask.getStatus()==Status.RUNNING) {
				creditAgreementTask.cancel(true);
			}
			creditAgreementTask = new AgreementAsyncTask(2);
			creditAgreementTask.execute("credit");
			protocolTv.setText(Html.fromHtml("<u>《投资咨询与咨询服务协议》</u>"));
			protocolTv2.setText(Html.fromHtml("<u>《债权转让协议》</u>"));
		} else if(type.equals("20")) {
			if(agreementTask!=null && agreementTask.getStatus()==Status.RUNNING) {
				agreementTask.cancel(true);
			}
			agreementTask = new AgreementAsyncTask(1);
			agreementTask.execute("factor");
			protocolTv.setText(Html.fromHtml("<u>《应收账款转让及回购协议》</u>"));
		}
		
	
		balancePayTv = (TextView) findViewById(R.id.balance_pay_tv);
		bonusPayTv = (TextView) findViewById(R.id.bonus_pay_tv);
		bonusTypeTv = (TextView) findViewById(R.id.bonus_type_tv);
		bonusInfoLayout = (LinearLayout) findViewById(R.id.bonus_info_layout);
		// The bonus rows are shown only when a bonus amount came in. Otherwise the whole total is
		// shown as the account payment.
		if(StringUtil.isNotEmpty(bonusPay)) {
			// The account part is the total minus the bonus, done in decimal arithmetic. For example
			// "1000" and "100" show "900元". Both extras must parse as numbers when a bonus is
			// present, or the parse throws here.
			balancePayTv.setText(new BigDecimal(totalPay.trim()).subtract(new BigDecimal(bonusPay.trim())).toPlainString()+"元");
			bonusPayTv.setText(bonusPay+"元");
			bonusInfoLayout.setVisibility(View.VISIBLE);
		} else {
			balancePayTv.setText(totalPay+"元");
			bonusInfoLayout.setVisibility(View.GONE);
		}
		
		expextTv = (TextView) findViewById(R.id.expect_profit_tv);
		
		gotoInvestSuccessBtn = (LinearLayout)findViewById(R.id.goto_invest_success_btn);
		userAgreeMentCb = (CheckBox)findViewById(R.id.user_agreement_cb);
		pwdEtv = (EditText) findViewById(R.id.invest_pwd_etv);
		pwdEtv.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Pressing the keyboard's next action on the password field hides the keyboard and
				// submits, just like the button. Returning true marks the action as consumed.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					InputMethodManager imm = (InputMethodManager) v.getContext()
						    .getSystemService(Context.INPUT_METHOD_SERVICE);
					if(imm.isActive()) {
					    imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					submit();
			        return true;
			    }
			    return false;
			}
		});
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gotoInvestSuccessBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				submit();
			}
		});
		
		//计算投资预期收益
		if(calculateTask!=null && calculateTask.getStatus()==Status.RUNNING) {
			calculateTask.cancel(true);
		}
		calculateTask = new CalculateAsyncTask();
		calculateTask.execute(totalPay, itemId);
	}
	
	/**
	 * Runs the checks in this order: agreement ticked, password non-empty, then password format
	 * via Tools.isValidPwd. Only the first failing check shows a toast. Only when all pass does
	 * the presence of bonusId choose the request task.
	 */
	private void submit() {
		if(userAgreeMentCb.isChecked()) {
			if(StringUtil.isEmpty(pwdEtv.getText().toString())) {
				showPositionToast("请输入交易密码");
			} else if(!Tools.isValidPwd(pwdEtv.getText().toString())) {
				showPositionToast("密码格式有误（请输入6-18位密码）");
			}else if(StringUtil.isEmpty(bonusId)){//没有红包
				// cancel makes the older task run onCancelled instead of onPostExecute, so only
				// the newest check can open the success screen.
				if(checkPwdTask!=null && checkPwdTask.getStatus()==Status.RUNNING) {
					checkPwdTask.cancel(true);
				}
				checkPwdTask = new CheckPwdAsyncTask();
				checkPwdTask.execute();
			} else {
				if(checkPwdWithBonusTask!=null && checkPwdWithBonusTask.getStatus()==Status.RUNNING) {
					checkPwdWithBonusTask.cancel(true);
				}
				checkPwdWithBonusTask = new CheckPwdWithBonusAsyncTask();
				checkPwdWithBonusTask.execute();
			}
		} else {
			showPositionToast("请先勾选协议");
		}
	}
	
	/**
	 * Opens AgreementActivity for the tapped protocol text. It passes the fetched address and the
	 * same agreement kind that initView requested for that project type.
	 */
	public void clickButton(View v) {
		switch(v.getId()) {
		case R.id.toast_protocolTv:
			if(StringUtil.isNotEmpty(url)) {
				Intent intent = new Intent(InputTraderPwdActivity.this, AgreementActivity.class);
				intent.putExtra("url", url);
				if(type.equals("10")) {
					intent.putExtra("type", "argument");
				} else if(type.equals("20")) {
					intent.putExtra("type", "factor");
				}
				startActivity(intent);
			} else {
				showPositionToast("网络连接错误，请重试");
			}
			break;
		case R.id.toast_protocolTv2:
			if(StringUtil.isNotEmpty(url2)) {
				Intent intent = new Intent(InputTraderPwdActivity.this, AgreementActivity.class);
				intent.putExtra("url", url2);
				intent.putExtra("type", "credit");
				startActivity(intent);
			} else {
				showPositionToast("网络连接错误，请重试");
			}
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, which is why this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_input_trader_pwd);
		initView();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the onPageStart call in onResume under the same page name, so the two
		// bracket the time this screen is in front.
		UMengUtils.onPageEnd("page_invest_input_trader_pwd");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_invest_input_trader_pwd");
	}

	/**
	 * 不带现金红包的校验交易密码
	 */
	class CheckPwdAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>{

		/**
		 * Sends an invest_project request with the whole total as cash and no bonus field. The
		 * password is read from the text field at this point, on the worker thread.
		 */
		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("client", "android");
			valuePairs.put("version", PrefUtil.getStringPref(InputTraderPwdActivity.this, "app_version"));
			valuePairs.put("project_id", itemId);
			valuePairs.put("cash", totalPay);
			valuePairs.put("request", "invest_project");
			valuePairs.put("tradingPassword", pwdEtv.getText().toString());
			valuePairs.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			valuePairs.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			CommonReturnModelWithJSONObj result;
			try {
				result = JsonParseUtil.getJsonFromWebService(valuePairs);
				// On "2000" the "back" object is copied into a new model. If "back" is absent, obj
				// is null and the resulting exception is caught below and becomes status "999".
				if(result.getStatus().equals("2000")) {
					JSONObject obj = result.getItems().optJSONObject("back");
					model = new InvestSuccessModel();
					model.setCash(obj.optString("cash"));
					model.setRefundCash(obj.optString("refundCash"));
					model.setRefundText(obj.optString("refundText"));
					model.setRefundDate(obj.optString("refundDate"));
					model.setTotal(obj.optString("total"));
					model.setType(obj.optString("refundType"));
				}
				Loger.d("YUY", result.toString());
			} catch (Exception e) {
				result = new CommonReturnModelWithJSONObj();
				if(e instanceof TimeoutException) {
					result.setStatus("302");
				} else {
					result.setStatus("999");
				}
			}
			return result;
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
			// "2000" opens the success screen with the model values. "4000" shows the server
			// message when there is one. Any other status goes to handleSpecialStatus.
			if(result.getStatus().equals("2000")) {
				Intent intent = new Intent(InputTraderPwdActivity.this, InvestSuccessActivity.class);
				intent.putExtra("cash", model.getCash());
				intent.putExtra("refundCash", model.getRefundCash());
				intent.putExtra("refundText", model.getRefundText() );
				intent.putExtra("refundDate", model.getRefundDate());
				// The model's total travels under the key refundTotal, and its type under
				// refundType.
				intent.putExtra("refundTotal", model.getTotal() );
				intent.putExtra("refundType", model.getType());
				startActivity(intent);
			} else if(result.getStatus().equals("4000")) {
				if(StringUtil.isNotEmpty(result.getMsg())) {
					showPositionToast(result.getMsg());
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
	
	/**
	 * 带现金红包的校验交易密码
	 */
	class CheckPwdWithBonusAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>{

		/**
		 * Same request as CheckPwdAsyncTask plus bonus_id. The cash field still carries the full
		 * total, not the account part shown on screen.
		 */
		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("client", "android");
			valuePairs.put("version", PrefUtil.getStringPref(InputTraderPwdActivity.this, "app_version"));
			valuePairs.put("project_id", itemId);
			valuePairs.put("bonus_id", bonusId);
			valuePairs.put("cash", totalPay);
			valuePairs.put("request", "invest_project");
			valuePairs.put("tradingPassword", pwdEtv.getText().toString());
			valuePairs.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			valuePairs.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			CommonReturnModelWithJSONObj result;
			try {
				result = JsonParseUtil.getJsonFromWebService(valuePairs);
				// The success data is read from the same "back" object and fields as in the
				// no-bonus task, so the success screen gets identical extras.
				if(result.getStatus().equals("2000")) {
					JSONObject obj = result.getItems().optJSONObject("back");
					model = new InvestSuccessModel();
					model.setCash(obj.optString("cash"));
					model.setRefundCash(obj.optString("refundCash"));
					model.setRefundText(obj.optString("refundText"));
					model.setRefundDate(obj.optString("refundDate"));
					model.setTotal(obj.optString("total"));
					model.setType(obj.optString("refundType"));
				}
				Loger.d("YUY", result.toString());
			} catch (Exception e) {
				result = new CommonReturnModelWithJSONObj();
				if(e instanceof TimeoutException) {
					result.setStatus("302");
				} else {
					result.setStatus("999");
				}
			}
			return result;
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
			// Result handling matches CheckPwdAsyncTask: "2000" navigates, "4000" shows the
			// message, and other statuses go to handleSpecialStatus.
			if(result.getStatus().equals("2000")) {
				Intent intent = new Intent(InputTraderPwdActivity.this, InvestSuccessActivity.class);
				intent.putExtra("cash", model.getCash());
				intent.putExtra("refundCash", model.getRefundCash());
				intent.putExtra("refundText", model.getRefundText() );
				intent.putExtra("refundDate", model.getRefundDate());
				intent.putExtra("refundTotal", model.getTotal() );
				intent.putExtra("refundType", model.getType());
				startActivity(intent);
			} else if(result.getStatus().equals("4000")) {
				if(StringUtil.isNotEmpty(result.getMsg())) {
					showPositionToast(result.getMsg());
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
	
	
	/**
	 * 获取预期收益
	 */
	class CalculateAsyncTask extends AsyncTask<String, String, CommonReturnModel>{

		@Override
		protected CommonReturnModel doInBackground(String... params) {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("client", "android");
			valuePairs.put("version", PrefUtil.getStringPref(InputTraderPwdActivity.this, "app_version"));
			valuePairs.put("request", "invest_profit");
			valuePairs.put("project_id", params[1]);
			valuePairs.put("cash", params[0]);
			valuePairs.put("type", "0");
			valuePairs.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			valuePairs.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			CommonReturnModel result = null;
			try {
				result = JsonParseUtil.getStringFromWebService(valuePairs);
				// The profit comes back as the items string and is stored unchanged, then shown
				// with a currency suffix.
				if(result.getStatus().equals("2000")) {
					defaultProfit = result.getItems();
				}
				Loger.d("YUY", result.toString());
			} catch (Exception e) {
				result = new CommonReturnModel();
				if(e instanceof TimeoutException) {
					result.setStatus("302");
				} else {
					result.setStatus("999");
				}
			}
			return result;
		}
		
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(CommonReturnModel result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// On any other status, handleSpecialStatus is called and the profit text keeps
			// whatever the layout shows.
			if(result.getStatus().equals("2000")) {
				expextTv.setText(defaultProfit+"元");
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
	
	class AgreementAsyncTask extends AsyncTask<String, String, String>{
		/**
		 * Decides which shared field receives the fetched address: 1 writes url, 2 writes url2.
		 * Other values fetch nothing.
		 */
		int agreementType;//1-协议，2-债权转让协议
		public AgreementAsyncTask(int agreementType) {
			this.agreementType = agreementType;
		}
		
		@Override
		protected String doInBackground(String... params) {
			Map<String, String> valuePairs = new HashMap<String, String>();
			valuePairs.put("client", "android");
			valuePairs.put("version", PrefUtil.getStringPref(InputTraderPwdActivity.this, "app_version"));
			valuePairs.put("request", "invest_agreement");
			valuePairs.put("project_id", itemId);
			valuePairs.put("investCash", totalPay);
			valuePairs.put("type", params[0]);
			valuePairs.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			valuePairs.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			// A failed request is ignored and leaves url or url2 as it was. clickButton then shows
			// the network-error toast when the field is empty.
			try {
				if(agreementType==1) {
					url = JsonParseUtil.getStringContentFromWebService(valuePairs);
					Loger.d("data1", url);
				} else if(agreementType==2) {
					url2 = JsonParseUtil.getStringContentFromWebService(valuePairs);
					Loger.d("data2", url2);
				}
			} catch (Exception e) {
			}
			return url;
		}
		
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Only closes the progress dialog. The address itself is read later from url or url2
			// when a protocol text is tapped.
			dismissProgressDialog();
		}
		
		@Override
		protected void onPreExecute() {
			showProgress();//弹加载框
			super.onPreExecute();
		}
	}
}
