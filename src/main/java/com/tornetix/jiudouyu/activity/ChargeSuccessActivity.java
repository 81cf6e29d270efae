/*
 * Shows the screen that follows a successful top-up. It displays the amount passed in the
 * "chargeAmt" extra. Its single button posts a refresh string on EventBus and returns to
 * MainActivity with the "to_invest_list" flag. The Back key is consumed here, and page start and
 * end analytics are paired across onResume and onPause.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.UMengUtils;

import org.greenrobot.eventbus.EventBus;

public class ChargeSuccessActivity extends AbstractForMainActivity implements View.OnClickListener {
	private String chargeAmt;
	private TextView chargeAmtTv;
	private LinearLayout gotoInvestListBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_success);
		initView();
	}

	private void initView() {
		// When the extra is missing, chargeAmt is null and string concatenation puts the text
		// "null" between the prefix and 元.
		chargeAmt = getIntent().getStringExtra("chargeAmt");
		setTopbarTitle("充值");
		chargeAmtTv = (TextView) findViewById(R.id.success_amt_tv);
		chargeAmtTv.setText("充值金额：" + chargeAmt + "元");
		gotoInvestListBtn = (LinearLayout) findViewById(R.id.goto_invest_list_btn);
		gotoInvestListBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_invest_list_btn:
			// The string is posted before navigating, so any subscriber listening for it can
			// reload its data.
			EventBus.getDefault().post("myfund_fragment_refresh");
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			// With CLEAR_TOP, if MainActivity is already in the task, the activities above it,
			// including this one, are finished instead of a new copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("flag", "to_invest_list");
			startActivity(intent);
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true stops the base class from handling Back, so Back does not close this
		// screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_charge_success");
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_charge_success");
	}
}
