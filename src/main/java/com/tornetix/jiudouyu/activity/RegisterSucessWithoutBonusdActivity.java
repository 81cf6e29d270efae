/*
 * Shows a registration-success screen whose single button opens MainActivity and finishes this
 * screen. The back key is consumed, so that button is the only way to leave. Page start and end
 * are reported through UMengUtils as the screen resumes and pauses.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.UMengUtils;

/**
 * 注册成功还未领红包时的视图 * */

public class RegisterSucessWithoutBonusdActivity extends AbstractActivity {
	private LinearLayout gotoMainBtn;

	private void initView() {
		setTopbarLogo(R.drawable.jiudouyu_logo);
		gotoMainBtn = (LinearLayout) findViewById(R.id.goto_main_btn);
		gotoMainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(
						RegisterSucessWithoutBonusdActivity.this,
						MainActivity.class);
				// The flags ask for the activities above MainActivity to be cleared, and finish
				// removes this screen as well.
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
			// Returning true consumes the back key; every other key reaches the default handling.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_register_success_without_bonus");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_register_success_without_bonus");
	}
}
