/*
 * Confirms a top-up to a card already bound to the account. The amount and card id arrive in the
 * intent, the user enters a trading password, and AuthedChargeAsyncTask sends a "user_recharge"
 * request with pay type "40". A "2000" reply opens ChargeSuccessActivity with the same amount and
 * closes this screen. A "4000" reply shows the server's message, and any other status goes to
 * handleSpecialStatus. onResume and onPause mark the start and end of the page for analytics.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.PayOrder;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class ChargeByAuthedCardWithHoldActivity extends AbstractActivity
{

	private LinearLayout	goNextBtn;										// 确认支付按钮
	private EditText		traderPwdEtv;									// 交易密码
	private TextView		confirmCardInfo;								// 卡信息

	// 跳转参数，直接使用
	private String			chargeAmt, cardId;								// 充值金额，前一activity传递过来

	private PayOrder		order;											// 充值订单

	private AuthedChargeAsyncTask	authedChargeTask;								// 充值异步任务类

	/**
	 * 初始化界面
	 */
	private void initView()
	{
		Intent intent = getIntent();
		chargeAmt = intent.getStringExtra("chargeAmt");
		cardId = intent.getStringExtra("cardId");
		goNextBtn = (LinearLayout) findViewById(R.id.check_charge_btn); // 支付信息确认
		traderPwdEtv = (EditText) findViewById(R.id.input_trader_pwd_etv); // 交易密码

		goNextBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The checks run in order, empty password first and then Tools.isTextAndNum on the
				// same text; only input that passes both starts a request.
				if (StringUtil.isEmpty(traderPwdEtv.getText().toString()))
				{
					showShortToast("请输入交易密码");
				}
				else if (!Tools.isTextAndNum(traderPwdEtv.getText().toString()))
				{
					showShortToast("交易密码格式有误");
				}
				else
				{
					// A request that is still running is cancelled before a new one starts; a
					// cancelled task runs onCancelled, which dismisses the progress dialog,
					// instead of onPostExecute.
					if (authedChargeTask != null && authedChargeTask.getStatus() == AsyncTask.Status.RUNNING)
					{
						authedChargeTask.cancel(true);
					}
					authedChargeTask = new AuthedChargeAsyncTask();
					authedChargeTask.execute();
				}
			}

		});

		confirmCardInfo = (TextView) findViewById(R.id.charge_card_info);
		confirmCardInfo.setText("充值金额：  " + chargeAmt + "元");

		// 设置Top Bar
		setTopbarTitle("充值");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
		// requestWindowFeature has to run before setContentView, and initView needs the inflated
		// layout for its findViewById calls.
		setContentView(R.layout.activity_charge_by_authed_card_with_hold);
		initView();

	}

	/**
	 * 授信充值任务
	 */
	class AuthedChargeAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>
	{
		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params)
		{
			Map<String, String> webservicePrams = new HashMap<String, String>();
			webservicePrams.put("client", "android");
			webservicePrams.put("version", PrefUtil.getStringPref(ChargeByAuthedCardWithHoldActivity.this, "app_version"));
			webservicePrams.put("request", "user_recharge");
			webservicePrams.put("pay_type", "40");
			webservicePrams.put("bank_card_id", cardId);
			webservicePrams.put("cash", chargeAmt);
			// Read from the field when the request is sent, not when the button was pressed.
			webservicePrams.put("trading_password", traderPwdEtv.getText().toString());
			webservicePrams.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			webservicePrams.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));

			CommonReturnModelWithJSONObj item = null;

			try
			{
				item = JsonParseUtil.getJsonFromWebService(webservicePrams);
				if (item.getStatus().equals("2000"))
				{

				}
				Loger.d("YUY", item.toString());
			}
			catch (Exception e)
			{
				// A TimeoutException maps to "302", and any other exception, including one caused
				// by a null item, maps to "999", so onPostExecute always gets a result with a
				// status.
				item = new CommonReturnModelWithJSONObj();
				if (e instanceof TimeoutException)
				{
					item.setStatus("302");
				}
				else
				{
					item.setStatus("999");
				}
			}

			return item;
		}

		@Override
		protected void onCancelled()
		{
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result)
		{
			super.onPostExecute(result);
			dismissProgressDialog();

			if (result.getStatus().equals("2000"))
			{
				Intent intent = new Intent(ChargeByAuthedCardWithHoldActivity.this, ChargeSuccessActivity.class);
				intent.putExtra("chargeAmt", chargeAmt);
				startActivity(intent);
				// Finishing here means Back from the success screen does not return to this form.
				finish();
			}
			else if (result.getStatus().equals("4000"))
			{
				// Falls back to a fixed message when the server sends none.
				if (StringUtil.isNotEmpty(result.getMsg()))
				{
					showShortToast(result.getMsg());
				}
				else
				{
					showShortToast("充值失败，请稍后重试");
				}
			}
			else
			{
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute()
		{
			showProgress();
			super.onPreExecute();
		}
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Pairs with onPageStart in onResume under the same page name.
		UMengUtils.onPageEnd("page_charge_by_authed_card_with_hold");
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UMengUtils.onPageStart("page_charge_by_authed_card_with_hold");
	}
}
