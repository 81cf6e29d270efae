package com.tornetix.jiudouyu.activity;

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
 * 交易密码（账户中心）：先输入原交易密码，由 verify_trading 校验。
 * "flag" 为 "check_tradePassword"（修改手机号）时校验通过即进入 ModifyPhoneNewNumActivity；
 * 为 "verify_old_trade"（修改交易密码）时接着输入新交易密码并再输一次，两次相同后用 modify_trading 提交。
 */
public class SetPayPswActivity extends AbstractActivity implements View.OnClickListener {

	private static final int STEP_VERIFY = 0;
	private static final int STEP_NEW = 1;
	private static final int STEP_CONFIRM = 2;

	private TextView label_tv, btn_tv;
	private MyEditText psw_etv;
	private LinearLayout next_btn;
	private String flag;
	private int step = STEP_VERIFY;
	/** 已校验通过的原交易密码 */
	private String oldPsw;
	/** 第一次输入的新交易密码 */
	private String newPsw;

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

		setTopbarTitle("check_tradePassword".equals(flag) ? "修改手机号码" : "修改交易密码");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		showStep(STEP_VERIFY);
	}

	private void showStep(int newStep) {
		step = newStep;
		if (step == STEP_VERIFY) {
			label_tv.setText("交易密码");
			psw_etv.setHint("请输入交易密码");
			btn_tv.setText("下一步");
		} else if (step == STEP_NEW) {
			label_tv.setText("新交易密码");
			psw_etv.setHint("请输入新交易密码");
			btn_tv.setText("下一步");
		} else {
			label_tv.setText("确认交易密码");
			psw_etv.setHint("请再次输入新交易密码");
			btn_tv.setText("确认");
		}
		psw_etv.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_paypsw_next_btn:
			String psw = psw_etv.getText().toString();
			if (psw.equals("")) {
				showPositionToast("交易密码不能为空");
			} else if (!Tools.isValidPwd(psw)) {
				showPositionToast("交易密码是6~16位数字和字母的组合");
			} else if (step == STEP_VERIFY) {
				verifyTrading(psw);
			} else if (step == STEP_NEW) {
				newPsw = psw;
				showStep(STEP_CONFIRM);
			} else if (!psw.equals(newPsw)) {
				showPositionToast("两次输入的交易密码不同");
				showStep(STEP_NEW);
			} else {
				modifyTrading();
			}
			break;
		}
	}

	/** 校验原交易密码 */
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
						switchActivity(SetPayPswActivity.this, ModifyPhoneNewNumActivity.class);
						finish();
					} else {
						oldPsw = psw;
						showStep(STEP_NEW);
					}
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
	}

	/** 提交新交易密码 */
	private void modifyTrading() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "modify_trading");
		map.put("old_password", oldPsw);
		map.put("password", newPsw);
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
					showShortToast("修改交易密码成功！");
					finish();
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
	}
}
