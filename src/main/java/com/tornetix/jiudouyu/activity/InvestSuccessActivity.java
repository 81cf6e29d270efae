/*
 * Shows the outcome of a completed investment, built from the JSXInvestModel passed in the intent,
 * plus an ad banner that loads in the background. onCreate records a conversion, posts a refresh
 * event, fills the views through initView and then starts the ad request in downLoadAd, whose
 * callback fills and wires the ad image later. The extra coupon interest, the share image and the
 * alert dialog each appear only when the model or the ShareParams extra carries the matching
 * value. The back key is swallowed, so the page is left through the button that opens
 * MainActivity.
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
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.data.JSXInvestModel;
import com.tornetix.jiudouyu.data.ShareParams;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.ShareDialogForUrl;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.MessageDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 结果详情页面
 * 
 */
public class InvestSuccessActivity extends AbstractForMainActivity implements
		View.OnClickListener ,ShareDialogForUrl.ShareCallBack{

	private TextView investAmtTv;
	private TextView expectBonusTv;
	private TextView firstDayTv;
	private TextView lastDayTv;
	private TextView firstDayText;
	private TextView lastDayText;
	private LinearLayout gotoInvestListBtn;
	private LinearLayout hideLayout;
	private View hideLine;
	private LinearLayout adTvLayout;
	private ImageView adImg;
	private AdShowTaskUtils adTask;
	/**
	 * Refund type code for which initView hides the repayment row and its divider.
	 */
	private static final String AVERAGE_CAPITAL_PLUS_INTEREST = "40";
	JSXInvestModel model;
	private LinearLayout extra_bonus_layout;
	private TextView extra_bonus;
	private TextView extra_rate;
	private ShareParams params;
	private ImageView get_extra_iv;
	/**第三方SHare页面*/
	private ShareDialogForUrl shareDialogForUrl;
	private int showTag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invest_success2);
		// Any exception from tracking is caught and printed, so a conversion error does not stop
		// the page from building.
		try {
			Map<String, String> map = new HashMap<String, String>();
			// The stored phone number is sent under the key user_product.
			map.put("user_product", PrefUtil.getStringPref(this,
					"phone_number"));
			Tracking.conversion(this, "6794", null, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A plain String is posted, so only EventBus subscribers that accept String events receive
		// it.
		EventBus.getDefault().post("invest_list_fragment_refresh");
		initView();
		downLoadAd();
	}

	private void initView() {
		// Both extras are read before any view is filled. back_model must be present because model
		// is dereferenced below with no null check; share may be absent.
		model = (JSXInvestModel) getIntent().getSerializableExtra("back_model");
		params = (ShareParams) getIntent().getSerializableExtra("share");
		investAmtTv = (TextView) findViewById(R.id.success_amt);
		expectBonusTv = (TextView) findViewById(R.id.success_bonus);
		firstDayTv = (TextView) findViewById(R.id.success_first_date);
		lastDayTv = (TextView) findViewById(R.id.success_last_date);
		firstDayText = (TextView) findViewById(R.id.success_first_date_tv);
		lastDayText = (TextView) findViewById(R.id.success_last_date_tv);
		hideLayout = (LinearLayout) findViewById(R.id.hide_layout);
		extra_bonus_layout = (LinearLayout)findViewById(R.id.extra_bonus_layout);
		extra_bonus = (TextView)findViewById(R.id.extra_bonus);
		extra_rate = (TextView)findViewById(R.id.extra_rate);
		get_extra_iv = (ImageView)findViewById(R.id.get_extra_iv);
		hideLine = findViewById(R.id.hide_line);
		investAmtTv.setText("成功投资" +model.getCash()+ "元");
		expectBonusTv.setText(model.getTotal()+"元");
		firstDayText.setText(model.getRefundText());
		firstDayTv.setText(model.getRefundDate());
		lastDayText.setText(model.getRefundEndDataNote());
		lastDayTv.setText(model.getRefundEndData());
		// For this refund type the layout becomes GONE but the line only INVISIBLE, so the line
		// still takes up its space.
		if (model.getRefundType().equals(AVERAGE_CAPITAL_PLUS_INTEREST)) {
			hideLayout.setVisibility(View.GONE);
			hideLine.setVisibility(View.INVISIBLE);
		}
		// The extra-bonus row keeps its layout default unless coupon_status is exactly "1". In
		// that case it shows the coupon tip and the interest, so an interest of 3.5 displays as
		// 3.5元.
		if (StringUtil.isNotEmpty(model.getCoupon_status()) && model.getCoupon_status().equals("1")) {
			extra_bonus_layout.setVisibility(View.VISIBLE);
			extra_rate.setText(model.getCoupon_tip());
			extra_bonus.setText(model.getCoupon_interest() + "元");
		}
		// The share image shows only when a ShareParams extra exists with flag "1". Each tap
		// builds a new dialog from the same params, with this activity as both the context and the
		// ShareCallBack.
		if(params != null && StringUtil.isNotEmpty(params.getFlag()) && "1".equals(params.getFlag())){
			ImagerLoaderUtils.getIntance().displayImage2(params.getImg_url(), get_extra_iv, 0);
			get_extra_iv.setVisibility(View.VISIBLE);
			get_extra_iv.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					shareDialogForUrl = new ShareDialogForUrl(InvestSuccessActivity.this, InvestSuccessActivity.this,
							params.getShare_url(), params.getShare_title(), params.getShare_desc(),params.getImg_url());
					shareDialogForUrl.show();
				}
			});
		}
		// Any non-empty alert message is shown in a dialog over the result as soon as the views
		// are filled.
		if(StringUtil.isNotEmpty(model.getAlert_message()))
		{
			new MessageDialog(this, model.getAlert_message()).initDialog().show();
		}
		adImg = (ImageView) findViewById(R.id.invest_success_ad_img);
		gotoInvestListBtn = (LinearLayout) findViewById(R.id.goto_invest_list_btn);
		adTvLayout = (LinearLayout) findViewById(R.id.ad_layout);
		setTopbarTitle("结果详情");
		// Only the invest-list button is registered with onClick here; the ad image gets its own
		// listener once the ad arrives.
		gotoInvestListBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.goto_invest_list_btn:
			intent.setClass(InvestSuccessActivity.this, MainActivity.class);
			// MainActivity is started with to_my_fund as its flag extra; this activity is not
			// finished here.
			intent.putExtra("flag", "to_my_fund");
			startActivity(intent);
			break;
		}

	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so back never closes this page; every other key
		// goes to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 这里重写返回键
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page timing starts here and ends in onPause under the same page name, so the two calls
		// must keep the same name.
		UMengUtils.onPageStart("page_invest_success");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_invest_success");
	}

	private void downLoadAd() {
		// A still-running earlier ad task is cancelled before the new one replaces it in adTask.
		if ((adTask != null)
				&& adTask.getStatus() == AsyncTask.Status.RUNNING) {
			adTask.cancel(true);
		}
		adTask = new AdShowTaskUtils(new AdShowTaskUtils.Callback() {

			@Override
			public void getRetrun(final AdsReturnModel modelReturn) {
				// Only status "2000" with at least one item fills the ad, from the first item. Other
				// statuses go to handleSpecialStatus.
				if (modelReturn.getStatus().equals("2000") && !modelReturn.getItems().isEmpty()) {
					// The image's parent view is handed to the loader together with the image.
					View mv = (View) adImg.getParent();
					// The image loads only when the first item has a picture URL, but the click
					// listener below is attached either way.
					if (StringUtil.isNotEmpty(modelReturn.getItems().get(0)
							.getPurl())) {
						ImageLoaderHelper.loadImageByUrlWithCache(modelReturn.getItems().get(0).getPurl(), adImg,
								mv, 3);
					}
					adImg.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {
							Intent intent = new Intent();
							// API level 17 (JELLY_BEAN_MR1) and above open CommonWebViewActivity
							// and lower levels open CommonWebViewLowActivity; both get the first
							// item's url and the item itself.
							if (Tools.getAndroidSDKVersion() >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
								intent.setClass(InvestSuccessActivity.this,
										CommonWebViewActivity.class);
							} else {
								intent.setClass(InvestSuccessActivity.this,
										CommonWebViewLowActivity.class);
							}
							intent.putExtra("url", modelReturn.getItems().get(0)
									.getUrl());
							intent.putExtra("adsModel", (Serializable) (modelReturn.getItems().get(0)));
							startActivity(intent);
						}
					});
				} else {
					handleSpecialStatus(modelReturn.getStatus());
				}
			}
		});
		// The ad request runs asynchronously with invest as its argument.
		adTask.execute("invest");
	}

	@Override
	public void shareSuccess() {
	}
}
