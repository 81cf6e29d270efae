/*
 * Asks for a new login password and checks only that it is non-empty and passes Tools.isValidPwd.
 * The shown submit then just switches to the reset-success screen, with no network call.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

public class InputNewLoginPwdActivity extends AbstractActivity {
	private LinearLayout gotoSuccessBtn;
	private EditText newPwdEtv;

	private void initView() {
		newPwdEtv = (EditText) findViewById(R.id.new_login_pwd_etv);
		gotoSuccessBtn = (LinearLayout) findViewById(R.id.goto_reset_success_btn);
		gotoSuccessBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The empty check comes first, so the format message appears only for non-empty
				// input that Tools.isValidPwd rejects.
				if (newPwdEtv.getText().toString().equals("")) {
					showShortToast("请输入登录密码");
				} else if (!Tools.isValidPwd(newPwdEtv.getText().toString())) {
					showShortToast("您输入的密码格式有误，请重新输入");
				} else {
					submit();
				}
			}
		});
		setTopbarTitle("找回密码");
		setTopbarLeft(R.drawable.common_back_arrow, new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_input_new_login_pwd);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_input_new_login_pwd");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_input_new_login_pwd");
	}

	/**
	 * Runs only after both checks in the click handler pass, and the entered password is not
	 * passed to the next screen.
	 */
	protected void submit() {
		switchActivity(this, ResetLoginPwdSucessActivity.class);
	}
}
