/*
 * Runs the screen that moves money into the demand product 活期乐. It loads the project limits and
 * the user's cash, refreshes them every ten seconds, and checks the typed amount as it changes. A
 * valid amount leads to the trade-password dialog, to identity verification, or to a recharge when
 * cash falls short. Each successful info response replaces the amount watcher and the button's
 * click listener, so both read the latest limits. The bonus list fills mData, which goes to the
 * picker screen; the picker's result indexes back into it. onPause drops the timer and onResume
 * builds a new one.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.AgreementReturnModel;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.ChargeCardReturnModel;
import com.tornetix.jiudouyu.data.DemandBonusModel;
import com.tornetix.jiudouyu.data.DemandBonusReturnModel;
import com.tornetix.jiudouyu.data.DemandInvestInfoReturnModel;
import com.tornetix.jiudouyu.util.AuthedChargeAsycTaskUtils;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.util.Utils;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 活期乐转入
 */
public class DemandInvestActivity extends AbstractActivity {

	private RelativeLayout gotoBonusBtn;

	private TextView remainAmtTv;

	private TextView balanceTv;

	private EditText investAmtEtv;

	private TextView selectetBonus;

	private LinearLayout investBtn;

	private TextView btnTex;

	/**
	 * Read from the "project_id" extra; sent with each info request and passed to the password
	 * dialog.
	 */
	private String projectId;

	/**
	 * Null until a bonus is picked; set to "" when the user chooses not to use one.
	 */
	private String bonusId;

	private TextView agreementTv;

	private String info;

	private String url = "";

	/**
	 * Starts true so the first info request shows a progress dialog; either callback sets it
	 * false, so the polling requests that follow run without one.
	 */
	private boolean show = true;

	/**
	 * Shortfall in whole yuan, rounded up by the amount watcher and read later by gotoCharge.
	 */
	private int needcharg;
	/**
	 * True only when the amount is above the user's cash but within both limits; a click then goes
	 * to recharge instead of investing.
	 */
	private boolean NeedCharge;

	/**
	 * Bonuses in server order; the picker returns a 1-based position into this list.
	 */
	private ArrayList<DemandBonusModel> mData;
	/**
	 * invest_max string from the latest successful response; showPwdDialog parses it.
	 */
	private String max;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_invest);
		initView();
		initTask();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Any non-empty "flag" extra on a relaunch of this activity opens the choose dialog.
		if (StringUtil.isNotEmpty(intent.getStringExtra("flag"))) {
			showChooseDialog();
		}
	}

	private TimerTask task = new Task();
	private Timer timer = new Timer();
	private TextWatcher amtWatcher;

	/**
	 * TimerTask runs on the Timer's background thread, not the UI thread.
	 */
	class Task extends TimerTask {
		@Override
		public void run() {
			getInvestInfo();
		}
	}

	private void initTask() {
		getInvestInfo();
		// The first refresh runs at once; after that the task repeats every 10 000 ms, starting 10
		// s later.
		timer.schedule(task, 10 * 1000, 10 * 1000);
		// Bonuses load once per creation, so mData is filled a single time.
		getBonus();
	}

	private void initView() {
		projectId = getIntent().getStringExtra("project_id");
		investBtn = (LinearLayout) findViewById(R.id.next_btn);
		btnTex = (TextView) findViewById(R.id.btn_text);
		remainAmtTv = (TextView) findViewById(R.id.demand_can_invest_tv);
		balanceTv = (TextView) findViewById(R.id.demand_balance_tv);
		investAmtEtv = (EditText) findViewById(R.id.invest_amt_tv);
		gotoBonusBtn = (RelativeLayout) findViewById(R.id.goto_bonus_btn);
		gotoBonusBtn.setOnClickListener(v -> {
            Intent intent = new Intent(DemandInvestActivity.this,
                    DemandinvestBonusActivity.class);
            intent.putParcelableArrayListExtra("mData", mData);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.next_in_translate, 0);
        });
		selectetBonus = (TextView) findViewById(R.id.selected_bonus);
		agreementTv = (TextView) findViewById(R.id.demand_agreement);
		agreementTv.setOnClickListener(v -> getAgreement());
		// Stays disabled until the amount watcher, attached after the first successful info
		// response, enables it.
		investBtn.setEnabled(false);
		mData = new ArrayList<DemandBonusModel>();
		Tools.CheckClickable(investAmtEtv, investBtn);
		setTopbarAllAtt(R.drawable.common_back_arrow_white,
				R.color.common_btn_color,"活期乐转入", -1, null, -1,
                v -> {
                    // The keyboard is hidden before finishing so it does not stay open over the
                    // previous screen.
                    Tools.hideKeyboard(DemandInvestActivity.this);
                    finish();
                }, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Branches on the result code; 0 is Activity.RESULT_CANCELED.
		switch (resultCode) {
		case 0:
			if (data == null) {
				break;
			}
			int id = data.getIntExtra("id", 0);
			// id 2 selects mData.get(1), shown as "name-rate%-note2"; id 0, the default when the
			// extra is missing, leaves the selection unchanged.
			if (id > 0) {
				selectetBonus.setText(mData.get(id - 1).getName() + "-"
						+ mData.get(id - 1).getRate() + "%-" + mData.get(id - 1).getNote2());
				bonusId = mData.get(id - 1).getId();
			} else if (id == -1) {
				bonusId = "";
				selectetBonus.setText("暂不使用优惠券");
			}
			break;
		}
	}

	private void showPwdDialog() {
		// The amount sent is capped at max: typing 5000 with max "3000" opens the dialog with
		// "3000". It is only reached from the click handler, after max has been set.
		if (Double.parseDouble(investAmtEtv.getText().toString()) > Double
				.parseDouble(max)) {
			InputTraderPwdDialog2 d = new InputTraderPwdDialog2(this, "活期乐转入",
					max, "转入至   " + "活期乐", projectId, bonusId, "demand_pay");
			d.initDialog().show();
		} else {
			InputTraderPwdDialog2 d = new InputTraderPwdDialog2(this, "活期乐转入",
					investAmtEtv.getText().toString(), "转入至   " + "活期乐", projectId,
					bonusId, "demand_pay");
			d.initDialog().show();
		}

	}

	private void getInvestInfo() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "current_invest");
		map.put("project_id", projectId);
		asyncTask(new OkHttpClientManager.ResultCallback<DemandInvestInfoReturnModel>() {

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				show = false;
				DemandInvestActivity.this.handleException(e);
			}

			@Override
			public void onResponse(DemandInvestInfoReturnModel result) {
				show = false;
				dismissProgressDialog();
				// Statuses other than "2000" are ignored here with no message.
				if (result.getStatus().equals("2000")) {
					url = result.getItems().getProject_info().getInfo_url();
					// The float is truncated toward zero, so "1234.56" becomes a limit of 1234.
					int left_max = (int) Float.parseFloat(result.getItems().getProject_info().getUser_current_left_max());
					remainAmtTv.setText(Utils.getMoneyFormat(result.getItems()
							.getProject_info().getInvest_max())
							+ "元");

					max = result.getItems().getProject_info().getInvest_max();
					balanceTv
							.setText(Utils.getMoneyFormat(result.getItems()
									.getProject_info().getUser_cash())
									+ "元");
					// Moves the cursor to the end of whatever amount is already typed.
					investAmtEtv.setSelection(investAmtEtv.getText().toString()
							.length());
					investAmtEtv.setHint(result.getItems().getProject_info()
							.getInvest_min()
							+ "元起投");
					// Each refresh removes the previous watcher first; otherwise every poll would
					// add another listener.
					if (amtWatcher != null) {
						investAmtEtv.removeTextChangedListener(amtWatcher);
					}
					investAmtEtv.addTextChangedListener(amtWatcher = new TextWatcher() {

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
							if (StringUtil.isNotEmpty(s.toString())) {
								// The checks run in order: above left_max blocks; above cash but
								// within max and left_max means a recharge is needed; any other
								// non-empty value enables a plain transfer.
								if (Long.parseLong(s.toString()) > left_max) {
									investBtn.setEnabled(false);
									NeedCharge = false;
									showPositionToast("您当前最多可以转入"+left_max+"元");
								} else if (Long.parseLong(s.toString()) > Double
										.parseDouble(result.getItems()
												.getProject_info().getUser_cash())
										&& Long.parseLong(s.toString()) <= Double
												.parseDouble(max) && Long.parseLong(s.toString()) <= left_max) {
									investBtn.setEnabled(true);
									// With cash "100.30" and 150 typed, 150 − 100.30 = 49.7 rounds
									// up to 50, giving "还需充值50元".
									needcharg = (int) Math.ceil(Long
											.parseLong(s.toString())- Double
											.parseDouble(result.getItems()
													.getProject_info().getUser_cash()));
									btnTex.setText("余额不足，还需充值"+needcharg+"元");
									NeedCharge = true;
								} else {
									btnTex.setText("立即转入");
									investBtn.setEnabled(true);
									NeedCharge = false;
								}
							} else {
								btnTex.setText("立即转入");
								investBtn.setEnabled(false);
								NeedCharge = false;
							}

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void afterTextChanged(Editable s) {
						}
					});
					investBtn
							.setOnClickListener(new NoDoubleClickListener() {

								@Override
								public void onNoDoubleClick(View v) {
									// A leading zero, as in "0" or "012", is rejected before any
									// other check.
									if (investAmtEtv.getText().toString().startsWith("0")) {
										showToast("金额输入错误");
									} else if (NeedCharge) {
										// The recharge check comes before the minimum check, so a
										// short amount below invest_min still goes to recharge.
										gotoCharge();
									}else if (Double
											.parseDouble(investAmtEtv.getText()
													.toString()) < Double
											.parseDouble(result.getItems()
													.getProject_info()
													.getInvest_min())) {
										showShortToast("活期乐最小转入金额为" + result.getItems()
												.getProject_info()
												.getInvest_min() + "元");
									} else if (Double
											.parseDouble(investAmtEtv.getText()
													.toString()) > Double
											.parseDouble(result.getItems()
													.getProject_info()
													.getInvest_max())) {
										showShortToast("投资金额不能大于项目剩余金额");
									} else {
										// "off" leads to identity verification and "on" to the
										// password dialog; any other stored value makes the click
										// do nothing.
										if (PrefUtil.getStringPref(DemandInvestActivity.this,
												"name_status").equals("off")) {
											switchActivity(
													DemandInvestActivity.this,
													AttestationActivity.class);
											overridePendingTransition(
													R.anim.login_open,
													R.anim.login_close);
										} else if (PrefUtil.getStringPref(
												DemandInvestActivity.this,
												"name_status").equals("on")) {
											showPwdDialog();
										}
									}
								}
							});
				}
			}
		}, map, show);
	}

	private void getBonus() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_current_bonus_list");
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<DemandBonusReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(DemandBonusReturnModel response) {
				if (response.getStatus().equals("2000")) {
					// Only the first items entry is used; its total decides whether the picker
					// button shows.
					ArrayList<DemandBonusModel> data = response.getItems()
							.get(0).getBonus();
					if (response.getItems().get(0).getTotal().equals("0")) {
						gotoBonusBtn.setVisibility(View.GONE);
					} else {
						if (data.size() > 0) {
							gotoBonusBtn.setVisibility(View.VISIBLE);
							selectetBonus.setText(response.getItems().get(0)
									.getTotal()
									+ "个加息券可使用");
							// Appends without clearing, which relies on getBonus running once per
							// activity.
							for (int i = 0; i < data.size(); i++) {
								mData.add(data.get(i));
							}
						}
					}

				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
	}

	private void getAgreement() {
		// Records an analytics event before requesting the agreement.
		UMengUtils.onEvent(this, "current_currentagreement_action");
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "invest_current_agreement");
		map.put("type", "current");
		asyncTask(new OkHttpClientManager.ResultCallback<AgreementReturnModel>() {

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(AgreementReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					info = response.getItems().getInfo();
					// Opens the agreement web view only when the server returns a non-empty URL.
					if (StringUtil.isNotEmpty(info)) {
						Intent intent = new Intent(DemandInvestActivity.this,
								AgreementWebViewActivity.class);
						intent.putExtra("url", info);
						intent.putExtra("flag", "demand_agreement");
						startActivity(intent);
					}

				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
	}

	private void gotoCharge() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_rechargeCards");
		asyncTask(new OkHttpClientManager.ResultCallback<ChargeCardReturnModel>() {

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(ChargeCardReturnModel result) {
				dismissProgressDialog();
				if (result.getStatus().equals("2000")) {
					// A null card number means no card is bound, so the new-card screen gets the
					// shortfall and the minimum top-up.
					if (result.getItems().get(0).getCard_number() == null) {
						Intent intent = new Intent(DemandInvestActivity.this,
								ChargeByNewCardActivity.class);
						intent.putExtra("cash", String.valueOf(needcharg));
						intent.putExtra("min_money", result.getMin_money());
						startActivity(intent);
					} else {
						BankCardInfoModel bankModel = new BankCardInfoModel();
						bankModel.setCardName(result.getItems().get(0)
								.getName());
						String cardNo = result.getItems().get(0)
								.getCard_number();
						// Keeps only the last four digits of the card number for display.
						bankModel.setCardNumber(cardNo.substring(
								cardNo.length() - 4, cardNo.length()));
						bankModel.setId(result.getItems().get(0)
								.getId());
						bankModel.setType("");
						bankModel.setBankId(result.getItems().get(0).getBank_id());
						bankModel.setNote(result.getItems().get(0).getNote());

						// With min_money 100, a shortfall of 50 charges 100. A shortfall of 300
						// against a limit of 200 shows the limit toast. A shortfall of 150 with
						// limit 200 charges 150.
						if (needcharg <= Integer.valueOf(result.getMin_money())) {
							new AuthedChargeAsycTaskUtils(bankModel, DemandInvestActivity.this, result.getMin_money(), "to_demand").execute();
						}else if (needcharg <= Integer.valueOf(result.getMin_money()) ||
								needcharg > Integer.valueOf(result.getItems().get(0).getLimit())) {
							showShortToast("该银行卡单笔充值限额为"+result.getItems().get(0).getLimit()+"元");
						} else {
							new AuthedChargeAsycTaskUtils(bankModel, DemandInvestActivity.this, needcharg+"", "to_demand").execute();
						}
					}
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A cancelled Timer accepts no new tasks, so onResume starts a new one.
		timer.cancel();
		// Null is the signal onResume checks to rebuild the timer.
		timer = null;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Timer is null only after onPause, so the first onResume after onCreate does not start a
		// second timer.
		if (timer == null) {
			timer = new Timer();
			task = new Task();
			// Refreshes at once on return, then resumes the ten-second schedule.
			getInvestInfo();
			timer.schedule(task, 10 * 1000, 10 * 1000);
		}
	}

	@Override
	protected void onStop() {
		// Hides the soft keyboard before the activity stops.
		hideSoftInput();
		super.onStop();
	}
}
