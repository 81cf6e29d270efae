/*
 * One password screen serves three modes, chosen by the "flag" intent extra: setting a password,
 * changing it after verifying the old one, and recovering it with the stored phone number.
 * initTask adjusts the labels for the mode, and psOldTask maps the mode to a request. The response
 * callback then either finishes the screen or, after a successful verification, changes the same
 * screen into set mode. The internal flag value "set" marks that second step and is never read
 * from the intent.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改登陆密码
 * 
 */
public class ResetLoginPswActivity extends AbstractActivity implements View.OnClickListener {
	private LinearLayout next_btn;
	private TextView old_loginPsw_tv, reset_loginPsw_tv, forget_psw_tv;
	private MyEditText reset_loginPsw_etv;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_login_psw);
		initView();
		initTask();
	}

	private void initTask() {
		// The flag is read once here, and psOldTask and its callback branch on it later. A flag
		// that matches no branch leaves the layout labels unchanged.
		flag = getIntent().getStringExtra("flag");
		Loger.d("Test", flag+1);
		if (flag.equals("set_password")) {
			old_loginPsw_tv.setText("新登录密码");
			reset_loginPsw_etv.setHint("请输入新登录密码");
			reset_loginPsw_tv.setText("确认");
			forget_psw_tv.setVisibility(View.GONE);
		} else if (flag.equals("verify_password")) {
			old_loginPsw_tv.setText("旧登录密码");
			reset_loginPsw_etv.setHint("请输入旧登录密码");
			reset_loginPsw_tv.setText("下一步");
			forget_psw_tv.setVisibility(View.VISIBLE);
		}else if (flag.equals("get_login")) {
			// This title replaces "修改登录密码", which initView set earlier in onCreate.
			setTopbarTitle("找回登录密码");
			old_loginPsw_tv.setText("新登录密码");
			reset_loginPsw_etv.setHint("请输入新登录密码");
			reset_loginPsw_tv.setText("确认");
			forget_psw_tv.setVisibility(View.GONE);
		}
	}

	private void initView() {
		next_btn = (LinearLayout) findViewById(R.id.reset_loginPsw_next_btn);
		reset_loginPsw_etv = (MyEditText) findViewById(R.id.reset_loginPsw_etv);
		forget_psw_tv = (TextView) findViewById(R.id.forget_loginPsw_tv);
		old_loginPsw_tv = (TextView) findViewById(R.id.old_loginPsw_tv);
		reset_loginPsw_tv = (TextView) findViewById(R.id.reset_loginPsw_tv);
		forget_psw_tv.setOnClickListener(this);
		next_btn.setOnClickListener(this);
		// The next button starts disabled and is handed to Tools.CheckClickable together with the
		// password field.
		next_btn.setEnabled(false);
		Tools.CheckClickable(reset_loginPsw_etv, next_btn);
		setTopbarTitle("修改登录密码");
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
		case R.id.reset_loginPsw_next_btn:
			// For example, "12345" is rejected as too short, while "123456" goes on to the
			// request.
			if (reset_loginPsw_etv.getText().toString().equals("")) {
				showShortToast("密码不能为空");
			} else if (reset_loginPsw_etv.getText().toString().length() < 6) {
				showShortToast("密码不能少于六位");
			} else {
				psOldTask();
			}
			break;
		case R.id.forget_loginPsw_tv:
			// The forgot-password link opens ResetLoginPwdActivity with flagLogin set to "Login"
			// and closes this screen.
			switchActivityWithFlag(this, ResetLoginPwdActivity.class, "flagLogin", "Login");
			finish();
			break;
		}
	}

	private void psOldTask() {
		Map<String, String> map = new HashMap<String, String>();
		// Both "set_password" and the internal "set" send request "set_password". Only "get_login"
		// also sends the stored phone number.
		if (flag.equals("verify_password")) {
			map.put("request", "verify_password");
		} else if (flag.equals("set_password")) {
			map.put("request", "set_password");
		} else if (flag.equals("set")) {
			map.put("request", "set_password");
		}else if (flag.equals("get_login")) {
			map.put("request", "get_login");
			map.put("phone", PrefUtil.getStringPref(this, "phone_number"));
		}
		map.put("password", reset_loginPsw_etv.getText().toString());
		asyncTask(new OkHttpClientManager.ResultCallback<CommonReturnModelWithJSONObj>() {

			@Override
			public void onError(Exception e) {
				handleException(e);

			}

			@Override
			public void onResponse(CommonReturnModelWithJSONObj result) {
				dismissProgressDialog();
				if (result.getStatus().equals("2000")) {
					// A successful verification turns the screen into set mode in place: it
					// relabels, clears the field and sets flag to "set". The next submit then
					// sends set_password, and its success finishes the screen.
					if (flag.equals("verify_password")) {
						old_loginPsw_tv.setText("新登录密码");
						reset_loginPsw_etv.setHint("请输入新登录密码");
						reset_loginPsw_tv.setText("确认");
						forget_psw_tv.setVisibility(View.GONE);
						reset_loginPsw_etv.setText("");
						flag = "set";
					} else if (flag.equals("set")) {
						showShortToast("修改登录密码成功!");
						finish();
					}else if (flag.equals("set_password")) {
						showShortToast("登录密码找回成功！");
						finish();
					}else if (flag.equals("get_login")) {
						showShortToast("登录密码找回成功！");
						finish();
					}
				}else if (!result.getStatus().equals("4003")) {
					handleStatus(result.getStatus(), result.getMsg());
				}

			}
		}, map);
		Loger.d("JDY_DEBUG", "旧登录密码请求");

	}

}
