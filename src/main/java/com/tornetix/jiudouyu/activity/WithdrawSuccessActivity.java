/*
 * Shows the outcome of a withdrawal from two serialized extras. "withdraw_info" supplies the
 * requested amount, the fee and the amount paid out, and "back_model" supplies the card label. The
 * Back key is swallowed, so the screen is left only through its button, which opens MainActivity
 * with the "to_my_fund" flag and finishes this activity.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.WithDrawSuccessModel;
import com.tornetix.jiudouyu.data.WithdrawPreModel;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 提现成功
 */
public class WithdrawSuccessActivity extends AbstractForMainActivity implements
		View.OnClickListener {
	private TextView tax;
	private TextView actCash;
	private TextView bankCard;
	private LinearLayout iKnowBtn;
	WithdrawPreModel model;
	WithDrawSuccessModel model2;
	private TextView cash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdraw_success2);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		Intent intent = getIntent();
		model = (WithdrawPreModel) intent
				.getSerializableExtra("withdraw_info");
		model2 = (WithDrawSuccessModel) intent
				.getSerializableExtra("back_model");

		cash = (TextView) findViewById(R.id.success_amt);
		tax = (TextView) findViewById(R.id.success_tax_amount);
		actCash = (TextView) findViewById(R.id.success_act_amount);
		bankCard = (TextView) findViewById(R.id.success_bank_card);
		
	    // Both extras must be in the launching intent, since their getters are called directly
	    // here.
	    cash.setText(model.getOriCash()+"元申请提现成功");
		tax.setText(model.getFee() + "元");
		actCash.setText(model.getCash() + "元");
		bankCard.setText(model2.getWithDrawCard());

		iKnowBtn = (LinearLayout) findViewById(R.id.goto_invest_list_btn);

		iKnowBtn.setOnClickListener(this);
		setTopbarTitle("结果详情");
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.goto_invest_list_btn:
			// An analytics event is logged before the app moves to the fund page.
			MobclickAgent.onEvent(WithdrawSuccessActivity.this,
					"withdraw_success");
			intent.setClass(WithdrawSuccessActivity.this,
					MainActivity.class);
			intent.putExtra("flag", "to_my_fund");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes Back, so pressing it does nothing here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is tracked under "page_invest_success" between onResume and onPause.
		UMengUtils.onPageStart("page_invest_success");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_invest_success");

	}
}
