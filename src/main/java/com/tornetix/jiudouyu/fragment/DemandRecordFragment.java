/*
 * Shows one flexible-savings product screen: the rate, the user's balance and earnings, the
 * project state and the user's rate coupons. After the layout is inflated and bound, two requests
 * run. current_project_detail fills the labels, sets up the invest, advert and earnings taps, and
 * stores url, holdFund and project_id. user_current_bonus_list fills mData and isUsing for the
 * coupon dialog. Picking a coupon opens either the invest or attestation page, or a trade password
 * dialog. When that dialog succeeds, mData is cleared and the coupons are fetched again.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AdWebViewActivity;
import com.tornetix.jiudouyu.activity.AttestationActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewLowActivity;
import com.tornetix.jiudouyu.activity.DemandInterestRecordActivity;
import com.tornetix.jiudouyu.activity.DemandInvestActivity;
import com.tornetix.jiudouyu.activity.DemandWithdrawActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.data.DemandDetailReturnModel;
import com.tornetix.jiudouyu.data.DemandRateInvestModel;
import com.tornetix.jiudouyu.data.RateBonusModel;
import com.tornetix.jiudouyu.data.RateBonusReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.util.Utils;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;
import com.tornetix.jiudouyu.view.RateBonusSuccessDialog;
import com.tornetix.jiudouyu.view.RateCouponListDialog;
import com.tornetix.jiudouyu.view.RateTipDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DemandRecordFragment extends AbstractFragment implements View.OnClickListener {
	/* 加息券按钮 */
	private RelativeLayout add_rate_ticket_layout;
	private RelativeLayout product_detail_layout;
	private TextView timeTv;
	private LinearLayout timeLayout;
	private TextView rate_ticket_tv;// 加息券数量
	private TextView button_bottom_note;// 下方文字
	private TextView remainInvestTv;// 剩余金额
	private RelativeLayout assets_layout;
	private RelativeLayout all_profit;
	private RelativeLayout remaining_cast;
	private TextView all_profit_tv;// 总收益
	private ImageView all_profit_iv;// 总收益后箭头
	private TextView assets_tv;
	private TextView rate_plus_intruduction_tv;
	private TextView year_bonus_tv;// 今日利率
	private LinearLayout logined_layout;
	private TextView withdraw_btn;// 转出
	private TextView invest_btn;// 转入
	private TextView detail_tip1;
	private TextView detail_tip2;// 昨日收益
	private TextView product_detail_tv;
	private TextView invest_person_tv;
	private View invest_person_layout_line;
	private ImageView invest_person_icon;
	private TextView demand_login_tv;
	/* 广告控件 */
	private RelativeLayout invest_ad_layout;
	private TextView ad_tv;
	private ImageView iv_safe;
	/**
	 * Stays empty until the detail response sets it; until then a tap on the product detail layout
	 * does nothing.
	 */
	private String url = "";// 项目详情地址
	/**
	 * Coupons copied from the bonus response. refreshBonus only appends to this list, so it must
	 * be cleared before each refetch or entries repeat.
	 */
	private ArrayList<RateBonusModel> mData;
	private String rateNum;
	/**
	 * Cash held by the user, set only when the detail response has a non-empty cash value. While
	 * it is null, empty, "0" or "0.00", choosing a coupon goes to the invest flow instead of
	 * applying the coupon.
	 */
	private String holdFund;
	/**
	 * Set only when show_type is "investing", so the invest page may receive null from the coupon
	 * path in other states.
	 */
	private String project_id;
	/**
	 * The is_use_bonus flag from the bonus response, stored only when the coupon total is
	 * non-zero, and passed to the coupon dialog.
	 */
	private String isUsing;
	private TextView extra_bonus_tv;
	private ImageView gift_img;//广告礼物图片

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the root's layout params do not come from the container.
		View mRootView = View.inflate(getActivity(), R.layout.fragment_demand_record, null);
		// Views must be bound before initTask, because both response callbacks write straight into
		// these fields.
		initView(mRootView);
		initTask();
		return mRootView;

	}

	/**
	 * The two requests run side by side. Only initData dismisses the progress dialog in its
	 * callback, while refreshBonus uses the no-progress variant.
	 */
	private void initTask() {
		initData();
		refreshBonus();
	}

	private void initView(View mRootView) {
		gift_img = (ImageView) mRootView.findViewById(R.id.gift_img);
		year_bonus_tv = (TextView) mRootView.findViewById(R.id.year_bonus_tv);
		product_detail_layout = (RelativeLayout) mRootView.findViewById(R.id.product_detail_layout);
		assets_layout = (RelativeLayout) mRootView.findViewById(R.id.assets_layout);
		all_profit = (RelativeLayout) mRootView.findViewById(R.id.all_profit);
		all_profit_iv = (ImageView) mRootView.findViewById(R.id.all_profit_iv);
		remaining_cast = (RelativeLayout) mRootView.findViewById(R.id.remaining_cast);
		remainInvestTv = (TextView) mRootView.findViewById(R.id.remain_invest_tv);
		add_rate_ticket_layout = (RelativeLayout) mRootView.findViewById(R.id.add_rate_ticket_layout);
		rate_plus_intruduction_tv = (TextView) mRootView.findViewById(R.id.rate_plus_intruduction_tv);
		logined_layout = (LinearLayout) mRootView.findViewById(R.id.logined_layout);
		withdraw_btn = (TextView) mRootView.findViewById(R.id.withdraw_btn);
		invest_btn = (TextView) mRootView.findViewById(R.id.invest_btn);
		detail_tip1 = (TextView) mRootView.findViewById(R.id.detail_tip1);
		detail_tip2 = (TextView) mRootView.findViewById(R.id.detail_tip2);
		invest_ad_layout = (RelativeLayout) mRootView.findViewById(R.id.invest_ad_layout);
		ad_tv = (TextView) mRootView.findViewById(R.id.ad_tv);
		product_detail_tv = (TextView) mRootView.findViewById(R.id.product_detail_tv);
		invest_person_layout_line = mRootView.findViewById(R.id.invest_person_layout_line);
		invest_person_tv = (TextView) mRootView.findViewById(R.id.invest_person_tv);
		invest_person_icon = (ImageView) mRootView.findViewById(R.id.invest_person_icon);
		iv_safe = (ImageView) mRootView.findViewById(R.id.iv_safe);
		button_bottom_note = (TextView) mRootView.findViewById(R.id.button_bottom_note);
		demand_login_tv = (TextView) mRootView.findViewById(R.id.demand_login_tv);
		assets_tv = (TextView) mRootView.findViewById(R.id.assets_tv);
		all_profit_tv = (TextView) mRootView.findViewById(R.id.all_profit_tv);
		rate_ticket_tv = (TextView) mRootView.findViewById(R.id.rate_ticket_tv);
		timeLayout = (LinearLayout) mRootView.findViewById(R.id.sale_time_layout);
		timeTv = (TextView) mRootView.findViewById(R.id.sale_time_tv);
		extra_bonus_tv = (TextView) mRootView.findViewById(R.id.extra_bonus_tv);
		

		// Bottom note text is read from the preference key "button_botom", spelled exactly as it
		// is stored.
		button_bottom_note.setText(PrefUtil.getStringPref(getActivity(), "button_botom"));

		product_detail_layout.setOnClickListener(this);
		add_rate_ticket_layout.setOnClickListener(this);
		demand_login_tv.setOnClickListener(this);
		withdraw_btn.setOnClickListener(this);
		// onClick has no case for invest_btn, so a tap does nothing until the detail response
		// replaces this listener with one of its own.
		invest_btn.setOnClickListener(this);
		rate_plus_intruduction_tv.setOnClickListener(this);

		mData = new ArrayList<RateBonusModel>();
		// INVISIBLE rather than GONE keeps both views' space in the layout whichever one is shown.
		if (PrefUtil.getBooleanPref(getActivity(), "is_logined", false)) {
			logined_layout.setVisibility(View.VISIBLE);
			demand_login_tv.setVisibility(View.INVISIBLE);
		} else {
			logined_layout.setVisibility(View.INVISIBLE);
			demand_login_tv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the withdraw and product detail cases check for double taps. The coupon, tip and
		// login cases open on every tap.
		switch (v.getId()) {
		case R.id.withdraw_btn:// 转出
			if (!NoDoubleClickUtils.isDoubleClick()) {
				UMengUtils.onEvent(getActivity(), "current_out_action");
				switchActivity(getActivity(), DemandWithdrawActivity.class);
			}

			break;
		case R.id.product_detail_layout:// 项目介绍
			if (!NoDoubleClickUtils.isDoubleClick()) {
				UMengUtils.onEvent(getActivity(), "current_Introduction_action");
				// Opens the detail page only once the detail response has supplied a non-empty
				// url.
				if (StringUtil.isNotEmpty(url)) {
					Intent intent = new Intent();
					intent.setClass(getActivity(), AdWebViewActivity.class);// 项目详情页面
					intent.putExtra("url", url);
					intent.putExtra("flag", "demand_introduction");
					startActivity(intent);
				}
			}
			break;
		case R.id.add_rate_ticket_layout:// 加息
			showChooseDialog();
			break;
		case R.id.rate_plus_intruduction_tv:// 加息说明
			showWarnDialog();
			break;

		case R.id.demand_login_tv:// 登陆
			switchActivity(getActivity(), LoginActivity.class);
			// Called right after starting the login page, so the switch uses the login_open and
			// login_close animations.
			getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
			break;
		default:
			break;
		}
	}

	protected void showChooseDialog() {
		// The dialog gets the shared mData list and isUsing, plus listener l, which handles the
		// chosen coupon.
		RateCouponListDialog dialog = new RateCouponListDialog(getActivity(), mData, isUsing, l);
		dialog.initDialog().show();
	}

	protected void showWarnDialog() {
		RateTipDialog dialog = new RateTipDialog(getActivity());
		dialog.initDialog().show();
	}

	/**
	 * 接收加息券回调
	 */
	RateCouponListDialog.myListerner l = new RateCouponListDialog.myListerner() {
		// With no holdings, e.g. holdFund "0.00", there is nothing to apply the coupon to. The
		// user goes to the invest page if name_status is "on", otherwise to attestation. With
		// holdings, a password dialog is opened with request "demand_rate_pay" and the coupon id.
		// For example, a rate of "1.5" is labelled "1.5%加息券".
		@Override
		public void listen(RateBonusModel model) {
			if("0.00".equals(holdFund) || "0".equals(holdFund) || StringUtil.isEmpty(holdFund)){
						Intent intent = new Intent();
						// Calls equals on the stored preference string directly, so this line
						// expects name_status to have been saved.
						if (PrefUtil.getStringPref(getActivity(), "name_status").equals("on")) {// 是否身份认证
							intent.setClass(getActivity(), DemandInvestActivity.class);
							intent.putExtra("project_id", project_id);
							getActivity().startActivity(intent);
						} else {
							intent.setClass(getActivity(), AttestationActivity.class);
							getActivity().startActivity(intent);
						}
			}else{
				
				InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(getActivity(), "活期乐使用加息券", model.getRate() + "%加息券", "加息"
						+ model.getNote1(), model.getId(), "demand_rate_pay", ls);
				dialog.initDialog().show();
			}
		}
	};

	/****
	 * 接收加息结果回调
	 */

	InputTraderPwdDialog2.selectListener ls = new InputTraderPwdDialog2.selectListener() {

		// After a coupon is applied, the success dialog shows the added rate and date. mData is
		// emptied first, because refreshBonus appends and would otherwise duplicate the old
		// coupons.
		@Override
		public void onselect(DemandRateInvestModel result) {
			RateBonusSuccessDialog myDialog = new RateBonusSuccessDialog(getActivity(), "成功加息" + result.getAddRate() + "%",
					"加息日期：" + result.getNote());
			myDialog.initDialog().show();
			mData.clear();
			refreshBonus();
		}
	};

	private void initData() {
		// The request type is the only parameter sent; the product is not chosen by any id here.
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "current_project_detail");
		asyncTask((new OkHttpClientManager.ResultCallback<DemandDetailReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);

			}

			@Override
			public void onResponse(final DemandDetailReturnModel result) {
				// The progress dialog is dismissed before the status check, so it also closes when
				// the status is an error.
				dismissProgressDialog();
				if (result.getStatus().equals("2000")) {
					// The advert bar is shown only when the advert url is non-empty. The click
					// listener below is attached either way.
					if (StringUtil.isNotEmpty(result.getItems().getAd_detail().getUrl())) {
						ad_tv.setText(result.getItems().getAd_detail().getTitle());
						invest_ad_layout.setVisibility(View.VISIBLE);
					}
					invest_ad_layout.setOnClickListener(new NoDoubleClickListener() {

						@Override
						public void onNoDoubleClick(View v) {
							Intent intent = new Intent();
							// API level 17 or higher gets CommonWebViewActivity; older devices get
							// the low-version web view.
							if (Tools.getAndroidSDKVersion() >= 17) {
								intent.setClass(getActivity(), CommonWebViewActivity.class);
							} else {
								intent.setClass(getActivity(), CommonWebViewLowActivity.class);
							}
							intent.putExtra("url", result.getItems().getAd_detail().getUrl());
							intent.putExtra("adsModel", result.getItems().getAd_detail());
							startActivity(intent);
						}
					});

					result.getItems().getToday_rate_info().getProfit_percentage().split("\\+");

					detail_tip1.setText(result.getItems().getProject_info().getInfo_tip());
					year_bonus_tv.setText((result.getItems().getToday_rate_info().getRate()));
					// Yesterday's earnings line is hidden, but keeps its space, when the server
					// sends no value.
					if (StringUtil.isNotEmpty(result.getItems().getUser_current_info().getYesterday_interest())) {
						detail_tip2.setVisibility(View.VISIBLE);
						detail_tip2.setText("昨日收益" + result.getItems().getUser_current_info().getYesterday_interest() + "元");
					} else {
						detail_tip2.setVisibility(View.INVISIBLE);
					}
					// Withdraw is disabled when cash is "0.00" or empty. Nothing here enables it
					// again.
					if ("0.00".equals(result.getItems().getUser_current_info().getCash())
							|| StringUtil.isEmpty(result.getItems().getUser_current_info().getCash())) {
						withdraw_btn.setEnabled(false);
					}
					if (StringUtil.isNotEmpty(result.getItems().getUser_current_info().getInterest())) {
						all_profit_tv.setText(Utils.getMoneyFormat(result.getItems().getUser_current_info().getInterest()) + "元");
					}
					// The earnings arrow and the tap through to the interest records appear only
					// when cash is present, and that same case sets holdFund.
					if (StringUtil.isNotEmpty(result.getItems().getUser_current_info().getCash())) {
						assets_tv.setText(Utils.getMoneyFormat(result.getItems().getUser_current_info().getCash()) + "元");
						holdFund = result.getItems().getUser_current_info().getCash();
						all_profit_iv.setVisibility(View.VISIBLE);
						all_profit.setOnClickListener(new NoDoubleClickListener() {

							@Override
							public void onNoDoubleClick(View v) {
								UMengUtils.onEvent(getActivity(), "current_earnings_action");
								switchActivity(getActivity(), DemandInterestRecordActivity.class);
							}
						});
					}

					remainInvestTv.setText(Utils.getMoneyFormat(result.getItems().getProject_info().getAllow_invest()) + "元");

					// Sets the invest button by project state. "investing" enables it and stores
					// project_id. "waiting" shows the sale time note and disables it. "fulling"
					// disables it. Any other value leaves the button's enabled state as it was.
					if (result.getItems().getProject_info().getShow_type().equals("investing")) {
						invest_btn.setEnabled(true);
						project_id = result.getItems().getProject_info().getId();
						invest_btn.setOnClickListener(new NoDoubleClickListener() {//立即投资按钮

							@Override
							public void onNoDoubleClick(View v) {
								UMengUtils.onEvent(getActivity(), "current_transferredto_action");
								Intent intent = new Intent();
								// The "off" status goes to attestation with the login animation,
								// "on" goes to investing, and any other stored value does nothing.
								if (PrefUtil.getStringPref(getActivity(), "name_status").equals("off")) {
									intent.setClass(getActivity(), AttestationActivity.class);
									getActivity().startActivity(intent);
									getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
								} else if (PrefUtil.getStringPref(getActivity(), "name_status").equals("on")) {
									intent.setClass(getActivity(), DemandInvestActivity.class);
									intent.putExtra("project_id", project_id);
									getActivity().startActivity(intent);
								}

							}
						});
					} else if (result.getItems().getProject_info().getShow_type().equals("waiting")) {
						timeLayout.setVisibility(View.VISIBLE);
						timeTv.setText(result.getItems().getProject_info().getProject_note());
						invest_btn.setEnabled(false);
					} else if (result.getItems().getProject_info().getShow_type().equals("fulling")) {
						invest_btn.setEnabled(false);
					}

					// Stored for the product detail tap in onClick.
					url = result.getItems().getProject_info().getInfo_url();

					// Both buttons become visible only after a successful detail response,
					// whatever the project state.
					invest_btn.setVisibility(View.VISIBLE);
					withdraw_btn.setVisibility(View.VISIBLE);
				} else {
					// Any status other than "2000" goes to the shared handler with the server
					// message.
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}), map);
		// Logged right after the request is queued, not when it finishes.
		Loger.d("JDY_DEBUG", "活期乐record:current_project_detail");
	}

	

	private void refreshBonus() {
		Map<String, String> map = new HashMap<String, String>();
		// Asks for the user's rate coupons; the result fills mData and the coupon entry views.
		map.put("request", "user_current_bonus_list");
		asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<RateBonusReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(RateBonusReturnModel result) {
				if (result.getStatus().equals("2000")) {
					// Only the first item of the response is read, both for the coupon list and
					// for the totals.
					ArrayList<RateBonusModel> returnDatas = result.getItems().get(0).getBonus();
					// A total of "0" hides the coupon entry and its explanation link.
					if (result.getItems().get(0).getTotal().equals("0")) {
						add_rate_ticket_layout.setVisibility(View.GONE);
						rate_plus_intruduction_tv.setVisibility(View.GONE);
					} else {
						// Copies the first total entries from the bonus list, which must hold at
						// least that many. For example, total "3" appends indexes 0, 1 and 2.
						for (int i = 0; i < Integer.parseInt(result.getItems().get(0).getTotal()); i++) {
							mData.add(returnDatas.get(i));
						}
					}

					// When is_use_bonus is "1", the coupon already in use is described in
					// extra_bonus_tv. The view is never hidden again here.
					if (result.getItems().get(0).getIs_use_bonus().equals("1")) {
						extra_bonus_tv.setVisibility(View.VISIBLE);
						extra_bonus_tv.setText(result.getItems().get(0).getUse_bonus_info());
					}
					// For a non-zero total, isUsing is recorded, the entry is shown and the count
					// label is set, e.g. "3张".
					if (!result.getItems().get(0).getTotal().equals("0")) {
						isUsing = result.getItems().get(0).getIs_use_bonus();
						add_rate_ticket_layout.setVisibility(View.VISIBLE);
						rate_plus_intruduction_tv.setVisibility(View.VISIBLE);
						rate_ticket_tv.setText(result.getItems().get(0).getTotal() + "张");
					}
				} else {
					// Error statuses go to the same shared handler as the detail request.
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
		Loger.d("JDY_DEBUG", "加息券:user_current_bonus_list");
	}
}
