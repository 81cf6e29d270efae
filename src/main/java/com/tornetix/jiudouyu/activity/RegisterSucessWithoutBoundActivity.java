/*
 * Shows the same success layout as RegisterSucessWithoutBonusdActivity, with a button that opens
 * MainActivity and finishes this screen, while the back key is consumed so that the button is the
 * only exit. Unlike that class, it reports no page events.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.tornetix.jiudouyu.R;

/**
 * 注册成功还未领红包时的视图 * */

public class RegisterSucessWithoutBoundActivity extends AbstractActivity {
	private LinearLayout gotoMainBtn;

	private void initView() {
		setTopbarLogo(R.drawable.jiudouyu_logo);
		gotoMainBtn = (LinearLayout) findViewById(R.id.goto_main_btn);
		gotoMainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RegisterSucessWithoutBoundActivity.this,
						MainActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_register_sucess_without_bound);
		initView();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes back presses so that only the button leaves this screen; other keys go to
			// the default handler.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
