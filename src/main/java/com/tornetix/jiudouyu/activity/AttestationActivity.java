/*
 * Collects a real name, an ID number and a bank card number, checks them locally and sends them as
 * a "user_verify_tiecard" request. On status "2000" it stores the verified state, ID number and
 * name in prefs and opens RealNameAuthSucessActivity. Other statuses show a toast, are ignored, or
 * go to handleStatus. On creation it posts an EventBus string, requests an "ads_show" message that
 * fills the two text views, then binds the views. Closing by the back key or by the top-bar close
 * icon opens MainActivity first, unless the "flag" extra is "from_h5".
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName: AttestationActivity
 * @Description: 实名验证
 */
public class AttestationActivity extends AbstractForMainActivity implements
		View.OnClickListener {

	/**
	 * attesAd and top_message are written only by the ad callback. top_message keeps its layout
	 * visibility unless the ad item carries a non-empty top_message.
	 */
	private TextView attesAd ,top_message;
	private MyEditText realName, idCard ;
	/**
	 * tradePsw holds the bank card number: its text is sent as "userbankcard", and an empty value
	 * shows the bank-card-missing toast.
	 */
	private MyEditText tradePsw;
	private LinearLayout next_btn;
	/**
	 * flag is read from the "flag" intent extra. When it equals "from_h5", closing the screen
	 * skips opening MainActivity.
	 */
	private String flag;
	private AdShowTaskUtils adTask;



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key and the top-bar close icon share this logic, and super.onKeyDown still
			// runs after finish.
			if (!"from_h5".equals(flag))
				startActivity(new Intent(this, MainActivity.class));
			finish();
			overridePendingTransition(0, R.anim.login_close);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attestation);
		// The string is posted on the default EventBus so that any subscriber for it is notified
		// as soon as this screen is created.
		EventBus.getDefault().post("register_activity_finish");

		// initTask runs before initView, but its callback writes to attesAd and top_message, which
		// initView assigns; the response has to arrive after onCreate has finished.
		initTask();
		initView();

	}

	/**
	 * @Description 初始化：请求广告内容
	 */
	private void initTask() {
		// 广告
		Map<String, String> mapAd = new HashMap<String, String>();
		mapAd.put("request", "ads_show");
		mapAd.put("type", "verify_message");
		
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<String>() {
			
			

			@Override
			public void onError(Exception request) {
				handleException(request);
				
			}

			@Override
			public void onResponse(String response) {
				JSONObject json;
				try {
					json = JSONObjectInstrumentation.init(response);
					// The ad is used only when status is "2000" and items has a first object;
					// otherwise the text views keep their layout text.
					if ("2000".equals(json.optString("status"))
							&& json.optJSONArray("items") != null
							&& json.optJSONArray("items").optJSONObject(0) != null) {
						json = json.optJSONArray("items").optJSONObject(0);
						attesAd.setText(json.optString("message"));
						if (StringUtil.isNotEmpty(json.optString("top_message"))) {
							top_message.setVisibility(View.VISIBLE);
							top_message.setText(json.optString("top_message"));
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}

		}, mapAd);
	}

	private void initView() {
		Intent intent = getIntent();
		if (null != intent) {
			flag = intent.getStringExtra("flag");
		}
		realName = (MyEditText) findViewById(R.id.attes_realName_etv);
		idCard = (MyEditText) findViewById(R.id.attes_idCard_etv);

		next_btn = (LinearLayout) findViewById(R.id.attes_next_btn);
		tradePsw = (MyEditText) findViewById(R.id.trade_psw_etv);
		attesAd = (TextView) findViewById(R.id.attes_ad_tv);
		top_message = (TextView) findViewById(R.id.top_message);

		next_btn.setOnClickListener(this);
		next_btn.setEnabled(false);
		Tools.CheckClickable(realName, next_btn);
		setTopbarTitle("验证身份");
		setTopbarLeft(R.drawable.close, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!"from_h5".equals(flag))
					startActivity(new Intent(AttestationActivity.this,
							MainActivity.class));
				finish();
				overridePendingTransition(0,
						R.anim.login_close);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.attes_next_btn:
			// The checks run in the order name, ID, bank card, so only the first empty field is
			// reported. Empty means exactly "" with no trim, so a field holding only spaces
			// passes.
			if (realName.getText().toString().equals("")) {
				showPositionToast("姓名不能为空");
			} else if (idCard.getText().toString().equals("")) {
				showPositionToast("身份证号不能为空");
			} else if ((tradePsw.getText().toString().equals(""))) {
				showPositionToast("银行卡号不能为空");
			} else if (idCard.getText().toString().trim().length() == 15) {
				doAttest();
			} else if (!(Tools.isValidIdNum(idCard.getText().toString()) && Tools
					.vIDNumByRegex(idCard.getText().toString()))) {
				if (!(Tools.isValidIdNum(idCard.getText().toString()) && Tools
						.vIDNumByRegex(idCard.getText().toString()))) {
					showPositionToast("身份证号不合法，请重新输入");
				}
			} else {
				doAttest();
			}

			break;

		default:
			break;
		}
	}

	/**
	 * @Description 完成实名验证
	 */
	private void doAttest() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_verify_tiecard");
		// The values are sent exactly as typed, untrimmed.
		map.put("usericard", idCard.getText().toString());
		map.put("username", realName.getText().toString());
		map.put("userbankcard", tradePsw.getText().toString());

		asyncTask(new OkHttpClientManager.ResultCallback<String>() {

			@Override
			public void onError(Exception request) {
				handleException(request);

			}

			@Override
			public void onResponse(String response) {
				// The progress dialog is dismissed here on a response; onError only calls
				// handleException.
				dismissProgressDialog();
				JSONObject json;
				try {
					json = JSONObjectInstrumentation.init(response);

					// getString throws JSONException when status or msg is missing. The catch only
					// prints the stack trace, so the user sees no message in that case.
					String status = json.getString("status");
					if (status.equals("4000"))
						showShortToast(json.getString("msg"));
					else if (status.equals("2000")) {
						// On success, the verified state, ID number and name are stored in prefs
						// before moving on to RealNameAuthSucessActivity.
						PrefUtil.savePref(AttestationActivity.this,
								"name_status", "on");
						PrefUtil.savePref(AttestationActivity.this,
								"id_card_number", idCard.getText().toString());
						PrefUtil.savePref(AttestationActivity.this,
								"real_name", realName.getText().toString());
						switchActivity(AttestationActivity.this,
								RealNameAuthSucessActivity.class);
					} else if (status.equals("4003")) {
						// 4003 不做处理
					} else if (status.equals("4010")) {
						showPositionToast(json.getString("msg"));
					} else
						handleStatus(status, json.getString("msg"));
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}, map);

		// This log line runs right after the request is queued, before any response arrives.
		Loger.d("JDY_DEBUG", "实名三要素绑卡:user_verify_tiecard");
	}

}
