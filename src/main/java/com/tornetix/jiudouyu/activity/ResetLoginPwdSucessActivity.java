/*
 * Final screen after a password reset. The "flag" extra picks the title and body for the
 * trade-password ("coxf4") or login-password ("coxf2") case. The back key is swallowed, so the
 * only way onward is the button that opens LoginActivity.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.UMengUtils;

public class ResetLoginPwdSucessActivity extends AbstractActivity {
	
	private TextView body_txv;
	private LinearLayout gotoLoginBtn;
	
	private String flagStr;
	private String titleStr;
	private String bodyStr;

	private static final String COME_FROM_RESET_LOGIN_PWD = "coxf2";
	private static final String COME_FROM_RESET_TRADING_PWD = "coxf4";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_reset_login_pwd_success);
		initView();
	}

	private void initView() {
		
		Intent intent = getIntent();
		flagStr = intent.getStringExtra("flag");
		
		// Any other flag leaves titleStr and bodyStr null, and those nulls are passed to the top
		// bar and the body text.
		if (flagStr.equals(COME_FROM_RESET_TRADING_PWD)) {
			titleStr = "找回交易密码";
			bodyStr = "您的交易密码已找回成功";
		} else if (flagStr.equals(COME_FROM_RESET_LOGIN_PWD)) {
			titleStr = "找回登录密码";
			bodyStr = "您的登录密码已找回成功";
		}
		
		// Views are looked up by id here, after setContentView in onCreate, because this class
		// uses no injection.
		body_txv = (TextView) findViewById(R.id.body_txv);
		gotoLoginBtn = (LinearLayout)findViewById(R.id.goto_login_btn);
		
		setTopbarTitle(titleStr);
		body_txv.setText(bodyStr);
		
		gotoLoginBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ResetLoginPwdSucessActivity.this, LoginActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//防止重复打开LoginActivity
				startActivity(intent);
				 
			}
		});

	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so the user cannot step back into the reset flow
		// and must use the login button.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {

			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_reset_login_pwd_success");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_reset_login_pwd_success");
	}
	
}
