/*
 * Shows the result of a transfer into the current-deposit product: the amount and the interest
 * start and end dates from the "back_model" extra. It reports a conversion event and posts
 * "invest_list_fragment_refresh" on EventBus so that subscribers reload the investment list. It
 * also loads an ad for the "invest" slot and binds the first item's image and click target. The
 * back key is swallowed, so the button that opens MainActivity with flag "to_my_fund" and finishes
 * this screen is the only way out.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridenia.sdk.ad.open.Tracking;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.data.DemandInvestBackModel;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/***
 * 
 * 活期乐投资结果
 */
public class DemandInvestSuccessActivity extends AbstractForMainActivity implements View.OnClickListener {
	/**
	 * Leaves this screen for MainActivity; see onClick.
	 */
	private LinearLayout withDrawBtn;
	private AdShowTaskUtils adTask;
	private ImageView adImg;
	/**
	 * Callers must put a DemandInvestBackModel under "back_model"; initView dereferences it
	 * without a null check.
	 */
	private DemandInvestBackModel backModel;
	private TextView investAmtTv;
	private TextView startTv;
	private TextView endTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_invest_success2);
		// 转化率定制型监测
		try {
			Map<String, String> map = new HashMap<String, String>();
			map.put("user_product", PrefUtil.getStringPref(this, "phone_number"));
			Tracking.conversion(this, "6794", null, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 使投资页面刷新
		EventBus.getDefault().post("invest_list_fragment_refresh");
		initView();
		downLoadAd();
	}

	private void initView() {
		backModel = (DemandInvestBackModel) getIntent().getSerializableExtra("back_model");
		withDrawBtn = (LinearLayout) findViewById(R.id.goto_invest_list_btn);
		investAmtTv = (TextView) findViewById(R.id.invest_amt_tv);
		startTv = (TextView) findViewById(R.id.start_tv);
		endTv = (TextView) findViewById(R.id.end_tv);
		adImg = (ImageView) findViewById(R.id.invest_success_ad_img);
		withDrawBtn.setOnClickListener(this);
		setTopbarTitle("结果详情");

		investAmtTv.setText("成功转入" + backModel.getCash() + "元");
		startTv.setText(backModel.getInterest_start());
		endTv.setText(backModel.getInterest_end());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_invest_list_btn:
			Intent intent = new Intent();
			intent.setClass(this, MainActivity.class);
			intent.putExtra("flag", "to_my_fund");
			this.startActivity(intent);
			finish();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consuming the back key forces the user to leave through the button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void downLoadAd() {
		// A running ad task is cancelled before a new one starts, so only one callback binds
		// adImg.
		if (adTask != null && adTask.getStatus() == AsyncTask.Status.RUNNING) {
			adTask.cancel(true);
		}

		adTask = new AdShowTaskUtils(new AdShowTaskUtils.Callback() {

			@Override
			public void getRetrun(final AdsReturnModel modelReturn) {
				if (modelReturn.getStatus().equals("2000")) {
					// A null or empty item list leaves the ad image untouched and without a click
					// handler.
					if (modelReturn.getItems() == null || modelReturn.getItems().isEmpty()) {
						return;
					}
					View mv = (View) adImg.getParent();
					// The image loads only when purl is non-empty, but the click handler below is
					// set either way.
					if (StringUtil.isNotEmpty(modelReturn.getItems().get(0).getPurl())) {
						ImageLoaderHelper.loadImageByUrlWithCache(
								modelReturn.getItems().get(0).getPurl(), adImg,
								mv, 3);
					}
					adImg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							// API level 17 and above open CommonWebViewActivity; older devices
							// open CommonWebViewLowActivity.
							if (Tools.getAndroidSDKVersion() >= 17) {
								intent.setClass(DemandInvestSuccessActivity.this, CommonWebViewActivity.class);
							} else {
								intent.setClass(DemandInvestSuccessActivity.this, CommonWebViewLowActivity.class);
							}
							intent.putExtra("url", modelReturn.getItems().get(0).getUrl());
							intent.putExtra("adsModel", modelReturn.getItems().get(0));
							startActivity(intent);
						}
					});
				} else {
					// Any status other than "2000" goes to handleSpecialStatus instead of touching
					// the ad view.
					handleSpecialStatus(modelReturn.getStatus());
				}
			}
		});
		adTask.execute("invest");
	}
}
