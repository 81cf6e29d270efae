/*
 * Displays the phone number and the face and real amounts from the intent after a successful
 * top-up. The screen is left only through its button, which returns to MainActivity with flag "2".
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;

@ContentView(R.layout.activity_phone_charge_success)
public class PhoneChargeSuccessActivity extends AbstractActivity {
	@ViewInject(R.id.phone_number_show)
	private TextView  phone_number_show;
	@ViewInject(R.id.phone_charge_show)
	private TextView  phone_charge_show;
	@ViewInject(R.id.phone_real_charge_show)
	private TextView  phone_real_charge_show;
	private void initView() {
	 phone_number_show.setText(getIntent().getStringExtra("phone"));
	 phone_charge_show.setText(getIntent().getStringExtra("charge")+"元");
     phone_real_charge_show.setText(getIntent().getStringExtra("real")+"元");
		setTopbarTitle("手机充值");
		
	}
	public void clickButton(View view) {
		switch (view.getId()) {
		case R.id.phoneCharge_Suc_btn:
			Intent changeActiveIntent = new Intent();
			// With FLAG_ACTIVITY_CLEAR_TOP, a MainActivity already in the task is brought forward
			// and the activities above it are finished.
			changeActiveIntent.putExtra("flag","2");
			changeActiveIntent.setClass(this, MainActivity.class);
			changeActiveIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(changeActiveIntent);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ViewUtils.inject(this);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Consuming the back key keeps the user on this screen, so the button is the only way out.
		case KeyEvent.KEYCODE_BACK:

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
