/*
 * Runs the about screen and sends every tapped row through one click handler: update check,
 * feedback, rating, FAQ, sharing, team page and an environment picker. The update check posts a
 * check_version request through the base class's asyncTask. It stores the returned version data in
 * preferences and compares it with the saved app_version, which decides between an update dialog
 * and an up-to-date toast. The environment picker switches the gateway through
 * Tools.setEnvironment as soon as a row is tapped. Feedback needs a logged-in user; otherwise the
 * login screen opens first.
 */
package com.tornetix.jiudouyu.activity;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.UpdateReturnsModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.MyDialog;
import com.tornetix.jiudouyu.view.SingleButtonDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class AboutActivity extends AbstractActivity implements View.OnClickListener {
	private RelativeLayout feedback_rl, encourage_rl;
	private String team_intro_url,faqNew;
	private TextView update_tv, verson;
	private RelativeLayout choose_rl;
	/**
	 * Only written in simpleDialog, where it is reset to the first gateway and stored as base_url.
	 */
	private String url = "http://ios-demo.lab.example/app/gateway";
	/**
	 * Index i here must match case i in the picker's switch, because the label at the tapped index
	 * is saved as the environment preference while the switch picks the gateway for that same
	 * index.
	 */
	private String[] items = {"ios-demo", "anna-demo", "bella-demo", "carl-demo", "dora-demo", "android域名", "ios域名", "正式环境", "phone域名", "android-x1", "android-x2", "wwwtest", "testmodule", "外网testmodule"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initView();
	}

	private void initView() {
		// Both extras come from the starting intent; a missing FAQ URL makes the FAQ row do
		// nothing.
		faqNew = getIntent().getStringExtra("faqNew");
		team_intro_url = getIntent().getStringExtra("team_intro");
		feedback_rl = (RelativeLayout) findViewById(R.id.about_feedback_layout);
		encourage_rl = (RelativeLayout) findViewById(R.id.about_encourage_layout);
		findViewById(R.id.team_intro).setOnClickListener(this);
		findViewById(R.id.share_to_friend_layout).setOnClickListener(this);
		findViewById(R.id.about_faq_layout).setOnClickListener(this);
		/**choose endpoint*/
		choose_rl = (RelativeLayout) findViewById(R.id.choose_layout);
		choose_rl.setOnClickListener(this);
		update_tv = (TextView) findViewById(R.id.about_update_tv);
		verson = (TextView) findViewById(R.id.about_verson);
		// The version shown is read from the app_version preference, the same value checkUpdate
		// compares against the server version.
		verson.setText("当前版本" + PrefUtil.getStringPref(this, "app_version"));
		feedback_rl.setOnClickListener(this);
		encourage_rl.setOnClickListener(this);
		update_tv.setOnClickListener(this);
		setTopbarTitle("关于九斗鱼");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back tap is logged as an analytics event before the screen finishes.
				UMengUtils.onEvent(AboutActivity.this,"about_back_action");
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.about_update_tv:
				checkUpdate();
				break;
			case R.id.about_feedback_layout:
				UMengUtils.onEvent(this, "about_feedback_action");
				// A logged-out user is sent to login with flag "to_feedback" instead, using the
				// login open and close animations.
				if (IsLogin(this)){
					switchActivity(this, FeedBackActivity.class);
				}else{
					Intent it = new Intent(this, LoginActivity.class);
					it.putExtra("flag","to_feedback");
					startActivity(it);
					overridePendingTransition(R.anim.login_open, R.anim.login_close);
				}
				break;
			case R.id.about_encourage_layout:
				UMengUtils.onEvent(this, "about_encourage_action");
				popupDialog();
				break;
			case R.id.about_faq_layout:
				UMengUtils.onEvent(this, "about_problem_action");
				if (StringUtil.isNotEmpty(faqNew)){
					switchActivityWithFlag(this, CommonProblemActivity.class,"URL", faqNew);
				}
				break;
			case R.id.share_to_friend_layout:
				UMengUtils.onEvent(this, "about_friend_download_action");
				// Sharing records two analytics events, one through the helper and one directly
				// under the name "share".
				MobclickAgent.onEvent(this, "share");
				switchActivity(this, RecommendActivity.class);
				break;
			case R.id.team_intro:
				UMengUtils.onEvent(this, "about_team_action");
				// The team page opens in the ad web view with flag "team_intro" and the URL taken
				// from the intent.
				Intent teamIntent = new Intent(this, AdWebViewActivity.class);
				teamIntent.putExtra("flag", "team_intro");
				teamIntent.putExtra("url",team_intro_url);
				startActivity(teamIntent);
				break;
			case R.id.choose_layout:
				simpleDialog();
				break;
			default:
		}
	}

	/**
	 * Before the picker opens, base_url and environment are reset to the first entry, so the
	 * stored state matches the preselected row 0. Each tap stores the label and switches the
	 * gateway at once, so the choice takes effect on tap, not on confirm. Closing the dialog after
	 * a tap keeps the tapped environment.
	 */
	private void simpleDialog() {
		url = "http://ios-demo.lab.example/app/gateway";
		PrefUtil.savePref(this, "base_url", url);
		PrefUtil.savePref(this, "environment", items[0]);
		AlertDialog.Builder builder = new AlertDialog.Builder(AboutActivity.this);
		builder.setIcon(R.drawable.app_icon);
		builder.setTitle("选择环境（仅限测试版本）");
		builder.setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				PrefUtil.savePref(AboutActivity.this, "environment", items[which]);
				switch (which) {
					// Example: tapping row 7 stores items[7] as the environment and passes the
					// gateway on the row labelled 正式环境 to Tools.setEnvironment.
					case 0:
						Tools.setEnvironment(AboutActivity.this, "http://ios-demo.lab.example/app/gateway");
						break;
					case 1:
						Tools.setEnvironment(AboutActivity.this,"http://anna-demo.lab.example/app/gateway");
						break;
					case 2:
						Tools.setEnvironment(AboutActivity.this, "http://bella-demo.lab.example/app/gateway");
						break;
					case 3:
						Tools.setEnvironment(AboutActivity.this, "http://carl-demo.lab.example/app/gateway");
						break;
					case 4:
						Tools.setEnvironment(AboutActivity.this,"http://dora-demo.lab.example/app/gateway");
						break;
					case 5:
						Tools.setEnvironment(AboutActivity.this, "https://android.service.example/app/gateway");//android域名
						break;
					case 6:
						Tools.setEnvironment(AboutActivity.this, "http://ios.service.example/app/gateway");//ios域名
						break;
					case 7:
						Tools.setEnvironment(AboutActivity.this, "https://www.service.example/app/gateway");//正式环境
						break;
					case 8:
						Tools.setEnvironment(AboutActivity.this, "http://phone.lab.example/app/gateway");//phone域名
						break;
					case 9:
						Tools.setEnvironment(AboutActivity.this, "http://android-x1.service.example/app/gateway");//X1
						break;
					case 10:
						Tools.setEnvironment(AboutActivity.this, "https://android-x2.service.example/app/gateway");//X2
						break;
					case 11:
						Tools.setEnvironment(AboutActivity.this, "http://wwwtest.lab.example/app/gateway");//wwwtest
						break;
					case 12:
						Tools.setEnvironment(AboutActivity.this, "http://testmodule.lab.example/app/gateway");//testmodule
						break;
					case 13:
						Tools.setEnvironment(AboutActivity.this, "http://android.testmodule.service.example/app/gateway");//外网testmodule
						break;
					// Any index outside 0–13 falls back to the first gateway.
					default:
						Tools.setEnvironment(AboutActivity.this, "http://ios-demo.lab.example/app/gateway");
						break;
				}

			}
		});

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The confirm button only reports the environment that Tools now holds and closes
				// the dialog; it changes nothing itself.
				showShortToast("环境已切换为" + Tools.getEnvironmentName(AboutActivity.this));
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 检查更新
	 */
	private void checkUpdate() {
		// 接口标识符
		Map<String, String> paramsMap = new HashMap<String, String>();
		// The "request" key names the gateway operation, here the version check.
		paramsMap.put("request", "check_version");
		asyncTask(new OkHttpClientManager.ResultCallback<UpdateReturnsModel>() {

			@Override
			public void onResponse(UpdateReturnsModel response) {
				// Status "2000" marks success. The server's version, log, URL and force-update
				// flag are saved before the comparison, so other screens can read them whatever
				// the outcome.
				if (response.getStatus().equals("2000")) {
					PrefUtil.savePref(AboutActivity.this, "update_version", response.getItems().getVersion());
					PrefUtil.savePref(AboutActivity.this, "update_log", response.getItems().getLog());
					PrefUtil.savePref(AboutActivity.this, "update_url", response.getItems().getUrl());
					PrefUtil.savePref(AboutActivity.this, "must_update", response.getItems().getForceUpdate());
					boolean isUpadateVersion = false;
					String curVer = PrefUtil.getStringPref(AboutActivity.this, "app_version");
					String servVer = response.getItems().getVersion();
					try {
						// If the comparison throws, isUpadateVersion stays false and the app is
						// reported as up to date.
						isUpadateVersion = Tools.isUpdate(curVer, servVer);
					} catch (Exception e) {
					}
					if (isUpadateVersion) {
						showUpdateDialog();
						// need_update records the result of this check for later reads of the
						// preference.
						PrefUtil.savePref(AboutActivity.this, "need_update", true);
					} else {
						showPositionToast("当前版本是最新版本");
						PrefUtil.savePref(AboutActivity.this, "need_update", false);
					}
				} else {
					// Any other status and its message go to the base class's handleStatus.
					handleStatus(response.getStatus(), response.getMsg());
				}
				// The progress dialog is dismissed on both the response and the error path.
				dismissProgressDialog();
			}

			@Override
			public void onError(Exception e) {
				handleException(e);
				dismissProgressDialog();
			}
		}, paramsMap);
        Loger.d("JDY_DEBUG", "更多页检测更新:check_version");
	}
	
	public void isPush (boolean flag) {
	}

	/**
	 * The single button opens login with the login animations, then closes the dialog.
	 */
	public void popupLoginDialog() {
		final SingleButtonDialog dialog = new SingleButtonDialog(this);
		dialog.setButtonText("马上去登录");
		dialog.setContent("您还没有登录", "");
		dialog.hideTip2();
		dialog.setLister(new SingleButtonDialog.ButotnClickLister() {
			@Override
			public void onClick(View v) {
				switchActivity(AboutActivity.this, LoginActivity.class);
				overridePendingTransition(R.anim.login_open, R.anim.login_close);
				dialog.dismiss();
			}
		});
		dialog.initDialog().show();
	}

	/**
	 * Rating dialog: the left button only closes it, and the right button opens this package's
	 * store page through a market: URI.
	 */
	public void popupDialog() {
		final MyDialog dialog = new MyDialog(this);
		dialog.setButtonText("残忍拒绝", "现在就去");
		dialog.setContent("给我们打分", "您的评分对我们很重要");
		dialog.setLister1(new MyDialog.LeftButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setLister2(new MyDialog.RightButotnClickLister() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					showShortToast("你的手机没有安装应用市场");
				}
				dialog.dismiss();
			}
		});
		dialog.initDialog().show();
	}

}
