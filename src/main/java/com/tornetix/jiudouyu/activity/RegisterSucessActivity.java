/*
 * Shown after registration, this screen signs the new user in, loads an advert and offers a route
 * on to identity verification. onCreate runs initView first and then initTask, because the login
 * request needs the password and phone number that initView reads, and the advert callback writes
 * into the image view it finds. A successful login copies the account fields from the response
 * into preferences. The advert callback fills url and title, which the ad image click then uses.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.data.LoginReturnModel;
import com.tornetix.jiudouyu.data.LoginReturnsModel;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册成功页面
 * 
 */
public class RegisterSucessActivity extends AbstractActivity implements
		View.OnClickListener {
	private LinearLayout goto_attes_btn;
	private String psw, phNum;
	private LoginReturnModel model;
	/**
	 * Both stay null until getAd's callback runs, so tapping the advert before it arrives does
	 * nothing.
	 */
	private String title, url;
	private ImageView ad_iv;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key opens MainActivity, and the event still goes on to the superclass
		// afterwards.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			switchActivity(this, MainActivity.class);
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registersucess);

		initView();
		initTask();
	}

	private void initTask() {
		gotoLogin();
		getAd();
	}

	private void initView() {
		// The password comes from the launching intent, but the phone number is read from
		// preferences under "phone_number".
		psw = getIntent().getStringExtra("password");
		phNum = PrefUtil.getStringPref(RegisterSucessActivity.this,
				"phone_number");
		goto_attes_btn = (LinearLayout) findViewById(R.id.goto_attes_btn);
		ad_iv = (ImageView) findViewById(R.id.register_ad_iv);
		goto_attes_btn.setOnClickListener(this);
		ad_iv.setOnClickListener(this);
		setTopbarTitle("注册成功");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_ad_iv:
			// This is a no-op when no advert has loaded or the advert had no url.
			if (StringUtil.isNotEmpty(url)) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("url", url);
				map.put("flag", "ad");
				map.put("title", title);
				switchActivityWithParams(this, AdWebViewActivity.class, map);
			}
			break;
		case R.id.goto_attes_btn:
			// An analytics event is logged first. This screen is then finished, so back from the
			// verification screen does not return here.
			MobclickAgent.onEvent(this, "to _identify");
			switchActivity(this, AttestationActivity.class);// 去身份验证
			finish();
			overridePendingTransition(R.anim.login_open, R.anim.login_close);

			break;

		default:
			break;
		}
	}

	private void gotoLogin() {
		final Map<String, String> map = new HashMap<String, String>();
		map.put("request", "login");
		// The push id is sent only while the "enable_push" preference is on, which defaults to
		// true when unset.
		if (PrefUtil.getBooleanPref(RegisterSucessActivity.this, "enable_push",
				true)) {
			map.put("bd_user_id", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "bd_user_id"));
		}
		map.put("password", psw);
		map.put("phone", phNum);
		asyncTask(new OkHttpClientManager.ResultCallback<LoginReturnsModel>() {

			@Override
			public void onResponse(LoginReturnsModel response) {
				dismissProgressDialog();
				// Only status "2000" counts as success. "4003" is ignored without a message, and
				// any other status goes to handleStatus with the server message.
				if (response.getStatus().equals("2000")) {
					model = response.getItems();
					PrefUtil.savePref(RegisterSucessActivity.this,
							"is_logined", true);
					PrefUtil.savePref(RegisterSucessActivity.this, "token",
							response.getToken());
					PrefUtil.savePref(RegisterSucessActivity.this, "user_id",
							model.getId());
					// The stored "phone_number" is replaced with the phone value the server
					// returns.
					PrefUtil.savePref(RegisterSucessActivity.this,
							"phone_number", model.getPhone());
					PrefUtil.savePref(RegisterSucessActivity.this,
							"name_status", model.getReal_name_auth());
					PrefUtil.savePref(RegisterSucessActivity.this, "real_name",
							model.getReal_name());
					PrefUtil.savePref(RegisterSucessActivity.this, "id_card_number",
							model.getIdentity_card());
					PrefUtil.savePref(RegisterSucessActivity.this,
							"current_invested", model.getCurrentStatus());
					PrefUtil.savePref(RegisterSucessActivity.this,
							"trader_status",
							model.getTrade_password_status());

				} else if (!response.getStatus().equals("4003")) {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);

			}

		}, map);
	}

	public void getAd() {
		AdShowTaskUtils AdShowTask = new AdShowTaskUtils(
				new AdShowTaskUtils.Callback() {

					@Override
					public void getRetrun(AdsReturnModel modelReturn) {
						// A null or empty item list leaves the image and url untouched, so the
						// advert stays inert.
						if (modelReturn.getItems() == null || modelReturn.getItems().isEmpty()) {
							return;
						}
						// Only the first advert is used, even when the server returns several.
						ImageLoaderHelper.loadImageByUrlWithCache(modelReturn
								.getItems().get(0).getPurl(), ad_iv,
								(View) ad_iv.getParent(), 5);
						url = modelReturn.getItems().get(0).getUrl();
						title = modelReturn.getItems().get(0).getName();
					}
				});
		// "register" selects which advert slot the task asks for.
		AdShowTask.execute("register");

	}
}
