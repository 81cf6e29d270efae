/*
 * Hosts the main screen's four bottom tabs (home, invest list, my fund, more), each backed by a
 * fragment that is shown or hidden in one container. The intent's "flag" extra picks the starting
 * tab and may carry preloaded home data, onNewIntent reads it again to switch tabs later, and a
 * "push" extra can open a detail, bonus or web page on top. Checking a tab button goes through
 * onCheckedChanged into show(), which reuses fragments found by tag, re-attaches the chosen one
 * when needRefresh is set, and restarts a three-second timer that sets needRefresh again. At
 * creation it also fetches version info, an ad image URL and tab icon data, and saves the results
 * to preferences or the tab buttons.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.StateListDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.data.MenuButtonReturnModel;
import com.tornetix.jiudouyu.data.UpdateReturnsModel;
import com.tornetix.jiudouyu.fragment.MyFundFragment2;
import com.tornetix.jiudouyu.fragment.HomeTabFragment;
import com.tornetix.jiudouyu.fragment.InvestListFragment2;
import com.tornetix.jiudouyu.fragment.MoreTabFragment;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AbstractForMainActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * Values of the "flag" extra that select a tab; onNewIntent also accepts "to_my_fund_two" and
	 * "to_more_one", and initTab accepts "from_start".
	 */
	private static final String MORE_MODE = "to_more";
	private static final String INVEST_LIST_MODE = "to_invest_list";
	private static final String MY_FUND_MODE = "to_my_fund";

	/**
	 * Milliseconds within which a second back press exits in getExit.
	 */
	public static final int EXIT_TIME_INTERVAL = 1500;
	/**
	 * Fragment-manager tags, parallel by index to fragments: "0" home, "1" invest list, "2" my
	 * fund, "3" more; show() looks fragments up by these so instances already in the manager are
	 * reused.
	 */
	public ArrayList<String> TabTag;
	/**
	 * When true, the next show() detaches and re-attaches the selected fragment so its view is
	 * rebuilt; show() clears it after every commit and TimeCount sets it after three idle seconds.
	 */
	public boolean needRefresh;

	/**
	 * New fragment instances in tab order, used only when the fragment manager has no fragment
	 * under the matching tag.
	 */
	public ArrayList<Fragment> fragments;

	private RadioGroup tabGrop;
	private RadioButton recommendBtn, investListBtn, myFundBtn, moreBtn;
	private TimeCount time;

	/**
	 * 启动页传入的首页数据
	 */
	private HomeReturnModel modelReturn;

	/**
	 * webview添加进来用于判断返回键是否回退网页
	 */
	private WebView web_view = null;

	/**
	 * 点击返回键的时间
	 */
	private long exitTime;

	/**
	 * 触发flag
	 */
	private String flag;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (web_view == null || !web_view.canGoBack()) {
				getExit();
				return false;
			} else {
				web_view.goBack();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Set by a tab that hosts a WebView so the back key walks its history first; with null, back
	 * goes straight to getExit.
	 */
	public void setWeb_view(WebView web_view) {
		this.web_view = web_view;
	}

	/**
	 * 提供退出方法
	 */
	public void getExit() {
		// 让用户点击两次返回键退出应用
		if ((System.currentTimeMillis() - exitTime) > EXIT_TIME_INTERVAL) {
			// A press more than 1500 ms after the last one only shows a hint and records the time;
			// e.g. presses at t=0 and t=1000 exit, while t=0 and t=2000 just show the hint twice.
			Toast.makeText(getApplicationContext(), "\u518d\u6309\u4e00\u6b21\u9000\u51fa\u4e5d\u6597\u9c7c\u5ba2\u6237\u7aef",
					Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			AppManager.getAppManager().finishAllActivity();
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Loger.d("david", "onNewIntent");
		super.onNewIntent(intent);
		// Marks the next shown tab for refresh, then stores the new intent so getIntent and isPush
		// read its extras instead of the launch intent's.
		needRefresh = true;
		setIntent(intent);
		flag = getIntent().getStringExtra("flag");
		isPush();
		if (StringUtil.isEmpty(flag)) {
			flag = "default";
		}
		// My fund needs a login; if its button is already checked, setChecked(true) changes
		// nothing and fires no listener, so show(2) is called directly. Logged-out users land on
		// the home tab.
		if (flag.equals(MY_FUND_MODE)) {
			if (PrefUtil.getBooleanPref(this, "is_logined", false)) {
				if (myFundBtn.isChecked()) {
					show(2);
				} else {
					myFundBtn.setChecked(true);
				}
			} else {
				recommendBtn.setChecked(true);
			}
		} else if (flag.equals("to_my_fund_two")) {
			if (PrefUtil.getBooleanPref(this, "is_logined", false)) {
				myFundBtn.setChecked(true);
				showChooseDialog();
			} else {
				recommendBtn.setChecked(true);
			}
		} else if (flag.equals("to_more_one")) {
			// Unlike "to_my_fund_two", this route needs no login.
			showChooseDialog();
			moreBtn.setChecked(true);
		} else if (flag.equals(INVEST_LIST_MODE)) {
			investListBtn.setChecked(true);
		} else if (flag.equals(MORE_MODE)) {
			moreBtn.setChecked(true);
		} else {
			recommendBtn.setChecked(true);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must exist before initView, because checking a button there runs show(), which cancels
		// and restarts this timer.
		time = new TimeCount(3000, 1000);
		time.start();
		isPush();
		checkUpdate();
		// initTab has to run before initView: it sets flag and builds fragments and TabTag, which
		// the first setChecked in initView needs through show().
		initTab();
		initView();
		downLoadAd();
		getButtons();
	}

	private void initTab() {
		Intent intent = getIntent();
		// "from_start" means home data came with the intent; it is handed to the home fragment as
		// arguments, and flag is reset to "default" so initView opens the home tab.
		flag = intent.getStringExtra("flag");

		if (StringUtil.isEmpty(flag)) {
			flag = "default";
		} else if (flag.equals("from_start")) {
			modelReturn = (HomeReturnModel) intent
					.getSerializableExtra("homeData");
		}

		fragments = new ArrayList<Fragment>();
		HomeTabFragment recommend = new HomeTabFragment();
		if (flag.equals("from_start")) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("homeData", modelReturn);
			bundle.putString("flag", "from_start");
			recommend.setArguments(bundle);
			flag = "default";
		}
		fragments.add(recommend);
		fragments.add(InvestListFragment2.newInstance("project_index"));
		fragments.add(new MyFundFragment2());
		fragments.add(new MoreTabFragment());
		TabTag = new ArrayList<String>();
		TabTag.add("0");
		TabTag.add("1");
		TabTag.add("2");
		TabTag.add("3");
	}

	/**
	 * Per-tab icon state lists; getButtons fills them with checked and unchecked drawables through
	 * loadImages.
	 */
	private StateListDrawable RecommendDrawables;
	private StateListDrawable InvestListDrawables;
	private StateListDrawable MyFundDrawables;
	private StateListDrawable MoreDrawables;

	private void initView() {
		RecommendDrawables = new StateListDrawable();
		InvestListDrawables = new StateListDrawable();
		MyFundDrawables = new StateListDrawable();
		MoreDrawables = new StateListDrawable();

		tabGrop = (RadioGroup) findViewById(R.id.main_tab_group);
		tabGrop.setOnCheckedChangeListener(this);
		recommendBtn = (RadioButton) findViewById(R.id.tab_recommend);
		investListBtn = (RadioButton) findViewById(R.id.tab_invest_list);
		myFundBtn = (RadioButton) findViewById(R.id.tab_my_fund);
		moreBtn = (RadioButton) findViewById(R.id.tab_more);

		// Checking a button fires onCheckedChanged, which shows the tab through show(), or for my
		// fund while logged out opens the login screen instead.
		if (flag.equals(MY_FUND_MODE)) {
			myFundBtn.setChecked(true);
			needRefresh = true;
		} else if (flag.equals(INVEST_LIST_MODE)) {
			investListBtn.setChecked(true);
		} else if (flag.equals(MORE_MODE)) {
			moreBtn.setChecked(true);
		} else {
			recommendBtn.setChecked(true);
		}
	}

	/**
	 * 根据推送消息的类型打开对应页面
	 */
	private void isPush() {
		// 消息推送
		Intent intent = getIntent();
		// The "push" extra is a numeric type: 2 opens a project detail with its id and invest type
		// passed on, 3 opens the bonus list, 4 opens the given url in a web page chosen by API
		// level (17 and up or lower); other numbers do nothing.
		String push = intent.getStringExtra("push");
		if (StringUtil.isNotEmpty(push)) {
			Integer pushNum = Integer.valueOf(push);
			Intent intent2 = new Intent();
			switch (pushNum) {
			case 2:
				intent2.putExtra("project_id",
						intent.getStringExtra("project_id"));
				intent2.putExtra("project_invest_type",
						intent.getStringExtra("project_invest_type"));
				intent2.setClass(this, InvestItemDetailActivity.class);
				startActivity(intent2);
				break;
			case 3:
				startActivity(new Intent(getApplication(),
						MyAllBonusActivity.class));
				break;
			case 4:
				String url = intent.getStringExtra("url");
				// webView显示
				intent2.putExtra("url", url);
				if (Tools.getAndroidSDKVersion() >= 17) {
					intent2.setClass(this, CommonWebViewActivity.class);
				} else {
					intent2.setClass(this, CommonWebViewLowActivity.class);
				}
				startActivity(intent2);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * tab选择统计事件
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab records two analytics events, then shows the fragment whose index matches its
		// TabTag position.
		switch (checkedId) {
		case R.id.tab_recommend:
			UMengUtils.onEvent(MainActivity.this, "home_tab_button_action");
			MobclickAgent.onEvent(MainActivity.this, "fine_project");
			show(0);
			break;
		case R.id.tab_invest_list:
			UMengUtils.onEvent(MainActivity.this, "list_tab_button_action");
			MobclickAgent.onEvent(MainActivity.this, "project_list");
			show(1);
			break;
		case R.id.tab_my_fund:
			UMengUtils.onEvent(MainActivity.this, "assets_action");
			MobclickAgent.onEvent(MainActivity.this, "my_assets");
			if (PrefUtil.getBooleanPref(MainActivity.this, "is_logined", false)) {
				show(2);
			} else {
				// Logged out: opens LoginActivity with flag to_my_fund and custom animations
				// instead of showing the fragment.
				switchActivityWithFlag(this, LoginActivity.class, "flag",
						MY_FUND_MODE);
				this.overridePendingTransition(R.anim.login_open,
						R.anim.login_close);
			}
			break;
		case R.id.tab_more:
			UMengUtils.onEvent(MainActivity.this, "more_action");
			MobclickAgent.onEvent(MainActivity.this, "more_list");
			show(3);
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the fragment at index (0 to 3) and hides every other added fragment in one
	 * transaction. Index 1 and 3 never refresh, 2 always does, and 0 refreshes only if needRefresh
	 * was already set, e.g. by the timer after three idle seconds or by onNewIntent. Refreshing
	 * means detach then attach, which rebuilds the fragment's view. Afterwards needRefresh is
	 * cleared and the timer restarts, so a switch within three seconds shows without rebuilding.
	 */
	public void show(int index) {
		FragmentManager fm = getSupportFragmentManager();

		FragmentTransaction ft = fm
				.beginTransaction();

		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment;
			Fragment userFragment = fm.findFragmentByTag(TabTag.get(i));
			if (userFragment != null) {
				fragment = userFragment;
				Loger.d("JDY_DEBUG", "\u518d\u6b21\u8fdb\u6765\u65f6\u4e0d\u7a7a" + i);
			} else {
				fragment = fragments.get(i);
				Loger.d("JDY_DEBUG", "\u518d\u6b21\u8fdb\u6765\u65f6\u7a7a\u4e86" + i);
			}
			if (i == index) {
				if (index == 1 || index == 3) {
					needRefresh = false;
				}
				if (index == 2) {
					needRefresh = true;
				}
				if (needRefresh) {
					if (fragment.isAdded()) {
						ft.detach(fragment);
						ft.attach(fragment);
						ft.show(fragment);
					} else {
						Loger.d("JDY_DEBUG", "\u9700\u8981\u5237\u65b0\u8be5\u9875\u9762\u6ca1\u6709\u6dfb\u52a0" + i);
						// A fragment not yet added is added under its tag in either branch, since
						// adding builds its view anyway.
						ft.add(R.id.tab_container, fragment, TabTag.get(i));
					}

				} else {
					if (fragment.isAdded()) {
						ft.show(fragment);
					} else {
						Loger.d("JDY_DEBUG", "\u4e0d\u9700\u8981\u5237\u65b0\u8be5\u9875\u9762\u6ca1\u6709\u6dfb\u52a0" + i);
						ft.add(R.id.tab_container, fragment, TabTag.get(i));
					}

				}
			} else {
				// Only added fragments can be hidden; the rest stay out until selected.
				if (fragment.isAdded())
					ft.hide(fragment);
			}

		}

		// commit schedules the transaction; needRefresh is cleared right away, not when it runs.
		ft.commit();
		needRefresh = false;
		time.cancel();
		time.start();

	}

	private AdShowTaskUtils adTask;

	/**
	 * Cancels a still-running ad task before starting another; on status "2000" with at least one
	 * item, saves the first item's purl under pic_url, otherwise saves nothing.
	 */
	private void downLoadAd() {
		if (adTask != null && adTask.getStatus() == AsyncTask.Status.RUNNING)
			adTask.cancel(true);

		adTask = new AdShowTaskUtils(new AdShowTaskUtils.Callback() {

			@Override
			public void getRetrun(AdsReturnModel modelReturn) {
				if (modelReturn.getStatus().equals("2000")
						&& !modelReturn.getItems().isEmpty()) {
					PrefUtil.savePref(MainActivity.this, "pic_url",
							modelReturn.getItems().get(0).getPurl());
				}
			}
		});
		adTask.execute("start");
	}

	/**
	 * On status "2000" stores the server's version, log, url and force flag, then compares
	 * app_version with the server version; if the comparison throws, the result stays false, so
	 * need_update is saved false and no dialog appears.
	 */
	private void checkUpdate() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "check_version");
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<UpdateReturnsModel>() {
			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(UpdateReturnsModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					PrefUtil.savePref(MainActivity.this, "update_version",
							response.getItems().getVersion());
					PrefUtil.savePref(MainActivity.this, "update_log",
							response.getItems().getLog());
					PrefUtil.savePref(MainActivity.this, "update_url",
							response.getItems().getUrl());
					PrefUtil.savePref(MainActivity.this, "must_update",
							response.getItems().getForceUpdate());
					String curVer = PrefUtil.getStringPref(MainActivity.this,
							"app_version");
					String servVer = response.getItems().getVersion();
					boolean isUpadateVersion = false;
					try {
						isUpadateVersion = Tools.isUpdate(curVer, servVer);
					} catch (Exception e) {
					}
					if (isUpadateVersion) {
						showUpdateDialog();
						PrefUtil.savePref(MainActivity.this, "need_update",
								true);
					} else {
						PrefUtil.savePref(MainActivity.this, "need_update",
								false);
					}

				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);

	}

	/**
	 * When the first returned item's get__EMPTY() is empty, each item's position_num picks a tab
	 * and state: "7" to "10" set the checked icons of home, invest list, my fund and more, "11" to
	 * "14" their unchecked icons; other positions are ignored.
	 */
	private void getButtons() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "menu_button");
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<MenuButtonReturnModel>() {

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(MenuButtonReturnModel result) {
				if (result.getStatus().equals("2000")) {

					if (StringUtil.isEmpty(result.getItems().get(0)
							.get__EMPTY())) {

						for (int i = 0; i < result.getItems().size(); i++) {
							if (result.getItems().get(i).getPosition_num()
									.equals("7")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										recommendBtn,
										RecommendDrawables,
										android.R.attr.state_checked,
										R.drawable.two);
							}
							if (result.getItems().get(i).getPosition_num()
									.equals("8")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										investListBtn,
										InvestListDrawables,
										android.R.attr.state_checked,
										R.drawable.zhou);
							}
							if (result.getItems().get(i).getPosition_num()
									.equals("9")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										myFundBtn,
										MyFundDrawables,
										android.R.attr.state_checked,
										R.drawable.nian);
							}
							if (result.getItems().get(i).getPosition_num()
									.equals("10")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										moreBtn,
										MoreDrawables,
										android.R.attr.state_checked,
										R.drawable.qing);
							}

							if (result.getItems().get(i).getPosition_num()
									.equals("11")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										recommendBtn,
										RecommendDrawables,
										-android.R.attr.state_checked,
										R.drawable.two_off);
							}
							if (result.getItems().get(i).getPosition_num()
									.equals("12")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										investListBtn,
										InvestListDrawables,
										-android.R.attr.state_checked,
										R.drawable.zhou_off);
							}
							if (result.getItems().get(i).getPosition_num()
									.equals("13")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										myFundBtn,
										MyFundDrawables,
										-android.R.attr.state_checked,
										R.drawable.nian_off);
							}
							if (result.getItems().get(i).getPosition_num()
									.equals("14")) {
								loadImages(
										result.getItems().get(i).getPic_url(),
										moreBtn,
										MoreDrawables,
										-android.R.attr.state_checked,
										R.drawable.qing_off);
							}
						}

					}
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
	}

	public void loadImage(String url, final RadioButton button,
			final StateListDrawable drawableList, final int state,
			final int drawable) {
		ImagerLoaderUtils.getIntance().loadingImage(url,
				new ImageLoadingListener() {

					@Override
					public void onLoadingStarted(String arg0, View arg1) {
					}

					@Override
					public void onLoadingFailed(String arg0, View arg1,
							FailReason arg2) {
					}

					@Override
					public void onLoadingComplete(String arg0, View arg1,
							Bitmap arg2) {
						drawableList.addState(
								new int[] { state },
								getResources().getDrawable(
										drawable));
						button.setCompoundDrawablesWithIntrinsicBounds(null,
								drawableList, null, null);
						button.setTextColor(getResources().getColorStateList(
								R.color.selector_text_new));
					}

					@Override
					public void onLoadingCancelled(String arg0, View arg1) {
					}
				});
	}

	/**
	 * Adds drawable for the given state to the tab's state list and sets that list as the button's
	 * top icon with the selector text color; a negative state id matches when the state is absent,
	 * so -state_checked yields the unchecked icon.
	 */
	public void loadImages(String url, final RadioButton button,
			final StateListDrawable drawableList, final int state,
			final int drawable) {

				drawableList
						.addState(
								new int[] { state },
								getResources()
										.getDrawable(drawable));
				button.setCompoundDrawablesWithIntrinsicBounds(null,
						drawableList, null, null);
				button.setTextColor(getResources().getColorStateList(
						R.color.selector_text_new));
	}

	/**
	 * Counts down three seconds in one-second ticks; if show() does not restart it first, onFinish
	 * sets needRefresh so the next tab shown is re-attached.
	 */
	class TimeCount extends CountDownTimer {
		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			needRefresh = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			Loger.d("time_refresh",
					millisUntilFinished / 1000 + "\u79d2");
		}
	}
}
