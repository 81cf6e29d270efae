/*
 * Account settings screen. It shows the user's name, ID and phone from stored preferences, toggles
 * push and the gesture lock, opens the screens behind the settings rows, clears the image caches
 * and logs out. initView must run before initTask, which fills the views and attaches both switch
 * listeners after setting their starting state. Both switches read inverted: checked push means
 * push is off, and checked gesture means no pattern is stored. Logout clears the stored
 * credentials and tells other screens through EventBus.
 */
package com.tornetix.jiudouyu.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.BalanceReturnModel;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.ToastUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.MyDialog;
import com.tornetix.jiudouyu.view.MySwitchButton;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MyAccountCenterActivity extends AbstractActivity implements
		View.OnClickListener {

	private RelativeLayout change_phNum, change_loginpsw, change_paypsw,
			change_gesture, real_name_layout;
	private TextView title, resumstatus, phNum;
	private MySwitchButton sbtn, push_sbtn;
	/**
	 * True when no gesture pattern is stored; it drives the gesture switch.
	 */
	private boolean flag;
	/**
	 * phN is the stored phone number after StringUtil.formatPhnum, reused as the title and in the
	 * logout dialog.
	 */
	private String phone, phN;
	private RelativeLayout rl_cleal_cache;
	/**
	 * Progress dialog for cache clearing; inside the logout branch of onClick, a local MyDialog of
	 * the same name hides this field.
	 */
	ProgressDialog dialog;
	LinearLayout exist_btn;
	private RelativeLayout push_rl;
	/**
	 * Mirrors the "enable_push" preference: true means push is enabled.
	 */
	private boolean pushFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myaccountcenter);
		initView();
		initTask();
	}

	private void initTask() {
		// With no stored value push counts as enabled, so the switch starts unchecked.
		pushFlag = PrefUtil.getBooleanPref(this, "enable_push", true);
		if (pushFlag) {
			// Set before the listener below is attached, so this starting state neither stops nor
			// resumes push and does not save the preference.
			push_sbtn.setChecked(false);
		} else {
			push_sbtn.setChecked(true);
		}

		push_sbtn
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Checked stops push and stores false. Unchecked resumes push and stores
						// true. The stored value is saved after either branch.
						if (isChecked) {
							pushFlag = false;
							JPushInterface.stopPush(JiudouyuApplication
									.getApplication());
							UMengUtils.onEvent(MyAccountCenterActivity.this,
									"settings_close_push_action");
						} else {
							pushFlag = true;
							JPushInterface.resumePush(JiudouyuApplication
									.getApplication());
						}
						MobclickAgent.onEvent(MyAccountCenterActivity.this,
								"re_message");
						PrefUtil.savePref(MyAccountCenterActivity.this,
								"enable_push", pushFlag);
					}
				});

		phone = PrefUtil.getStringPref(this, "phone_number");
		phN = StringUtil.formatPhnum(phone);

		flag = StringUtil.isEmpty(LockPatternUtils.getLockPattern(this,
				"password")) ? true : false;

		// Verified users see their formatted real name, ID number and phone. Others see the phone
		// as the title and a prompt, and only for them does the real-name row open verification.
		if (PrefUtil.getStringPref(this, "name_status").equals("on")) {
			title.setText(StringUtil.formatName(PrefUtil.getStringPref(this,
					"real_name")));

			resumstatus.setText(StringUtil.formatId(PrefUtil.getStringPref(this,
					"id_card_number")));

			phNum.setText(phN);
		} else {
			title.setText(phN);
			resumstatus.setTextColor(getResources().getColor(
					R.color.common_blue));
			resumstatus.setText("未认证 >>");
			real_name_layout.setOnClickListener(this);
			phNum.setVisibility(View.GONE);
		}

		// Set before the listener is attached, so the starting state neither clears the pattern
		// nor opens gesture setup.
		sbtn.setChecked(flag);// 手势解锁开关

		sbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Checking clears the stored pattern. Unchecking with no pattern stored opens
				// gesture setup, and unchecking while a pattern exists does nothing here.
				if (isChecked) {
					LockPatternUtils.saveLockPattern(
							getApplicationContext(), "password", "");
				} else if (StringUtil.isEmpty(LockPatternUtils.getLockPattern(
						MyAccountCenterActivity.this, "password"))) {
					UMengUtils.onEvent(MyAccountCenterActivity.this,
							"settings_open_gesture_action");
					Intent intent = new Intent();
					intent.putExtra("flag", "show");
					intent.putExtra("from", "MyAccountCenter");
					intent.setClass(MyAccountCenterActivity.this,
							SetGesturePwdActivity.class);
					startActivity(intent);
				}
			}
		});
	}

	private void initView() {
		change_phNum = (RelativeLayout) findViewById(R.id.myac_change_phNum_layout);
		change_loginpsw = (RelativeLayout) findViewById(R.id.myac_change_loginpsw_layout);
		change_paypsw = (RelativeLayout) findViewById(R.id.myac_change_paypsw__layout);
		change_gesture = (RelativeLayout) findViewById(R.id.myac_change_gesture_layout);
		exist_btn = (LinearLayout) findViewById(R.id.myac_exist_btn);
		real_name_layout = (RelativeLayout) findViewById(R.id.real_name_layout);
		phNum = (TextView) findViewById(R.id.myac_phNum_tv);
		title = (TextView) findViewById(R.id.myac_name);
		resumstatus = (TextView) findViewById(R.id.myac_resum_status_tv);
		rl_cleal_cache = (RelativeLayout) findViewById(R.id.rl_cleal_cache);
		sbtn = (MySwitchButton) findViewById(R.id.gesture_unlock_sbtn);
		push_sbtn = (MySwitchButton) findViewById(R.id.is_push_sbtn);
		findViewById(R.id.myac_forget_paypsw__layout).setOnClickListener(this);
		push_rl = (RelativeLayout) findViewById(R.id.about_push_layout);

		change_phNum.setOnClickListener(this);
		change_loginpsw.setOnClickListener(this);
		change_paypsw.setOnClickListener(this);
		change_gesture.setOnClickListener(this);
		exist_btn.setOnClickListener(this);
		push_rl.setOnClickListener(this);
		rl_cleal_cache.setOnClickListener(this);
		setTopbarTitle("账户中心");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UMengUtils.onEvent(MyAccountCenterActivity.this,
						"settings_back_action");
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.real_name_layout:
			switchActivity(this, AttestationActivity.class);
			overridePendingTransition(R.anim.login_open, R.anim.login_close);
			break;
		case R.id.myac_change_phNum_layout:
			UMengUtils.onEvent(this, "settings_phone_modify_action");
			// Changing the phone first asks for the trade password; unverified users are sent to
			// real-name verification, as are both pay-password rows below.
			if (PrefUtil.getStringPref(this, "name_status", "").equals("on")) {
				switchActivityWithFlag(this, SetPayPswActivity.class, "flag",
						"check_tradePassword");
			} else {
				switchActivity(this, AttestationActivity.class);
				overridePendingTransition(R.anim.login_open, R.anim.login_close);
			}
			break;
		case R.id.myac_change_loginpsw_layout:
			UMengUtils.onEvent(this, "settings_login_modify_action");
			switchActivityWithFlag(this, ResetLoginPswActivity.class, "flag",
					"verify_password");
			break;
		case R.id.myac_change_paypsw__layout:
			UMengUtils.onEvent(this, "settings_transaction_modify_action");
			if (PrefUtil.getStringPref(this, "name_status", "").equals("on")) {
				switchActivityWithFlag(this, SetPayPswActivity.class, "flag",
						"verify_old_trade");
			} else {
				switchActivity(this, AttestationActivity.class);
				overridePendingTransition(R.anim.login_open, R.anim.login_close);
			}
			break;
		case R.id.myac_forget_paypsw__layout:
			if (PrefUtil.getStringPref(this, "name_status", "").equals("on")) {
				startActivity(new Intent(this, ReseTreadPwdActivity.class));
			} else {
				switchActivity(this, AttestationActivity.class);
				overridePendingTransition(R.anim.login_open, R.anim.login_close);
			}
			break;

		case R.id.myac_change_gesture_layout:
			// Opens gesture setup with the same extras the gesture switch uses.
			Intent intent = new Intent(this, SetGesturePwdActivity.class);
			intent.putExtra("flag", "show");
			intent.putExtra("from", "MyAccountCenter");
			startActivity(intent);
			break;
		case R.id.rl_cleal_cache://清理缓存
			// The memory cache is cleared here on the UI thread; deleteCache clears the disk cache
			// on a background thread.
			ImageLoader.getInstance().clearMemoryCache();
			deleteCache();

			break;
		case R.id.myac_exist_btn:
			// The right button logs out and the left one only closes the dialog; phN is passed
			// along with the confirmation text.
			final MyDialog dialog = new MyDialog(this);
			dialog.setButtonText("取消", "确认");
			dialog.setContent("确定退出当前帐户吗？", phN);
			dialog.setLister1(new MyDialog.LeftButotnClickLister() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setLister2(new MyDialog.RightButotnClickLister() {

				@Override
				public void onClick(View v) {
					UMengUtils.onEvent(MyAccountCenterActivity.this,
							"settings_signout_action");
					doLogout();
					dialog.dismiss();
				}
			});

			dialog.initDialog().show();

			break;

		default:
			break;
		}
	}

	/**
	 * Sends a logout request; only status "2000" erases the local login state.
	 */
	private void doLogout() {
		Map<String, String> parmas = new HashMap<String, String>();
		parmas.put("request", "logout");
		asyncTask(new OkHttpClientManager.ResultCallback<BalanceReturnModel>() {

			@Override
			public void onResponse(BalanceReturnModel result) {
				dismissProgressDialog();
				// Clears the login flag, stored password, token, user id, gesture pattern, phone,
				// verification status and real name, then posts two string events so subscribed
				// screens refresh before this screen closes.
				if (result.getStatus().equals("2000")) {
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"is_logined", false);
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"password", "");
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"token", "");
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"user_id", "");
					LockPatternUtils.saveLockPattern(
							getApplicationContext(), "password", "");
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"phone_number", "");
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"name_status", "");
					PrefUtil.savePref(MyAccountCenterActivity.this,
							"real_name", "");
					EventBus.getDefault().post("more_fragment_refresh");
					EventBus.getDefault().post("myfund_fragment_init");
					finish();
				} else if (!result.getStatus().equals("4003")) {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();

				handleException(e);

			}
		}, parmas);
	}

	@Override
	protected void onRestart() {
		super.onRestart();

		// The switch follows the stored pattern, as in onResume.
		flag = StringUtil.isEmpty(LockPatternUtils.getLockPattern(this, "password"));
		sbtn.setChecked(flag);// 手势解锁开关
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the stored pattern on each return, so a pattern saved in gesture setup leaves
		// the switch unchecked.
		sbtn.setChecked(StringUtil.isEmpty(LockPatternUtils.getLockPattern(
				this, "password")) ? true : false);
	}

	// 删除缓存
	private void deleteCache() {
		// The progress dialog can be dismissed by tapping outside; clearing goes on regardless.
		dialog = ProgressDialog.show(this, "", "正在清理，请稍后...", true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Runnable myRun = new Runnable() {
			public void run() {
				// Disk clearing runs off the UI thread, and the result is posted back with
				// runOnUiThread because dialogs and toasts must be touched on the UI thread.
				ImageLoader.getInstance().clearDiskCache();
				runOnUiThread(new Runnable() {
					public void run() {
						// Dismissing is skipped once the activity is finishing; the completion
						// toast is shown either way, through the application context.
						if (!isFinishing()) {
							dialog.dismiss();
						}
						ToastUtil.getShortToastByString(
								getApplicationContext(), "清理完成");
					}
				});
			}
		};
		new Thread(myRun).start();
	}
}
