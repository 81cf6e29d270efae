/*
 * Lets the user register a new withdrawal bank card, then opens the withdrawal confirmation
 * screen. On creation it fetches the selectable banks into datas, which the bank picker dialog
 * reads; picking a bank stores its id. The next button checks the bank and a 16 to 20 character
 * card number, then posts the card. On status "2000" it fetches the user's withdrawal cards and
 * starts WithDrawConfirmActivity with the first card and the amount limits, then finishes.
 * Requests go through the inherited asyncTask, and each response handler dismisses the progress
 * dialog first.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.ChargeBankInfoModel;
import com.tornetix.jiudouyu.data.ChargeBankReturnModel;
import com.tornetix.jiudouyu.data.WithdrawCardListReturnModel;
import com.tornetix.jiudouyu.data.WithdrawCardModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.ChooseBankDialog;
import com.tornetix.jiudouyu.view.MyEditText;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加提现银行卡界面
 * 
 */
public class WithDrawBankByNewCardActivity extends AbstractActivity{

	/**
	 * Banks offered by the picker; stays empty until the bank_withDrawBanks reply is appended, so
	 * a dialog opened earlier receives an empty list.
	 */
	private ArrayList<ChargeBankInfoModel> datas;
	private RelativeLayout gotoBankListBtn;
	private TextView userNameTv, selectTip;
	private MyEditText newBankCardNumber;
	/**
	 * Null until a bank is picked; the next button will not submit while it is empty, and addBank
	 * sends it as bankType.
	 */
	private String selectedBankId;
	private String selectBankName;
	private LinearLayout nextBtn;

	// 已添加银行卡列表
	private ArrayList<WithdrawCardModel> withdrawCardist;
	/**
	 * Enlarged echo of the card number being typed, hidden while the field is empty.
	 */
	private TextView bigTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_with_draw_bank_card);
		// initView must run first because it creates datas, which the initTask callback appends
		// to.
		initView();
		initTask();
	}

	private void initView() {
		datas = new ArrayList<ChargeBankInfoModel>();
		bigTv = (TextView) findViewById(R.id.big_text);
		userNameTv = (TextView) findViewById(R.id.user_name_tv);
		// Cardholder name is read from preferences under "real_name" rather than entered here.
		userNameTv.setText(PrefUtil.getStringPref(this, "real_name"));
		newBankCardNumber = (MyEditText) findViewById(R.id.input_bank_card_number_tv);
		newBankCardNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Reads the field itself rather than s, so the echo always mirrors the current
				// full text.
				if (StringUtil.isEmpty(newBankCardNumber.getText().toString())) {
					bigTv.setVisibility(View.GONE);
				} else {
					bigTv.setVisibility(View.VISIBLE);
					bigTv.setText(newBankCardNumber.getText().toString());
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		selectTip = (TextView) findViewById(R.id.my_selected_bank_tv);
		nextBtn=(LinearLayout) findViewById(R.id.new_bank_card_next_btn);
		nextBtn.setOnClickListener(v -> {
			MobclickAgent.onEvent(this, "coupon_2");
			// Checks run in order and stop at the first failure: no bank, then empty number, then
			// length. A 15 character number gets the format toast, while 19 characters reaches
			// addBank.
			if(StringUtil.isEmpty(selectedBankId))
				showPositionToast("请选择开户行");
			else if(StringUtil.isEmpty(newBankCardNumber.getText().toString()))
				showShortToast("请输入银行卡号");
			else if(newBankCardNumber.getText().toString().length() < 16 ||newBankCardNumber.getText().toString().length() > 20)
				showShortToast("银行卡格式有误，请重新输入");
			else{
				addBank();
			}
		});

		gotoBankListBtn = (RelativeLayout) findViewById(R.id.goto_bank_list_btn);
		gotoBankListBtn.setOnClickListener(v -> {
			// A new dialog is built on each click; its callback copies the chosen model's name
			// into the label and keeps its id for submission.
			ChooseBankDialog dialog = new ChooseBankDialog(this, model -> {
				selectTip.setText(model.getName());
				selectedBankId = model.getId();
				selectBankName = model.getName();
			}, datas);
			dialog.initDialog().show();
		});
		// Back arrow in the top bar simply finishes the screen.
		setTopbarAllAtt(R.drawable.common_back_arrow_white, R.color.common_btn_color, "添加提现银行卡", -1, null, -1, v -> finish(), null);
	}

	private void initTask() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_withDrawBanks");
		asyncTask(new OkHttpClientManager.ResultCallback<ChargeBankReturnModel>() {
			@Override
			public void onError(Exception e) {
				handleException(e);
			}
			@Override
			public void onResponse(ChargeBankReturnModel response) {
				dismissProgressDialog();
				// Only status "2000" fills the bank list; any other status goes to handleStatus
				// with the server message.
				if (response.getStatus().equals("2000")) {
					if (response.getItems().size() != 0) {
						for (int i = 0; i < response.getItems().size(); i++) {
							datas.add(response.getItems().get(i));
						}
					}
				} else {

					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
		Loger.d("JDY_DEBUG", "获取可选银行信息:bank_withDrawBanks");
	}

	/**
	 * Posts the chosen bank id and raw card text. Status "2000" chains to the card list request,
	 * "4000" shows the server message, other statuses give no feedback, and a JSON parse failure
	 * is only printed.
	 */
	protected void addBank() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_addWithDrawCard");
		map.put("bankType", selectedBankId);
		map.put("card_number", newBankCardNumber.getText().toString());
		asyncTask(new OkHttpClientManager.ResultCallback<String>() {
			@Override
			public void onError(Exception e) {
				handleException(e);
			}
			@Override
			public void onResponse(String result) {
				dismissProgressDialog();
				try {
					JSONObject jsonObject = new JSONObject(result);
					if("2000".equals(jsonObject.getString("status"))){
						// 提现
						WithdrawCardListAsyncTask();
					}else if("4000".equals(jsonObject.getString("status"))){
						showPositionToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		}, map);
		Loger.d("YUY_DEBUG", "提现:bank_addWithDrawCard");
	}

	private void WithdrawCardListAsyncTask() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_withdrawCards");
		asyncTask(new OkHttpClientManager.ResultCallback<WithdrawCardListReturnModel>() {
			@Override
			public void onError(Exception e) {
				handleException(e);
			}
			@Override
			public void onResponse(WithdrawCardListReturnModel response) {
				dismissProgressDialog();
				// The list is read without a size check: an empty list makes get(0) throw here;
				// after the "__EMPTY" sentinel clears it, no card is passed on below.
				withdrawCardist = response.getItems().getList();
				if("__EMPTY".equals(withdrawCardist.get(0).get__EMPTY())){
					withdrawCardist.clear();
				}
				Intent intent = new Intent();
				// Type "card" is passed only when cards remain, while "authcard" is passed
				// regardless of the list; any other combination sends no type extra.
				if(response.getItems().getType().equals("card") && withdrawCardist.size() != 0){

					intent.putExtra("type", "card");
				}else if(response.getItems().getType().equals("authcard")){
					intent.putExtra("type", "authcard");
				}
				intent.setClass(WithDrawBankByNewCardActivity.this, WithDrawConfirmActivity.class);
				// Only the first card and its image go to the confirmation screen.
				if(withdrawCardist.size() != 0){
					intent.putExtra("withdraw_banks", withdrawCardist.get(0));
					intent.putExtra("bank_icon", withdrawCardist.get(0).getImage());
				}
				intent.putExtra("min_money",response.getItems().getMin_money());
				intent.putExtra("available_money", response.getItems().getUser_cash());
				intent.putExtra("withdraw_message", response.getItems().getWithdraw_message());
				startActivity(intent);
				// Finishing removes this form, so going back from the confirmation screen does not
				// return here.
				finish();
			}
		}, map);
		Loger.d("JDY_DEBUG", "点击提现:bank_withdrawCards");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start here pairs with the page end in onPause under the same page name.
		UMengUtils.onPageStart("page_charge_by_new_card");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_charge_by_new_card");
	}
}
