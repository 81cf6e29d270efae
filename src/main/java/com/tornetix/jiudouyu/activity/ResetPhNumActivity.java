/*
 * Changes the account's phone number in two steps: request an SMS code for the new number, then
 * submit the number with that code. Both buttons re-read and check the number field on each click
 * before anything is sent. The SMS callback starts a 60-second countdown on the code button only
 * when the send succeeds. A successful change saves the number under "phone_number", opens
 * MainActivity and finishes this screen.
 */
package com.tornetix.jiudouyu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.SendSMSTaskUtils;
import com.tornetix.jiudouyu.util.TimeCountUtils;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号码
 * 
 */
public class ResetPhNumActivity extends AbstractActivity implements
		View.OnClickListener {
	private LinearLayout retset_phNum_btn;
	private MyEditText reset_phNum, reset_phNum_authcode;
	private TextView get_authcode_btn, show_tip;
	private String phoneNum, oldPhNum;
	private TimeCountUtils time;
	/**
	 * This field holds only the SMS request parameters. modifyPhoneRequest builds its own local
	 * map with the same name.
	 */
	private Map<String, String> map;
	/**
	 * The task is kept so that a still-running send can be cancelled when the user asks for
	 * another code.
	 */
	private SendSMSTaskUtils SMSTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reset_phnum);

		initView();
	}

	private void initTask() {
		oldPhNum = PrefUtil.getStringPref(this, "phone_number");
	}

	private void initView() {
		reset_phNum = (MyEditText) findViewById(R.id.reset_phNum_etv);
		reset_phNum_authcode = (MyEditText) findViewById(R.id.reset_phNum_authcode_etv);
		get_authcode_btn = (TextView) findViewById(R.id.reset_phnum_get_authcode_btn);
		show_tip = (TextView) findViewById(R.id.resetPhNum_show_tip);
		retset_phNum_btn = (LinearLayout) findViewById(R.id.retset_phNum_btn);

		retset_phNum_btn.setOnClickListener(this);
		get_authcode_btn.setOnClickListener(this);

		// The submit button starts disabled and is handed to Tools.CheckClickable together with
		// the phone field.
		retset_phNum_btn.setEnabled(false);
		Tools.CheckClickable(reset_phNum, retset_phNum_btn);

		setTopbarTitle("修改手机号码");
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
		case R.id.reset_phnum_get_authcode_btn:

			phoneNum = reset_phNum.getText().toString();
			if (phoneNum.equals("")) {
				showShortToast("请输入手机号");
			} else if (!Tools.isValidMobileNum(phoneNum)) {
				showShortToast("请输入有效的手机号码");
			} else {
				getauthCode();
			}
			break;
		case R.id.retset_phNum_btn:
			phoneNum = reset_phNum.getText().toString();
			if (phoneNum.equals("")) {
				showShortToast("请输入手机号");
			} else if (!Tools.isValidMobileNum(phoneNum)) {
				showShortToast("请输入有效的手机号码");
			} else if (reset_phNum_authcode.getText().toString().length() != 6) {
				showPositionToast("请输入正确验证码");
			} else {
				modifyPhoneRequest();
			}
			break;
		}
	}

	private void getauthCode() {
		// A fresh countdown of 60000 ms ticking every 1000 ms is bound to the code button. It
		// starts only once the send succeeds.
		time = new TimeCountUtils(60000, 1000, get_authcode_btn);
		map = new HashMap<String, String>();
		map.put("request", "send_sms");
		map.put("type", "modify_phone");
		map.put("phone", reset_phNum.getText().toString());
		// cancel a previous SMS request that is still running
		if (SMSTask != null && SMSTask.getStatus() == AsyncTask.Status.RUNNING) {
			SMSTask.cancel(true);
		}
		SMSTask = new SendSMSTaskUtils(map, this,
				new SendSMSTaskUtils.Callback() {

					@Override
					public void getMessage(CommonReturnModelWithJSONObj modelReturn) {
						// "2000" starts the countdown and shows the tip. "4000" shows the server's
						// message, and every other status goes to handleSpecialStatus.
						if (modelReturn.getStatus().equals("2000")) {
							time.start();
							show_tip.setVisibility(View.VISIBLE);
						} else if (modelReturn.getStatus().equals("4000")) {
							showShortToast(modelReturn.getMsg());
						}else {
							handleSpecialStatus(modelReturn.getStatus());
						}
					}
				});
		SMSTask.execute();
		
	}

	private void modifyPhoneRequest() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "do_edit_phone");
		map.put("type", "modify_phone");
		// phoneNum was validated in onClick just before this call. The code is sent exactly as
		// typed.
		map.put("phone", phoneNum);
		map.put("code",reset_phNum_authcode.getText().toString() );
		asyncTask(new OkHttpClientManager.ResultCallback<CommonReturnModelWithJSONObj>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(CommonReturnModelWithJSONObj result) {
				dismissProgressDialog();
				if (result.getStatus().equals("2000")) {
					// The new number is stored under "phone_number", the same key that
					// RegisterSucessActivity and the get_login mode of ResetLoginPswActivity read.
					PrefUtil.savePref(ResetPhNumActivity.this, "phone_number",reset_phNum.getText().toString() );
					switchActivity(ResetPhNumActivity.this, MainActivity.class);
					showPositionToast("修改手机号码成功");
					finish();
				} else if (!result.getStatus().equals("4003")) {
					handleStatus(result.getStatus(), result.getMsg());
				}

			}
		},map);
		Loger.d("JDY_DEBUG", "提交修改手机号码:do_edit_phone");
	}
}
