/*
 * Shows a coupon screen whose only visible action is an optional advertisement strip. onCreate
 * uses the shared coupon layout, finds the ad views and starts downLoadAd. That method replaces
 * any running ad task and, on success, shows the first ad's title as a link to the ad web page.
 * The back key always closes the screen, and each resume and pause reports the same analytics page
 * name.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.LazyViewPager;

import java.util.List;

public class MyHistoryBonusActivity extends AbstractActivity {

	/** 当前指引项 */
	private TextView[] arrViews = null;
	/** 指引小图标 */
	private ImageView[] arrImg = null;
	private List<Fragment> list = null;
	private LinearLayout container_layout_textview;
	private LinearLayout container_layout_imageview;
	private LazyViewPager allBonus_viewPager;
	private String rateString, cashString;
	private AdShowTaskUtils adTask;
	private LinearLayout ad_layout;
	private TextView adTv;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_bonus);
		ad_layout = (LinearLayout) findViewById(R.id.ad_layout);
		adTv = (TextView) findViewById(R.id.ad_tv);
		 downLoadAd();
	}
	/**
	 * @Title: downLoadAd
	 * @Description: 获取广告
	 */
	private void downLoadAd() {

		// Cancels an ad download that is still running, so that only the newest task's callback is
		// meant to update the strip.
		if (adTask != null
				&& adTask.getStatus() == AsyncTask.Status.RUNNING) {
			adTask.cancel(true);
		}
		adTask = new AdShowTaskUtils(new AdShowTaskUtils.Callback() {
			@Override
			public void getRetrun(final AdsReturnModel result) {
				if (result.getStatus().equals("2000")) {
					// The strip is shown only when there is at least one ad and the first one has
					// a non-empty title; later ads are ignored.
					if (!result.getItems().isEmpty() && (StringUtil.isNotEmpty(result.getItems().get(0)
							.getTitle()))) {
						ad_layout.setVisibility(View.VISIBLE);
						adTv.setText(result.getItems().get(0).getTitle());
						adTv.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if (StringUtil.isNotEmpty(result.getItems().get(0)
										.getUrl())) {
									Intent intent = new Intent();
									intent.putExtra("url", result.getItems().get(0).getUrl());
									intent.putExtra("title", result.getItems().get(0).getName());// 广告标题
									intent.putExtra("flag", "ad");
									intent.setClass(MyHistoryBonusActivity.this,
											AdWebViewActivity.class);
									startActivity(intent);
								
								}
							
							}
						});
					} 
				} else {
					// Failures go to handleSpecialStatus without any message text from the server.
					handleSpecialStatus(result.getStatus());
				}
			}
		});
		// "envelope" is the argument passed to the ad task when it runs.
		adTask.execute("envelope");
	}

	/**
	 * Supplies pages from the fragment list and keeps every page alive, because both destroyItem
	 * overrides do nothing.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {
		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// 不销毁页面
		}

		@Override
		public void destroyItem(View container, int position, Object object) {

		}

		@Override
		public Fragment getItem(int position) {
			// The position is wrapped by the list size; for example, with 2 fragments, position 3
			// maps to index 1.
			Fragment fragment = list.get(position % list.size());
			return fragment;
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean boo = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key always finishes the screen and returns false, so the base class never
			// handles it.
			finish();
			boo = false;
			break;
		default:
			boo = super.onKeyDown(keyCode, event);
			break;
		}
		return boo;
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
