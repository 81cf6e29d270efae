/*
 * Lets the user enter a withdrawal amount and a destination card, checks the amount locally, then
 * asks the server for a pre-withdraw quote before any password is taken. initView reads the
 * balance, bank icon, info message, card type, minimum amount and an optional preset card from the
 * launching intent. The confirm button runs the checks in onClick and then WithDrawPreAsyncTask,
 * whose success response is kept in modelReturn and shown through showWarnDialog. Confirming that
 * dialog calls showPwdDialog, which hands the chosen card and modelReturn's items to the
 * trade-password dialog. A different card can come back from ChooseWithdrawCardActivity through
 * onActivityResult.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.WithdrawCardModel;
import com.tornetix.jiudouyu.data.WithdrawPreReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;
import com.tornetix.jiudouyu.view.WithDrawTAnd1Dialog;
import com.tornetix.jiudouyu.view.WithdrawTipDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 提现申请界面
 */
public class WithDrawConfirmActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * onActivityResult matches this code to pick out the card chooser's reply from other results.
	 */
	public static final int REQUSET = 1; // 选择提现银行卡的请求码
	private TextView canWithdrawAmt;
	private LinearLayout chooseWithdrawCard;
	private LinearLayout confirmBtn;
	private EditText withdrawAmt;

	private WithdrawCardModel model;
	/**
	 * Set by every pre_withdraw response; showPwdDialog reads its items, so the password dialog is
	 * only reached after that response has arrived.
	 */
	private WithdrawPreReturnModel modelReturn = null;


	/**
	 * 银行卡尾号信息
	 */
	private TextView bankInfo;
	/***
	 * 银行卡名
	 */
	private TextView bankNameTv;
	/**
	 * Kept as the raw extra; it may contain thousands commas, which onClick strips before
	 * comparing.
	 */
	private String balance;
	private LinearLayout withdraw_info;
	private ImageView bankIcon;
	private String bank_icon;
	private String withdraw_message;
	/**
	 * "authcard" fixes the card so it cannot be changed; any empty value falls back to "card".
	 */
	private String type;
	/**
	 * Kept as text because it is used both in the hint and, parsed as a double, in the minimum
	 * check.
	 */
	private String minMoney;
	private String maxMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_draw_confirm);
		initView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply with result code 0 and a data intent replaces the card; any other reply
		// keeps the current one.
		if (requestCode == REQUSET && resultCode == 0 && data != null) {
			model = (WithdrawCardModel) data.getSerializableExtra("bank");
			if (model != null) {
				String info = model.toString();
				ImagerLoaderUtils.getIntance().displayImage2(model.getImage(),
						bankIcon, R.drawable.banner_default);
				bankNameTv.setText(model.getName());
				// Here the label carries the bank name before the tail number, while initView
				// shows only the tail number.
				bankInfo.setText(model.getName() + "(尾号" + model.getCard_number() + ")");
				setTopbarTitle("提现申请");
				Loger.d("JDY_DEBUG", info);
			}
		}
	}

	/***
	 * 初始化界面
	 */
	private void initView() {
		Intent intent = getIntent();
		this.balance = intent.getStringExtra("available_money");
		bank_icon = intent.getStringExtra("bank_icon");
		bankIcon = (ImageView) findViewById(R.id.bank_icon);
		ImagerLoaderUtils.getIntance().displayImage2(bank_icon,bankIcon,R.drawable.banner_default);
		withdraw_message = intent.getStringExtra("withdraw_message");
		type = intent.getStringExtra("type");
		if(StringUtil.isEmpty(type)){
			type = "card";
		}
		minMoney = intent.getStringExtra("min_money");
		// With no "min_money" extra the minimum is 100, shown in the hint and enforced in onClick.
		if(StringUtil.isEmpty(minMoney)){
			minMoney = "100";
		}
		// May be null; showPwdDialog asks the user to choose a card when none has been chosen.
		model = (WithdrawCardModel) intent.getSerializableExtra("withdraw_banks");
		chooseWithdrawCard = (LinearLayout) findViewById(R.id.goto_bank_list_btn);
		chooseWithdrawCard.setOnClickListener(this);
		ImageView arrow = (ImageView) findViewById(R.id.arrow);
		if("authcard".equals(type)){
			// This must follow setOnClickListener, because setting a click listener makes the view
			// clickable again.
			chooseWithdrawCard.setClickable(false);
			arrow.setVisibility(View.INVISIBLE);
		}else{
			chooseWithdrawCard.setClickable(true);
			arrow.setVisibility(View.VISIBLE);
		}
		withdrawAmt = (EditText) findViewById(R.id.invest_amt_tv);
		withdrawAmt.setHint("最少提现"+minMoney+"元");
		confirmBtn = (LinearLayout) findViewById(R.id.new_bank_card_next_btn);
		confirmBtn.setOnClickListener(this);
	    confirmBtn.setEnabled(false);
		Tools.CheckClickable(withdrawAmt, confirmBtn);
		canWithdrawAmt = (TextView)findViewById(R.id.can_withdraw_amt);
		// The balance is placed into the HTML exactly as received, commas included.
		canWithdrawAmt.setText(Html.fromHtml("<font color='#c0c0c0'>账户可提余额  </font>"
				+"<font color='#26aeed'>"+balance+"</font>"
				+"<font color='#c0c0c0'>元</font>"));

		bankInfo = (TextView) findViewById(R.id.my_selected_bank_tv);
		bankNameTv = (TextView) findViewById(R.id.bank_name);

		if(null!=model){
			bankNameTv.setText(model.getName());
			bankInfo.setText("尾号" + model.getCard_number());
		}

		withdraw_info = (LinearLayout)findViewById(R.id.withdraw_info);
		withdraw_info.setOnClickListener(this);
		
		withdrawAmt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// 小数点后最多保留两位
				if (s.toString().contains(".")) {
					// Digits after the point are cut to two: "12.345" has its point at index 2, 6
					// - 1 - 2 = 3 > 2, so it becomes the first 5 characters, "12.34". The cursor
					// is moved to the end because setText resets it.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						withdrawAmt.setText(s);
						withdrawAmt.setSelection(s.length());
					}
				}
				// 只输入点时在前面补0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					withdrawAmt.setText(s);
					withdrawAmt.setSelection(2);
				}
				// 以0开头且第二位不是点时只保留0
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// "05" is cut back to "0", while "0.5" is left alone; a number may start with
					// 0 only before a point.
					if (!s.toString().substring(1, 2).equals(".")) {
						withdrawAmt.setText(s.subSequence(0, 1));
						withdrawAmt.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		setTopbarAllAtt(R.drawable.common_back_arrow_white,
				R.color.common_btn_color, "提现申请", -1, null, -1, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						finish();
					}
				}, null);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.goto_bank_list_btn:
				Intent intent = new Intent();
				intent.putExtra("from","WithDrawConfirm");
				intent.setClass(WithDrawConfirmActivity.this,
						ChooseWithdrawCardActivity.class);
				startActivityForResult(intent, REQUSET);
				break;
			case R.id.new_bank_card_next_btn: //弹出数据请求Dialog（用户确认信息）

				// parseDouble throws NumberFormatException for empty or malformed text, such as an
				// empty field, and the catch turns that into a toast. Each check that fails breaks
				// out of the switch, so no request is sent.
				try {
					// 0.判断一些特殊情况，是否给其发送数据请求。
					// 1.判断用户输入的提现金额是否大于他的账户余额
					if (withdrawAmt.getText().toString().startsWith(".")) {
						showPositionToast("请输入正确的提现金额");
						break;
					}
					// Commas are removed first, so a balance of "1,200.50" compares as 1200.5.
					if (Double.parseDouble(withdrawAmt.getText().toString()) > Double
							.parseDouble(this.balance.replace(",", ""))) {
						showShortToast("提现金额不能大于账户余额");
						break;
					}
					if (withdrawAmt.getText().toString().startsWith("0")) { // 第一位已经是0了.
						if (withdrawAmt.getText().toString().length() > 1) { // 输入值不止一位.
							if (!withdrawAmt.getText().toString().substring(1, 2)
									.equals(".")) { // 第二位不是.
								showPositionToast("请输入正确的提现金额");
								break;
							}
						}
					}
					// Input such as "0.00" passes the checks above and is rejected here.
					if (Double.parseDouble(withdrawAmt.getText().toString()) == 0) {
						showShortToast("请输入正确的提现金额");
						break;
					}
					// With the default minimum, "99.99" is rejected and "100" is accepted.
					if (Double.parseDouble(withdrawAmt.getText().toString()) < Double.parseDouble(minMoney)) {
						showShortToast("最少提现" + minMoney + "元");
						break;
					}
					// 发起提现请求
					WithDrawPreAsyncTask();
				} catch (NumberFormatException nfe) {
					showPositionToast("请输入正确的金额");
				}
				break;
			case R.id.withdraw_info:
				// Shows the withdraw_message extra in its own dialog.
				new WithDrawTAnd1Dialog(WithDrawConfirmActivity.this, withdraw_message).initDialog().show();
				break;
			default:
				break;
		}
	}

	/**
	 * 第一步信息填写成功后，弹出dialog提示用户确认信息
	 * 
	 */
	protected void showWarnDialog(String tax, String actWithdraw, String withdrawAmt, String leftAmt) {
		// The first button moves on to the password dialog. The second opens MainActivity with
		// FLAG_ACTIVITY_CLEAR_TOP, which removes the activities above it, this one included, when
		// it is already in the task.
		WithdrawTipDialog.DoubleClickListener listenr = new WithdrawTipDialog.DoubleClickListener() {

			@Override
			public void onClick() { //确认
				showPwdDialog();// 输入交易密码弹出框
			}

			@Override
			public void onClick2() { //暂不提现
				Intent intent = new Intent();
				intent.setClass(WithDrawConfirmActivity.this,
						MainActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", "to_invest_list");
				startActivity(intent);
			}
		};
		WithdrawTipDialog dialog = new WithdrawTipDialog(
				WithDrawConfirmActivity.this,
				listenr,tax,actWithdraw,withdrawAmt,leftAmt);
		dialog.initDialog().show();
	}

	/**
	 * 输入交易密码dialog
	 */
	protected void showPwdDialog() {
		// A card is needed for the password dialog, since its name, tail number and id are passed
		// on.
		if (model == null) {
			showShortToast("请选择提现银行卡");
			return;
		}
		// The amount is read from the field again at this moment, not taken from the quote.
		InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(
				WithDrawConfirmActivity.this, "提现申请",
				this.withdrawAmt.getText().toString(), "提现到" + model.getName()
				+ "(尾号" + model.getCard_number() + ")", model.getId(),modelReturn.getItems(),"withdraw_pay");
		dialog.initDialog().show();
	}

	private void WithDrawPreAsyncTask() {
		Map<String, String> map = new HashMap<String, String>();

		map.put("request", "pre_withdraw");
		map.put("cash", this.withdrawAmt.getText().toString());

		asyncTask(new OkHttpClientManager.ResultCallback<WithdrawPreReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(WithdrawPreReturnModel response) {
				// Stored before the status check, so a failed response also replaces the previous
				// quote.
				modelReturn = response;
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					// Arguments map in order: fee to tax, cash to actWithdraw, oriCash to
					// withdrawAmt and free_num to leftAmt.
					showWarnDialog(response.getItems().getFee(),response.getItems().getCash(),response.getItems().getOriCash(),response.getItems().getFree_num());
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
		Loger.d("JDY_DEBUG", "提现请求:pre_withdraw");
	}
}
