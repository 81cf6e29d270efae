package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.AbstratModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 交易密码校验（账户中心）：输入当前交易密码，由 verify_trading 校验，通过后按 "flag" 进入下一步并关闭本页。
 * "check_tradePassword"（修改手机号）进入 ResetPhNumActivity 填新号码和验证码；
 * "verify_old_trade"（修改交易密码）把原密码交给 ModifyTraderNewPswActivity（flag "oxf4"）设新密码。
 */
public class SetPayPswActivity extends AbstractActivity implements View.OnClickListener {

	/** ModifyTraderNewPswActivity / ModifySucActicity 的修改交易密码标志 */
	private static final String COME_FROM_MODIFY_TRADING_PWD = "oxf4";

	private TextView label_tv, btn_tv;
	private MyEditText psw_etv;
	private LinearLayout next_btn;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_pay_psw);
		initView();
	}

	private void initView() {
		flag = getIntent().getStringExtra("flag");
		label_tv = (TextView) findViewById(R.id.set_paypsw_label_tv);
		btn_tv = (TextView) findViewById(R.id.set_paypsw_btn_tv);
		psw_etv = (MyEditText) findViewById(R.id.set_paypsw_etv);
		next_btn = (LinearLayout) findViewById(R.id.set_paypsw_next_btn);
		next_btn.setOnClickListener(this);
		Tools.CheckClickable(psw_etv, next_btn);

		label_tv.setText("交易密码");
		psw_etv.setHint("请输入交易密码");
		btn_tv.setText("下一步");
		setTopbarTitle("check_tradePassword".equals(flag) ? "修改手机号码" : "修改交易密码");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_paypsw_next_btn:
			String psw = psw_etv.getText().toString();
			if (psw.equals("")) {
				showPositionToast("交易密码不能为空");
			} else if (!Tools.isValidPwd(psw)) {
				showPositionToast("您的密码格式有误(请输入6-18位的密码)");
			} else {
				verifyTrading(psw);
			}
			break;
		}
	}

	/** 校验当前交易密码 */
	private void verifyTrading(final String psw) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "verify_trading");
		map.put("password", psw);
		asyncTask(new OkHttpClientManager.ResultCallback<AbstratModel>() {

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(AbstratModel result) {
				dismissProgressDialog();
				if ("2000".equals(result.getStatus())) {
					if ("check_tradePassword".equals(flag)) {
						switchActivity(SetPayPswActivity.this, ResetPhNumActivity.class);
					} else {
						Intent i = new Intent(SetPayPswActivity.this, ModifyTraderNewPswActivity.class);
						i.putExtra("oldTraderPwdStr", psw);
						i.putExtra("flag", COME_FROM_MODIFY_TRADING_PWD);
						startActivity(i);
					}
					finish();
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
	}
}
