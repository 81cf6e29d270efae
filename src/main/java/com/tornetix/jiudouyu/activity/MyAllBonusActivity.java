/*
 * Shows the user's usable coupons in a list and a rules page in a WebView, swapping between the
 * two panels in place. onCreate starts one asynchronous coupon request before initView builds the
 * views, so the response handler relies on initView having created the WebView and the list's data
 * before it runs. A successful response loads the rules URL into the WebView and appends the
 * coupons to the list. The isBottom flag records which panel is showing, and both the back key and
 * the top-bar button use it to close the rules page before leaving the screen.
 */
package com.tornetix.jiudouyu.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.MyBonusAdapter;
import com.tornetix.jiudouyu.data.BonusListReturnModel;
import com.tornetix.jiudouyu.data.BonusModel;
import com.tornetix.jiudouyu.data.BonustListModel;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAllBonusActivity extends AbstractActivity implements
		View.OnClickListener {
	private LinearLayout hint_layout;// 显示过期优惠券按钮布局
	private ListView bonus_lv;
	private int pageNo = 1;
	private int pageSize = 100;
	private MyBonusAdapter bonusAdapter;
	private ArrayList<BonusModel> bonusData;
	private LinearLayout bonus_layout;
	private LinearLayout explain_layout;
	private WebView explain_webview;
	/**
	 * True while the coupon list is visible and false while the rules page is open; the back key
	 * reads it to choose between finishing and returning to the list.
	 */
	private boolean isBottom = true;
	private String url;
	private AdShowTaskUtils adTask;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Stays false on the back-key path, so the base class never sees that key.
		boolean boo = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (isBottom) {
				finish();
				// finish() has already closed the screen, so returning false here does not pass
				// the key on.
				boo = false;
			} else {
				// 说明页打开时，返回键先回到优惠券列表
				bonus_layout.setVisibility(View.VISIBLE);
				explain_layout.setVisibility(View.INVISIBLE);
				isBottom = true;
				// Puts back the plain back arrow, which the rules page had swapped for a close
				// icon.
				setTopbarLeft(R.drawable.common_back_arrow,
						v -> finish());
			}
			break;
		default:
			boo = super.onKeyDown(keyCode, event);
			break;
		}
		return boo;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bonus);
		// The request is asynchronous, so it can start before the views below exist.
		getBonus();
		initView();
	}

	private void initView() {
		bonus_layout = (LinearLayout) findViewById(R.id.bonus_layout);
		hint_layout = (LinearLayout) findViewById(R.id.hint_layout);
		hint_layout.setVisibility(View.VISIBLE);
		findViewById(R.id.explain_hint_layout).setOnClickListener(this);

		bonus_lv = (ListView) findViewById(R.id.bonus_lv);
		bonusData = new ArrayList<>();
		// The adapter is given the same list object that the response handler appends to, and
		// updateListView is then called on it.
		bonusAdapter = new MyBonusAdapter(bonusData, this, true);
		bonus_lv.setAdapter(bonusAdapter);
		findViewById(R.id.past_bonus).setOnClickListener(this);

		explain_layout = (LinearLayout) findViewById(R.id.explain_layout);
		explain_webview = (WebView) findViewById(R.id.explain_webview);
		explain_webview.setLongClickable(true);
		explain_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		explain_webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		explain_webview.getSettings().setJavaScriptEnabled(true);
		// Uses a cached copy of the rules page whenever one exists, whatever its age, and only
		// goes to the network when none is cached.
		explain_webview.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
		explain_webview.setWebViewClient(new OneapmWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgress();
				// Network images stay blocked while the page loads and are allowed again in
				// onPageFinished, so the text can show before the pictures arrive.
				explain_webview.getSettings().setBlockNetworkImage(true);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				explain_webview.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}
		});
		setTopbarTitle("我的优惠券");
        setTopbarLeft(R.drawable.common_back_arrow,
                v-> finish());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.explain_hint_layout:
			UMengUtils.onEvent(this, "coupon_rule_action");
			bonus_layout.setVisibility(View.INVISIBLE);
			explain_layout.setVisibility(View.VISIBLE);
			isBottom = false;
			// While the rules page is open, the top-left button becomes a close icon that does the
			// same thing as the back key.
			setTopbarLeft(R.drawable.close,
					view -> {
                        bonus_layout.setVisibility(View.VISIBLE);
                        explain_layout.setVisibility(View.INVISIBLE);
                        isBottom = true;
                        setTopbarLeft(R.drawable.common_back_arrow,
                                v2 -> finish());
                    });
			break;
		case R.id.past_bonus:
			UMengUtils.onEvent(this, "coupon_expired_action");
			switchActivity(this, MyUnnormalBonusActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * @Title: getBonus
	 * @Description: 获取优惠券列表
	 */
	private void getBonus() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_bonus");
		map.put("type", "1");
		// Page 1 with a size of 100 is requested once, and no other page is ever fetched, so only
		// the first 100 coupons can be shown.
		map.put("p", pageNo + "");
		map.put("size", pageSize + "");

		OkHttpClientManager.ResultCallback<BonusListReturnModel> callback = new OkHttpClientManager.ResultCallback<BonusListReturnModel>() {
			@Override
			public void onResponse(BonusListReturnModel result) {
				dismissProgressDialog();

				// "2000" is the success status; any other status goes to handleStatus with the
				// server's message.
				if (result.getStatus().equals("2000")) {
					BonustListModel items = result.getItems();

					// The rules page URL comes from this same response, so the rules panel stays
					// empty until the list request succeeds.
					explain_webview.loadUrl(items.getUrl());
					// Total is compared as a string, so "0" skips the loop and the adapter update
					// and leaves the list empty.
					if (!result.getItems().getTotal().equals("0")) {
						int size = result.getItems().getList().size();
						for (int i = 0; i < size; i++) {
							BonusModel temp = result.getItems().getList().get(i);
							// Items are appended rather than replacing what is there, so running
							// this callback a second time would duplicate entries.
							bonusData.add(temp);
						}
						bonusAdapter.updateListView(bonusData);
					}
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

		};

		asyncTask(callback, map);
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_my_bonus");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_my_bonus");
	}
}
