/*
 * Screen where the user enters an amount to invest in one project, passed in as the "project_info"
 * extra. On start it requests the balance, the input hint and, by project type, the remaining
 * investable amount and usable bonuses, each filling fields and views from its callback. A text
 * watcher checks each edit against the minimum, the remaining amount and the bonus minimum, and
 * sets the button label and the NeedCharge flag. The invest button then starts a recharge through
 * the user's card, or validates and opens the trade password dialog. A bonus picked in
 * InvestmentBonusActivity comes back through onActivityResult and changes the values used by the
 * profit request and the payment dialog.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.ChooseBonusAdapter;
import com.tornetix.jiudouyu.data.AgreementReturnModel;
import com.tornetix.jiudouyu.data.BackCashModel;
import com.tornetix.jiudouyu.data.BalanceReturnModel;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.CashModel;
import com.tornetix.jiudouyu.data.ChargeCardModel;
import com.tornetix.jiudouyu.data.ChargeCardReturnModel;
import com.tornetix.jiudouyu.data.CommonReturnModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.data.UsableBonusModel;
import com.tornetix.jiudouyu.data.UsableBonusReturnModel;
import com.tornetix.jiudouyu.util.AuthedChargeAsycTaskUtils;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.util.Utils;
import com.tornetix.jiudouyu.view.ChargeMinTipDialog;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * 项目投资金额填写页面
 */
public class InputInvestAmtActivity extends AbstractActivity implements View.OnClickListener{

	/**
	 * Project data from the "project_info" extra; initData reads its id, rate, name, invest type
	 * and way from it.
	 */
	private JSXProjectModel model;
	private TextView selectetBonus;
	private TextView balanceAmtTv;
	private EditText inputAmtEtv;
	private RelativeLayout gotoBonusBtn;
	private LinearLayout gotoInputPwdBtn;
	private TextView investBtnTv;
	private TextView remainAmtTv;
	private TextView expectProfitTV;
	private TextView bonusRateTv;
	
	/**
	 * Usable bonuses filled by getBonus. The list is sent to InvestmentBonusActivity, and the
	 * index returned in onActivityResult points into it.
	 */
	private ArrayList<UsableBonusModel> mData;
	private ChooseBonusAdapter mAdaper;
	
	private String can_invest_amount;
	/**
	 * Upper bound for the typed amount in the watcher and in submit. It starts at "0" and only
	 * getCanInvestAmt replaces it, which runs only for JSX_ITEM projects.
	 */
	private String availableAmt;
	private String minInvestAmt;
	private String name;
	/**
	 * Balance kept as text so the watcher can subtract it from the typed amount to get the
	 * shortfall.
	 */
	private String myBalance;
	private String rate;
	private String projectId;
	private String projectInvestType;
	private String projectWay;
	/**
	 * Project invest type from the model, compared with DEBT_ITEM, JSX_ITEM and "40"; the "1" set
	 * first in initData is always overwritten.
	 */
	private String type;
	private TextView remain_amt0;
	private TextView invest_Agreement;
	private TextView assignment_Agreement;
	private String info;
	private boolean isAwailable;
	//投资资金不足用于接口参数
	private String needcharge;
	
	private static final String DEBT_ITEM = "3";
	private static final String JSX_ITEM = "1";
	private Vector<Boolean> checkTags;
	
	/**
	 * bonusId, bonusMin, bonusAmt and bonusType describe the chosen bonus; initData and the "no
	 * bonus" result set them to empty or "0", so the parses below always have a number.
	 */
	private String bonusId;
	private String bonusMin;
	private String bonusAmt;
	private boolean isShowBonus;
	/**
	 * Chooses in onClick between the recharge flow and submit; only the watcher, getBalance and
	 * onActivityResult set it.
	 */
	private boolean NeedCharge;
	private String bonusType;
	
	private AuthedChargeAsycTaskUtils Task;
	/**
	 * Kept in a field so the minimum-charge dialog listener can read it when it fires later.
	 */
	private String minMoney;
	
	/**
	 * Agreement request parameters built by initAgreement; getAgreement adds project_id and
	 * investCash to the same map on every click.
	 */
	private Map<String, String> map1;
	private Map<String, String> map2;
	private String profit;
	private String bonusRate;
	private boolean showProgress = true;
	/**
	 * Bonus type codes, compared with the bonus_type values "1" and "2" that onActivityResult
	 * copies into bonusType.
	 */
	private static final String NO_BONUS = "0";
	private static final String CASH_BONUS = "1";
	private static final String RATE_BONUS = "2";
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		String flag = intent.getStringExtra("flag");
		if (StringUtil.isNotEmpty(flag)) {
			showChooseDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_invest_amt);

		initData();
		initView();
		initTask();
	}

	/**
	 * Zero defaults let the Float parses in the watcher, getProfit and submit work before any
	 * server response arrives.
	 */
	private void initData() {
		minInvestAmt = "0";
		bonusAmt = "0";
		bonusId = "";
		bonusMin = "0";
		bonusType = "0";
		bonusRate = "0";
		type = "1";
		availableAmt="0";
		myBalance="0";
		model = (JSXProjectModel) getIntent().getSerializableExtra("project_info");
		projectInvestType = getIntent().getStringExtra("project_invest_type");
		projectId = model.getProject_id();
		rate = model.getProfit_percentage();
		// Project name and id joined with no separator. The result is used as the top bar title
		// and in the dialog labels.
		name = model.getProject_name() + model.getProject_id();
		type = model.getProject_invest_type();
		projectWay = model.getProject_way();
	}

	/**
	 * Every project type fetches the hint and balance. Non-debt projects also load bonuses and
	 * their minimum. JSX_ITEM projects fetch the remaining amount, and debt projects fill in their
	 * fixed amount.
	 */
	private void initTask() {
		getPercent();
		getBalance();
		if (!type.equals(DEBT_ITEM)) {
			getBonus();
			// Only non-debt projects take a minimum from the model; debt projects keep the "0"
			// default.
			minInvestAmt = model.getMin_invest();
			Loger.d("david", minInvestAmt);
		} 
		if (type.equals(JSX_ITEM)) {
			getCanInvestAmt();
		} else if (type.equals(DEBT_ITEM)) {
			// A debt project must be bought in full, so the whole transferable amount is put in
			// and editing is turned off.
			String canInvest = model.getCan_invest_amount();
			remainAmtTv.setText(Utils.getMoneyFormat(canInvest));
			inputAmtEtv.setEnabled(false);
			// This setText runs the watcher. With availableAmt still "0", an amount such as 500
			// fails the upper-bound check and the label goes to "invest now", so the next line
			// enables the button explicitly.
			inputAmtEtv.setText(canInvest);
			gotoInputPwdBtn.setEnabled(true);
		}
	}
	
	private void initView() {
		TextView textView1 = (TextView) findViewById(R.id.textView1);
		// The label depends on the separate "project_invest_type" extra, not on the model's type.
		if ("1".equals(projectInvestType)) {
			textView1.setText("剩余可投：");
		} else if ("3".equals(projectInvestType)) {
			textView1.setText("转让金额：");
		}
		remain_amt0 = (TextView) findViewById(R.id.remain_amt0);
		remain_amt0.setText(rate);
		remainAmtTv = (TextView) findViewById(R.id.remain_amt);
		balanceAmtTv = (TextView) findViewById(R.id.balance_amt);
		inputAmtEtv = (EditText) findViewById(R.id.invest_amt_tv);
		expectProfitTV = (TextView) findViewById(R.id.expect_profit);
		selectetBonus = (TextView) findViewById(R.id.selected_bonus);
		gotoBonusBtn = (RelativeLayout) findViewById(R.id.goto_bonus_btn);
		bonusRateTv = (TextView) findViewById(R.id.bonus_rate_tv);
		investBtnTv = (TextView) findViewById(R.id.invest_btn_tv);
		gotoInputPwdBtn = (LinearLayout) findViewById(R.id.goto_input_pwd_btn);
		// Stays disabled until the watcher sees an acceptable amount or a debt project pre-fills
		// one.
		gotoInputPwdBtn.setEnabled(false);
		gotoBonusBtn.setOnClickListener(this);
		gotoInputPwdBtn.setOnClickListener(this);
		invest_Agreement = (TextView) findViewById(R.id.invest_agreement);
		assignment_Agreement = (TextView)findViewById(R.id.assignment_agreement);
		invest_Agreement.setOnClickListener(this);
		assignment_Agreement.setOnClickListener(this);
		initAgreement();
		mData = new ArrayList<UsableBonusModel>();
		mAdaper = new ChooseBonusAdapter(mData, this);
		checkTags = new Vector<Boolean>();
		//根据输入金额更新收益、按钮文字及充值状态
		inputAmtEtv.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				getProfit();
				if (StringUtil.isNotEmpty(s.toString())) {
					if (Float.parseFloat(inputAmtEtv.getText().toString()) >= Float.parseFloat(minInvestAmt)) {
						if ((Float.parseFloat(inputAmtEtv.getText()
								.toString()) <= Float
								.parseFloat(availableAmt))
								&& Float.parseFloat(inputAmtEtv.getText()
										.toString()) >= Float
										.parseFloat(bonusMin)) {
							
							gotoInputPwdBtn.setEnabled(true);
							// The shortfall is rounded up to whole yuan; when the balance covers
							// the amount the result is zero or negative and the else branch below
							// runs.
							needcharge = String.valueOf((int)Math.ceil(Double
									.parseDouble(inputAmtEtv.getText()
											.toString())
									- Double.parseDouble(myBalance)));
							if (Double.parseDouble(needcharge) > 0) {
								investBtnTv
										.setText("余额不足还需充值" + needcharge + "元");
								NeedCharge = true;
							} else {
								investBtnTv.setText("立即投资");
								NeedCharge = false;
							}
							
						} else {
							investBtnTv.setText("立即投资");
							NeedCharge = false;
						}
					} else {
						NeedCharge = false;
						investBtnTv.setText("最小起投金额"+minInvestAmt+"元");
					}
				} else {
					// Clearing the input is the one path in this watcher that disables the button.
					investBtnTv.setText("请输入投资金额");
					gotoInputPwdBtn.setEnabled(false);
					NeedCharge = false;
				}	
			}
		});
		//EditText只可以输入0-9以及.
		inputAmtEtv.setKeyListener(new NumberKeyListener() {
			
			@Override
			public int getInputType() {
				return android.text.InputType.TYPE_CLASS_TEXT;
			}
			
			@Override
			protected char[] getAcceptedChars() {
				char[] mychar;
				if (type.equals("40")) {
					mychar = new char[] { '0', '1', '2', '3', '4','5', '6', '7', '8', '9','.' };
				}else {
					mychar = new char[] { '0', '1', '2', '3', '4', '5', '6','7', '8', '9' };
				}
				return mychar;
			}
		});

		// The back action hides the soft keyboard before finishing, so it does not stay open over
		// the previous screen.
		setTopbarAllAtt(R.drawable.common_back_arrow_white,
				R.color.common_btn_color, name, -1, null, -1,
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Tools.hideKeyboard(InputInvestAmtActivity.this);
						finish();
					}
				}, null);
	}

	/**
	 * Switches on resultCode, not requestCode, and only 0 is handled. The "id" extra is a 1-based
	 * position in mData, -1 means no bonus, and any other value changes nothing but still reloads
	 * the profit.
	 */
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		int id;
		switch (resultCode) {
		case 0:
			id = data.getIntExtra("id", 0);
			if (id > 0) {
				// Turns the position into a list index, e.g. id 2 selects mData.get(1).
				id = id - 1;
				if ("1".equals(mData.get(id).getBonus_type())) {
					selectetBonus.setText(mData.get(id).getNameTile() + "-¥"
							+ mData.get(id).getCash() + "--"
							+ mData.get(id).getUsing_range());
				} else if ("2".equals(mData.get(id).getBonus_type())) {
					selectetBonus.setText(mData.get(id).getNameTile() + "-"
							+ mData.get(id).getRate() + "%-"
							+ mData.get(id).getUsing_range());
				}
				bonusMin = mData.get(id).getMin();
				bonusAmt = mData.get(id).getCash();
				// Checks the current amount again against the new bonus minimum; only the button
				// state changes here, not the label.
				if (StringUtil.isNotEmpty(inputAmtEtv.getText().toString())) {
					if (Float.parseFloat(inputAmtEtv.getText().toString()) < Float
							.parseFloat(bonusMin)) {
						NeedCharge = false;
						gotoInputPwdBtn.setEnabled(false);
					} else {
						gotoInputPwdBtn.setEnabled(true);

					}
				}
				bonusId = mData.get(id).getUser_bonus_id();
				bonusType = mData.get(id).getBonus_type();
				bonusRate = mData.get(id).getRate();
			
			} else if (id == -1) {
				bonusMin = "0";
				bonusAmt = "0";
				bonusId = "";
				bonusType = "0";
				selectetBonus.setText("暂不使用优惠券");
				String currentAmt = inputAmtEtv.getText().toString();
				// Putting the same text back runs the watcher again, so the label and shortfall
				// are recomputed with bonusMin at "0". setSelection keeps the cursor at the end.
				inputAmtEtv.setText(currentAmt);
				inputAmtEtv.setSelection(currentAmt.length());
			}
			
			// Runs after every handled result, so the expected profit matches the current bonus or
			// the lack of one.
			getProfit();
			break;
		
		default:
			break;
		}
	};

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_bonus_btn:
			// Click guard so a fast double tap does not open the bonus list twice.
			if (!NoDoubleClickUtils.isDoubleClick()) {
				UMengUtils.onEvent(InputInvestAmtActivity.this, "invest_pag_use_coupons");
				Intent i = new Intent(InputInvestAmtActivity.this,
						InvestmentBonusActivity.class);
				i.putParcelableArrayListExtra("mData", mData);
				startActivityForResult(i, 0);
				overridePendingTransition(R.anim.next_in_translate, 0);
			}
			break;
		case R.id.goto_input_pwd_btn:
			// 跳转到输入交易密码界面
			if (!NoDoubleClickUtils.isDoubleClick()) {
				// Rejects any amount with a leading zero, such as "0", "05" or "0.5"; an empty
				// field does not start with "0" and goes on.
				if(inputAmtEtv.getText().toString().startsWith("0")){
					showToast("金额输入错误");
				}else {
					//需要充值的进入充值流程
					if (NeedCharge) {
						// The charge flow reads needcharge as set by the watcher or, for debt
						// projects, by getBalance.
						getChargeCardList();
					} else {
						submit();	
					}
				}
				
			}
			break;
		case R.id.invest_agreement:
			// map1 and map2 come from initAgreement, and the title shown on the link becomes the
			// web page title.
			UMengUtils.investAgreemnet(this, model);
			String title = (String) invest_Agreement.getText();
			getAgreement(map1, title);
			break;
		case R.id.assignment_agreement:
			UMengUtils.investTradsferAgreement(this, model);
			String title_assignment = (String) assignment_Agreement.getText();
			getAgreement(map2, title_assignment);
			break;
		default:
			break;
		}
		
	}

	/**
	 * Shows a progress dialog, dismissed in both callbacks. For debt projects it recomputes the
	 * shortfall against the full transfer amount, because the input is fixed.
	 */
	private void getBalance() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_balance");
		asyncTask(new OkHttpClientManager.ResultCallback<BalanceReturnModel>() {

			@Override
			public void onResponse(BalanceReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					myBalance = response.getItems().getBalance();
					balanceAmtTv.setText(Utils.getMoneyFormat(myBalance));
					if (type.equals(DEBT_ITEM)) {
						float canInvest= Float.parseFloat(model.getCan_invest_amount());
						float userMoeny = Float.parseFloat(myBalance);
						remainAmtTv.setText(Utils.getMoneyFormat(model.getCan_invest_amount()));
						inputAmtEtv.setEnabled(false);
						// This setText runs the watcher first, so the label and NeedCharge set
						// below replace what the watcher wrote.
						inputAmtEtv.setText(model.getCan_invest_amount());
						// Equal amounts count as enough balance, and the label stays "invest now".
						if (canInvest > userMoeny) {
							// Here the shortfall is rounded up to whole yuan. For example,
							// 1000 - 250.5 gives 750.
							int needRecharge =(int) Math.ceil(Double.parseDouble(model.getCan_invest_amount()) - Double.parseDouble(myBalance));
							investBtnTv.setText("余额不足，还需充值" + needRecharge + "元");
							needcharge = ""+needRecharge;
							NeedCharge = true;
						} else {
							investBtnTv.setText("立即投资");
						}
					}
					
				}else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
		}, map);
	}
	
	/**
	 * The server sends back the text for the input field's hint.
	 */
	private void getPercent() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "get_invest_percent");
		map.put("project_way", projectWay);
		map.put("project_id", projectId);
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<CommonReturnModel>() {

			@Override
			public void onResponse(CommonReturnModel response) {
				if (response.getStatus().equals("2000")) {
					inputAmtEtv.setHint(response.getItems());
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
				
			}

			@Override
			public void onError(Exception e) {
				handleException(e);
			}
		}, map);
	}
	
	/**
	 * Fills availableAmt, which limits the amount in both the watcher and submit.
	 */
	private void getCanInvestAmt() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "project_left_amount");
		map.put("project_id", projectId);
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<CommonReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(CommonReturnModel response) {
				if (response.getStatus().equals("2000")) {
					availableAmt =response.getItems();
					remainAmtTv.setText(Utils.getMoneyFormat(availableAmt));
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
				
			}
		}, map);
	}
	
	/**
	 * A first list item whose get__EMPTY value is "__EMPTY" means no bonuses; the entry button is
	 * then hidden and mData is cleared.
	 */
	private void getBonus() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_usable_bonus");
		map.put("project_id", projectId);
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<UsableBonusReturnModel>() {

			@Override
			public void onResponse(UsableBonusReturnModel response) {
				if (response.getStatus().equals("2000")) {
					ArrayList<UsableBonusModel> returnDatas = response.getItems().getList();
					if (returnDatas != null && !"__EMPTY".equals(returnDatas.get(0).get__EMPTY()) ) {
						if (returnDatas.size() > 0) {
							gotoBonusBtn.setVisibility(View.VISIBLE);
							// The count comes from the server's count field, not from the list
							// size.
							selectetBonus.setText(response.getItems().getCount()+"个可使用");

							// Appends to the list the adapter was built with, without clearing it
							// first.
							for (int i = 0; i < returnDatas.size(); i++) {
								mData.add(returnDatas.get(i));
							}
						}
						
					} else {
						gotoBonusBtn.setVisibility(View.INVISIBLE);
						mData.clear();
					}
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
				
			}

			@Override
			public void onError(Exception e) {
				handleException(e);
			}
		}, map);
	}
	//获取投资收益
	private void getProfit() {
		if (!StringUtil.isNotEmpty(inputAmtEtv.getText().toString()) ||(Float.valueOf(minInvestAmt) > Float.valueOf(inputAmtEtv.getText().toString()))) {
			expectProfitTV.setText("");
			bonusRateTv.setText("");
			expectProfitTV.setVisibility(View.INVISIBLE);
			bonusRateTv.setVisibility(View.INVISIBLE);
			return;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "invest_profit");
		map.put("type", "0");
		map.put("project_way", projectWay);
		map.put("project_id", projectId);
		map.put("cash", inputAmtEtv.getText().toString());
		if (StringUtil.isNotEmpty(bonusId)) {
			map.put("user_bonus_id", bonusId);
		}
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<BackCashModel>() {

			@Override
			public void onResponse(BackCashModel response) {
				if (response.getStatus().equals("2000")) {
					CashModel items = response.getItems();
					if (StringUtil.isNotEmpty(items.getInterest())) {
						expectProfitTV.setVisibility(View.VISIBLE);
						// Html.fromHtml gives the grey caption and the blue amount in one
						// TextView.
						expectProfitTV.setText(Html.fromHtml("<font color='#8c8c8c'>预期收益  </font>" +
								"<font color='#26aeed'>" + items.getInterest() 
								+ "</font><font color='#26aeed'>元 </font>"));
					} else {
						expectProfitTV.setVisibility(View.INVISIBLE);
					}
					
					// The extra interest line appears only when the coupon interest is present and
					// not "0".
					if (StringUtil.isNotEmpty(items.getCouponInterest()) && !"0".equals(items.getCouponInterest())) {
						bonusRateTv.setText(Html.fromHtml("<font color='#8c8c8c'>额外加息奖励  </font>" +
								"<font color='#26aeed'>" + items.getCouponInterest() 
								+ "</font><font color='#26aeed'>元 </font>"));
						bonusRateTv.setVisibility(View.VISIBLE);
					} else {
						bonusRateTv.setVisibility(View.INVISIBLE);
					}
					
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				handleException(e);
			}
		}, map);

	}
	
	

	/**
	 * Uses only the first returned card. A null card number sends the user to add a new card.
	 * Otherwise the shortfall picks the path: with minimum 100 and limit 5000, 80 opens a dialog
	 * that charges 100, 180 charges 180, and 6000 shows the limit toast.
	 */
	private void getChargeCardList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_rechargeCards");
		asyncTask(new OkHttpClientManager.ResultCallback<ChargeCardReturnModel>() {
			
			@Override
			public void onResponse(ChargeCardReturnModel result) {
				dismissProgressDialog();
				if (result.getStatus().equals("2000")) {
					if (result.getItems().get(0).getCard_number() == null) {
						Intent intent = new Intent(InputInvestAmtActivity.this,
								ChargeByNewCardActivity.class);
						intent.putExtra("cash", needcharge);
						intent.putExtra("min_money", result.getMin_money());
						startActivity(intent);
					} else {

						final BankCardInfoModel item = new BankCardInfoModel();
						item.setCardName(result.getItems().get(0).getName());
						String strCard = result.getItems().get(0)
								.getCard_number();
						// Keeps only the last four digits of the card number for display.
						item.setCardNumber(strCard.substring(
								strCard.length() - 4, strCard.length()));
						item.setId(result.getItems().get(0).getId());
						item.setType("");
						item.setBankId(result.getItems().get(0).getBank_id());
						item.setNote(result.getItems().get(0).getNote());
						if (Integer.valueOf(needcharge) < Integer
								.valueOf(result.getMin_money()).intValue()) {
							minMoney = result.getMin_money();
							ChargeMinTipDialog.IClickListener listenr = new ChargeMinTipDialog.IClickListener() {

								@Override
								public void onClick() {
									// The dialog's confirm charges the minimum amount, not the
									// smaller shortfall.
									Task = new AuthedChargeAsycTaskUtils(item,
											InputInvestAmtActivity.this,
											minMoney,"to_jsx");
									Task.execute();
								}
							};
							ChargeMinTipDialog dialog = new ChargeMinTipDialog(
									InputInvestAmtActivity.this, listenr,
									result.getMin_money());
							dialog.initDialog().show();

						} else if (Integer.valueOf(needcharge).intValue() >= Integer
								.valueOf(result.getMin_money()).intValue()
								&& Integer.valueOf(needcharge).intValue() <= Integer
										.valueOf(
												result.getItems().get(0)
														.getLimit()).intValue()) {
							Task = new AuthedChargeAsycTaskUtils(item,
									InputInvestAmtActivity.this, needcharge,"to_jsx");

							Task.execute();
						} else {
							showShortToast("该银行卡单笔充值限额为" +
									result.getItems().get(0).getLimit() + "元");
						}

					}
				}else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
			
			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
		}, map);
	}
	/**
	 * 根据项目类型设置协议标题及请求参数
	 */
	public void initAgreement() {
		if (projectWay.equals("10")) {
			invest_Agreement.setVisibility(View.VISIBLE);
			assignment_Agreement.setVisibility(View.VISIBLE);
			invest_Agreement.setText("《投资咨询与管理服务协议》");
			assignment_Agreement.setText("《债权转让协议》");
			map1 = new HashMap<String, String>();
			map2 = new HashMap<String, String>();
			map1.put("request", "invest_agreement");
			map1.put("type", "argument");
			map2.put("request", "invest_agreement");
			map2.put("type", projectWay);
		}else if (projectWay.equals("20")) {
			invest_Agreement.setVisibility(View.VISIBLE);
			assignment_Agreement.setVisibility(View.GONE);
			invest_Agreement.setText("《应收账款转让及回购协议》");
			map1 = new HashMap<String, String>();
			map1.put("request", "invest_agreement");
			map1.put("type", projectWay);
		}else if (projectWay.equals("30")) {
			invest_Agreement.setVisibility(View.VISIBLE);
			assignment_Agreement.setVisibility(View.GONE);
			invest_Agreement.setText("《九斗鱼九省心投资协议》");
			map1 = new HashMap<String, String>();
			map1.put("request", "invest_agreement");
			map1.put("type", projectWay);
			}else if (projectWay.equals("40")) {
				invest_Agreement.setVisibility(View.VISIBLE);
				assignment_Agreement.setVisibility(View.GONE);
				invest_Agreement.setText("《站内债权转让协议》");
				map1 = new HashMap<String, String>();
				map1.put("request", "invest_credit_assign_agreement");
				map1.put("type", projectWay);
		}else if (projectWay.equals("50")) {
			invest_Agreement.setVisibility(View.VISIBLE);
			assignment_Agreement.setVisibility(View.VISIBLE);
			invest_Agreement.setText("《投资咨询与管理服务协议》");
			assignment_Agreement.setText("《债权转让协议》");
			map1 = new HashMap<String, String>();
			map2 = new HashMap<String, String>();
			map1.put("request", "invest_agreement");
			map1.put("type", "argument");
			map2.put("request", "invest_agreement");
			map2.put("type", projectWay);
		}else if (projectWay.equals("60")) {
			invest_Agreement.setVisibility(View.VISIBLE);
			assignment_Agreement.setVisibility(View.VISIBLE);
			invest_Agreement.setText("《投资咨询与管理服务协议》");
			assignment_Agreement.setText("《债权转让协议》");
			map1 = new HashMap<String, String>();
			map2 = new HashMap<String, String>();
			map1.put("request", "invest_agreement");
			map1.put("type", "argument");
			map2.put("request", "invest_agreement");
			map2.put("type", projectWay);
		}
	}
	/**
	 * 获取协议网页链接
	 */
	private void getAgreement(Map<String, String> map, final String title){
		map.put("project_id", projectId);
		map.put("investCash", inputAmtEtv.getText().toString());
		asyncTask(new OkHttpClientManager.ResultCallback<AgreementReturnModel>() {
			
			@Override
			public void onResponse(AgreementReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					info = response.getItems().getInfo();
					if (StringUtil.isNotEmpty(info)) {
						
						Intent i = new Intent(InputInvestAmtActivity.this,
								AgreementWebViewActivity.class);
						i.putExtra("url", info);
						i.putExtra("flag", "invest_agreement");
						i.putExtra("title", title);
						startActivity(i);
						
					}
					
				}else {
					handleStatus(response.getStatus(), response.getMsg());
				}
				
			}
			
			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
		}, map);	
	}
	
	
	/**
	 * Non-debt amounts are checked in order: empty, above available, leading zero, below minimum,
	 * below bonus minimum, then the remainder. Example with 1050 available: 1000 leaves 50 and is
	 * refused, 1050 leaves 0 and passes, 900 leaves 150 and passes.
	 */
	private void submit() {
		if (!type.equals(DEBT_ITEM)) {
			if (inputAmtEtv.getText().toString().equals("")
					|| inputAmtEtv.getText().toString() == null) {
				showPositionToast("请输入投资金额");
			} else if (Float.parseFloat(inputAmtEtv.getText().toString()) > Float
					.parseFloat(availableAmt)) {
				showPositionToast("投资金额不能大于可投金额");
			} else if (inputAmtEtv.getText().toString().startsWith("0")) {
				showPositionToast("请输入正确的投资金额");
			} else if (Float.parseFloat(inputAmtEtv.getText().toString()) < Float
					.parseFloat(minInvestAmt)) {
				showPositionToast("最小起投金额" + minInvestAmt + "元");
			} else if (Float.parseFloat(inputAmtEtv.getText().toString()) < Float
					.parseFloat(bonusMin)) {
				// When bonusType is neither cash nor rate, this branch shows no toast and the
				// dialog is not opened.
				if (bonusType.equals(CASH_BONUS)) {
					showPositionToast("投资金额不小于" + bonusMin + "元才能使用该红包");
				} else if (bonusType.equals(RATE_BONUS)) {
					showPositionToast("投资金额不小于" + bonusMin + "元才能使用该加息券");
				}
			} else if (Float.parseFloat(availableAmt)
					- Float.parseFloat(inputAmtEtv.getText().toString()) < 100
					&& Float.parseFloat(availableAmt)
							- Float.parseFloat(inputAmtEtv.getText()
									.toString()) > 0) {
				showPositionToast("投资后项目剩余金额需大于100元");
			} else {
				showPwdDialog();
			}
		} else {
			// Debt projects skip every check because their amount is fixed by initTask.
			showPwdDialog();
		}
	}

	/**
	 * payAmt is the raw input. For a cash bonus the shown amount subtracts the bonus as a float,
	 * e.g. 1000 minus 50 gives "950.0". A rate bonus shows the full amount.
	 */
	private void showPwdDialog() {
		String payAmt = inputAmtEtv.getText().toString();
		String actPayAmt = String.valueOf(Float.parseFloat(inputAmtEtv.getText().toString()) - Float.parseFloat(bonusAmt));
		if (bonusType.equals(CASH_BONUS)) {
			InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(
					this,
					"投资"+ name, payAmt,
					"余额支付"+ actPayAmt+ "元(红包抵扣"+ bonusAmt+ "元)",
					projectId, bonusId, "jsx_pay", type, bonusType);
			dialog.initDialog().show();

		} else if (bonusType.equals(RATE_BONUS)) {
			InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(this, "投资"+ name,
					payAmt, "余额支付" + inputAmtEtv.getText().toString() + "元",
					projectId, bonusId, "jsx_pay", type, bonusType);
			dialog.initDialog().show();
		} else if (bonusType.equals(NO_BONUS)) {
			// With no bonus only types "1" and "3" open the dialog, and both use the constructor
			// without bonus id and type. Other types do nothing.
			if ("1".equals(type)) {
				InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(this, "投资"+ name,
						payAmt, "余额支付" + inputAmtEtv.getText().toString() + "元",
						projectId, type, "jsx_pay");
				dialog.initDialog().show();
			} else if ("3".equals(type)) {
				InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(this, "投资"+ name,
						payAmt, "余额支付" + inputAmtEtv.getText().toString() + "元",
						projectId, type, "jsx_pay");
				dialog.initDialog().show();
			}
			
		}
	}

		
	}
