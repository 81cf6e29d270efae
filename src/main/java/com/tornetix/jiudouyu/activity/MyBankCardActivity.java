/*
 * Shows the bank card passed in by the caller, or an empty-card hint when there is none. If the
 * card has a name, its logo, name, number and holder are shown. Otherwise the hint checks the
 * stored "name_status" preference and either opens the identity check screen or asks the server
 * for recharge cards. The server's answer picks which recharge screen opens: the new-card screen
 * or the bound-card screen, which is handed a card model built from the first item.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.BankInfoModel;
import com.tornetix.jiudouyu.data.ChargeCardReturnModel;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class MyBankCardActivity extends AbstractActivity {
	TextView chargeTip;// 充值提示信息
	ImageView bankLogo;// banklogo
	TextView cardNumber;// 卡号
	TextView bankName;// 银行名称
	TextView cardUser;// 实名认证名称
	LinearLayout cardInfo;
	TextView noCardTip;// 未绑卡

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bank_card);
		initView();
	}

	private void initView() {

		// 显示充值界面提示信息
		chargeTip = (TextView) findViewById(R.id.bank_tips);
		// The tip text comes straight from the "bank_tips" extra that the caller supplies.
		chargeTip.setText(getIntent().getStringExtra("bank_tips"));

		BankInfoModel bankinfo = (BankInfoModel) getIntent().getSerializableExtra("bank_info");
		cardNumber = (TextView) findViewById(R.id.bank_card_number);
		bankName = (TextView) findViewById(R.id.bank_name);
		cardUser = (TextView) findViewById(R.id.bank_user_name);
		cardInfo = (LinearLayout) findViewById(R.id.card_info_layout);
		bankLogo = (ImageView) findViewById(R.id.bank_logo);
		// An empty card name is how the caller signals that no card is bound.
		if (StringUtil.isNotEmpty(bankinfo.getCard_name())) {
			cardInfo.setVisibility(View.VISIBLE);
			ImageLoaderHelper.loadImageByUrlWithCache(
					bankinfo.getImage(),bankLogo,
					(View) bankLogo.getParent(),1);
			// 设置银行卡名称
			bankName.setText(bankinfo.getCard_name());
			// 设置银行卡号
			cardNumber.setText(bankinfo.getCard_number());
			cardUser.setText(bankinfo.getReal_name());
		} else {
			// This view is only looked up in the no-card branch, so the field stays null when a
			// card is shown.
			noCardTip = (TextView) findViewById(R.id.have_no_card_tip_tv);
			noCardTip.setVisibility(View.VISIBLE);
			noCardTip.setOnClickListener(v -> {
                // Only the exact value "on" counts as verified; any other value opens
                // AttestationActivity instead.
                if (PrefUtil.getStringPref(MyBankCardActivity.this,
                        "name_status").equals("on")) {
                    getChargeCard();
                } else {
                    switchActivity(MyBankCardActivity.this, AttestationActivity.class);
                    // 做跳转
                }
            });
		}

		setTopbarTitle("我的银行卡");
        setTopbarLeft(R.drawable.common_back_arrow,
                v -> finish());
	}

	/**
	 * 
	 * @Title: getChargeCard
	 * @Description: 获取充值卡列表（充值帮卡）
	 */
	private void getChargeCard() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "bank_rechargeCards");
		OkHttpClientManager.ResultCallback<ChargeCardReturnModel> callback = new OkHttpClientManager.ResultCallback<ChargeCardReturnModel>() {
			@Override
			public void onResponse(ChargeCardReturnModel result) {
				dismissProgressDialog();
				if (result.getStatus().equals("2000")) {
					// Only the first item is read. A null card number there means there is no card
					// to reuse, so the user is sent to add a new one.
					if (result.getItems().get(0).getCard_number() == null) {
						// 尚无充值卡，走新卡充值
						Intent intent = new Intent(MyBankCardActivity.this,
								ChargeByNewCardActivity.class);
						intent.putExtra("min_money", result.getMin_money());
						intent.putExtra("from", "my_card");
						// A cash value of "0" is sent on both paths, and "from" = "my_card" marks
						// where the new-card flow started.
						intent.putExtra("cash", "0");
						startActivity(intent);
					} else {
						BankCardInfoModel card = new BankCardInfoModel();
						card.setCardName(result.getItems().get(0).getName());// 银行卡名称
						String cardNo = result.getItems().get(0).getCard_number();
						// Keeps only the last four digits; for example, "6222000011112222" has
						// length 16, so substring(12, 16) gives "2222".
						card.setCardNumber(cardNo.substring(
								cardNo.length() - 4, cardNo.length()));
						card.setId(result.getItems().get(0).getId());
						card.setType(result.getItems().get(0).getPay_type());
						card.setBankId(result.getItems().get(0).getBank_id());
						card.setNote(result.getItems().get(0).getNote());
						Intent intent = new Intent(MyBankCardActivity.this,
								ChargeByAuthedCardActivity.class);
						intent.putExtra("min_money", result.getMin_money());
						intent.putExtra("cash", "0");
						intent.putExtra("bank_info", card);
						// The bound-card screen gets the card model and the flag "enough" along
						// with the minimum amount.
						intent.putExtra("flag", "enough");
						startActivity(intent);
					}
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}

			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

		};
		asyncTask(callback, map);
		Loger.d("JDY_DEBUG", "未绑卡页－>充值帮卡:bank_rechargeCards");
	}
}
