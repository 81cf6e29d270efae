/*
 * Builds the user's asset page: fund amounts that can be masked as "* * * *", a pager of totals
 * with dot indicators, shortcut tiles, and charge and withdraw buttons. onCreateView inflates and
 * wires the views, shows the cached amounts, then starts the banner download and the user_info
 * request at the same time. The user_info response fills in the real amounts, the tile icons and
 * iconIdMap, the share model, and the click handlers for the regular, current, card and invite
 * tiles. Charge and withdraw first check the "name_status" pref, then request a card list and open
 * a new-card or known-card activity based on the answer. bannerData, model and myBalanceTvTemp are
 * written by the network callbacks and read later by click handlers, so what a tap does depends on
 * which responses have already arrived.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.BigBannerActivity;
import com.tornetix.jiudouyu.activity.ChargeByAuthedCardActivity;
import com.tornetix.jiudouyu.activity.ChargeByNewCardActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewLowActivity;
import com.tornetix.jiudouyu.activity.DebtAssignmentActivity;
import com.tornetix.jiudouyu.activity.DemandRecordActivity;
import com.tornetix.jiudouyu.activity.InvestRecordActivity;
import com.tornetix.jiudouyu.activity.MyAccountBanlanceDetailActivity;
import com.tornetix.jiudouyu.activity.MyAccountCenterActivity;
import com.tornetix.jiudouyu.activity.MyAllBonusActivity;
import com.tornetix.jiudouyu.activity.MyBankCardActivity;
import com.tornetix.jiudouyu.activity.PaymentPlanActivity;
import com.tornetix.jiudouyu.activity.WithDrawBankByNewCardActivity;
import com.tornetix.jiudouyu.activity.WithDrawConfirmActivity;
import com.tornetix.jiudouyu.adapter.MyFundViewPagerAdapter;
import com.tornetix.jiudouyu.adapter.MyFundViewPagerAdapter.ImgClickListener;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.data.ChargeCardModel;
import com.tornetix.jiudouyu.data.ChargeCardReturnModel;
import com.tornetix.jiudouyu.data.IconModel;
import com.tornetix.jiudouyu.data.MyAccountReturnModel;
import com.tornetix.jiudouyu.data.WithdrawCardListReturnModel;
import com.tornetix.jiudouyu.data.WithdrawCardModel;
import com.tornetix.jiudouyu.lib.ActivityCompatICS;
import com.tornetix.jiudouyu.lib.ActivityOptionsCompatICS;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 我的资产页面
 * 
 */

public class MyFundFragment2 extends AbstractFragment implements OnClickListener {
	/**
	 * One entry per child of dot_container, indexed by pager position; onPageSelected uses the
	 * position directly as an index, so the container needs at least as many dots as the pager has
	 * pages.
	 */
	private ImageView[] dots = null;
	private LinearLayout container;
	TextView myRegularFundTv, myCurrentFundTv;// 定期类资金池
	TextView myBalanceTv;// 可用余额
	TextView chargeTv, withdrawTv;// 充值,取现
	private ViewPager myFundViewPager;
	private MyFundViewPagerAdapter adapter;
	/**
	 * Cached display strings that start at "0.00". The user_info response updates them only while
	 * amounts are unmasked, and initTask shows them again whenever the view is rebuilt.
	 */
	private String temp_total = "0.00", total_bonus = "0.00",
			regular_fund = "0.00", current_fund = "0.00",
			temp_balance = "0.00";

	/**
	 * Cards from the last bank_withdrawCards response; cleared when its first item is the
	 * "__EMPTY" marker, so an empty list means no card is bound.
	 */
	private ArrayList<WithdrawCardModel> withdrawCardist;// 提现列表
	LinearLayout gotoRegularLayout, gotoCurrentLayout,
			gotoPaymentLayout, gotoBonusLayout, gotoCardLayout,
			gotoDetailLayout, gotoInviteLayout, gotoDebtLayout;// goto
																// 定期，活期，回款，红包，银行卡，明细，邀请，债权
	ImageView giftImg;// 小红点
	ImageView regularIcon, currentIcon;// 三角

	/**
	 * Share model taken from the first share entry of the position "6" picture item; the invite
	 * tile passes it and its URL to the web view.
	 */
	private AdsModel model;
	private String urlString;

	TextView buttonDown;
	ImageView paymentIcon, bonusIcon, cardIcon, detailIcon, debtIcon,
			inviteIcon;

	/**
	 * Keys 0 to 5 stand for the payment, bonus, card, detail, debt and invite icons, and each
	 * value is an image URL from position_num "1" to "6". The map lives with the fragment
	 * instance, so initView can reapply the URLs when the view is created again.
	 */
	private Map<Integer, String> iconIdMap = new HashMap<Integer, String>();

	/**
	 * Raw balance from the last successful user_info response, stored even while amounts are
	 * masked, and sent to the withdraw screen as "available_money"; it stays "0.00" until that
	 * response arrives.
	 */
	private String myBalanceTvTemp = "0.00";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = View.inflate(getActivity(), R.layout.tab_my_fund2,
				null);
		initView(mRootView);

		initTask();
		return mRootView;
	}

	/**
	 * Fills the screen from the cached strings before any network data arrives. A true
	 * "is_show_my_fund" pref means masked. The adapter gets null for yesterday's interest and for
	 * the click listener, because both come only from the user_info response. The banner and
	 * user_info requests are started together, with no set order between their callbacks.
	 */
	private void initTask() {
		if (PrefUtil.getBooleanPref(getActivity(), "is_show_my_fund",
				false)) {
			myRegularFundTv.setText("* * * *");
			myCurrentFundTv.setText("* * * *");
			myBalanceTv.setText("* * * *");

			adapter.setData("* * * *", "* * * *", null, null);
		} else {
			myRegularFundTv.setText(regular_fund);
			myCurrentFundTv.setText(current_fund);
			myBalanceTv.setText(temp_balance);
			adapter.setData(temp_total, total_bonus, null, null);
		}

		downLoadBanner();

		UserInfoAsyncTask();

	}

	private void initView(View mRootView) {
		// The top bar shows the stored phone number and links to MyAccountCenterActivity.
		setTopbarTitle(mRootView, "我的资产", PrefUtil.getStringPref(getActivity(), "phone_number"), getActivity(), MyAccountCenterActivity.class);

		buttonDown = (TextView) mRootView.findViewById(R.id.button_bottom_note);
		buttonDown.setText(PrefUtil.getStringPref(getActivity(),
				"button_botom"));

		container = (LinearLayout) mRootView.findViewById(R.id.dot_container);
		// The dot container holds a dot for each pager page, in page order; the first page
		// starts selected.
		dots = new ImageView[container.getChildCount()];
		for (int i = 0; i < dots.length; i++) {
			dots[i] = (ImageView) container.getChildAt(i);
		}

		// Page 0 is what the pager shows first, so its dot starts selected; later changes come
		// from onPageSelected.
		dots[0].setImageResource(R.drawable.my_fund_select_dot);

		myRegularFundTv = (TextView) mRootView.findViewById(R.id.my_regular_tv);
		myCurrentFundTv = (TextView) mRootView.findViewById(R.id.my_current_tv);
		myBalanceTv = (TextView) mRootView.findViewById(R.id.my_balance_tv);

		chargeTv = (TextView) mRootView.findViewById(R.id.goto_charge_btn);
		withdrawTv = (TextView) mRootView.findViewById(R.id.goto_withdraw_btn);
		myFundViewPager = (ViewPager) mRootView
				.findViewById(R.id.my_fund_viewPager);

		adapter = new MyFundViewPagerAdapter(getActivity());
		myFundViewPager.setAdapter(adapter);

		myFundViewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Every dot is reset before the selected one is marked, so exactly one dot is
				// highlighted after each page change.
				for (int i = 0; i < dots.length; i++) {
					dots[i].setImageResource(R.drawable.my_fund_unselect_dot);
				}
				dots[position].setImageResource(R.drawable.my_fund_select_dot);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		// The regular and current tiles get their listeners only in the user_info response. The
		// card tile is set to this fragment here, but onClick has no case for its id, so tapping
		// it does nothing until the response replaces the listener.
		chargeTv.setOnClickListener(this);
		withdrawTv.setOnClickListener(this);

		gotoRegularLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_regular_layout);
		gotoCurrentLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_current_layout);
		gotoPaymentLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_payment_layout);

		gotoBonusLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_bonus_layout);

		gotoCardLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_card_layout);

		gotoDetailLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_detail_layout);

		gotoInviteLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_invite_layout);

		gotoDebtLayout = (LinearLayout) mRootView
				.findViewById(R.id.goto_debt_layout);

		gotoPaymentLayout.setOnClickListener(this);
		gotoBonusLayout.setOnClickListener(this);
		gotoCardLayout.setOnClickListener(this);
		gotoDetailLayout.setOnClickListener(this);
		gotoInviteLayout.setOnClickListener(this);

		gotoDebtLayout.setOnClickListener(this);

		giftImg = (ImageView) mRootView.findViewById(R.id.my_fund_gift_img);

		regularIcon = (ImageView) mRootView.findViewById(R.id.regular_triangle);
		currentIcon = (ImageView) mRootView.findViewById(R.id.current_triangle);
		paymentIcon = (ImageView) mRootView.findViewById(R.id.payment_img);
		bonusIcon = (ImageView) mRootView.findViewById(R.id.bonus_img);
		cardIcon = (ImageView) mRootView.findViewById(R.id.card_img);
		detailIcon = (ImageView) mRootView.findViewById(R.id.detail_img);
		debtIcon = (ImageView) mRootView.findViewById(R.id.debt_img);
		inviteIcon = (ImageView) mRootView.findViewById(R.id.invite_img);

		// Reapplies icon URLs saved by an earlier user_info response; on the first onCreateView
		// the map is empty and the loop does nothing. Each key picks the same view and placeholder
		// that the response code uses for that slot.
		for (Integer key : iconIdMap.keySet()) {
			switch (key) {
			case 0:
				ImagerLoaderUtils.getIntance().displayImage(
						iconIdMap.get(key), paymentIcon,
						R.drawable.payment_icon);
				break;
			case 1:
				ImagerLoaderUtils.getIntance().displayImage(
						iconIdMap.get(key), bonusIcon,
						R.drawable.my_fund_bonus_icon);
				break;
			case 2:
				ImagerLoaderUtils.getIntance().displayImage(
						iconIdMap.get(key), cardIcon, R.drawable.my_card_icon);
				break;
			case 3:
				ImagerLoaderUtils.getIntance().displayImage(
						iconIdMap.get(key), detailIcon,
						R.drawable.my_detail_icon);
				break;
			case 4:
				ImagerLoaderUtils.getIntance().displayImage(
						iconIdMap.get(key), debtIcon, R.drawable.debt_icon);
				break;
			case 5:
				ImagerLoaderUtils.getIntance().displayImage(
						iconIdMap.get(key), inviteIcon,
						R.drawable.invite_icon);
				break;
			}
		}

	}

	@Override
	public void onClick(View v) {
		// Routes taps on the tiles and buttons registered in initView; ids with no case here are
		// ignored.
		switch (v.getId()) {
		case R.id.goto_detail_layout:
			switchActivity(getActivity(), MyAccountBanlanceDetailActivity.class);
			break;

		case R.id.goto_charge_btn:
			MobclickAgent.onEvent(getActivity(), "recharge_account");

			// 未实名认证时提示
			if(PrefUtil.getStringPref(getActivity(), "name_status").equals("on")){
				ChargeCardListAsyncTask();	
			}else{
				showNotRealyNameOuthTip();
			}
		

			break;
		case R.id.goto_withdraw_btn:
					// 未实名认证时提示
					if(PrefUtil.getStringPref(getActivity(), "name_status").equals("on")){
						WithdrawCardListAsyncTask();
					}else{
						showNotRealyNameOuthTip();
					}
					
			break;
		case R.id.goto_payment_layout:

			switchActivity(getActivity(), PaymentPlanActivity.class);
			break;
		case R.id.goto_bonus_layout:

			switchActivity(getActivity(), MyAllBonusActivity.class);
			break;
		case R.id.goto_debt_layout:

			switchActivity(getActivity(), DebtAssignmentActivity.class);
			break;
		case R.id.goto_invite_layout:
			Intent intent = new Intent();

			// API level 17 and above opens CommonWebViewActivity, and lower levels open
			// CommonWebViewLowActivity; both receive the same extras.
			if (Tools.getAndroidSDKVersion() >= 17) {
				intent.setClass(getActivity(), CommonWebViewActivity.class);
			} else {
				intent.setClass(getActivity(), CommonWebViewLowActivity.class);
			}
			// model is set only by the user_info response (position "6"), and the invite tile is
			// made visible in that same step.
			intent.putExtra("adsModel", model);
			intent.putExtra("url", model.getUrl());

			startActivity(intent);
			break;
		}
	}

	// 我的资产
	private void UserInfoAsyncTask() {
		Map<String, String> map = new HashMap<String, String>();
		// The "request" key names the server action; asyncTask sends the map and delivers the
		// parsed MyAccountReturnModel to this callback.
		map.put("request", "user_info");

		asyncTask(new OkHttpClientManager.ResultCallback<MyAccountReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);

			}

			@Override
			public void onResponse(final MyAccountReturnModel result) {
				dismissProgressDialog();
				// Only status "2000" takes the data path; any other status, with its message, goes
				// to handleStatus.
				if ("2000".equals(result.getStatus())) {
					myBalanceTvTemp = result.getItems().getBalance();
					// 小红点收益显示
					if (PrefUtil.getBooleanPref(getActivity(),
							"red_point", false)) {
						giftImg.setImageResource(R.drawable.my_fund_gift_new);
					} else {
						giftImg.setImageResource(R.drawable.my_fund_gift);
					}

					// The gift image is shown and made clickable only if the banner callback has
					// already stored a non-empty list whose first item is not the "__EMPTY"
					// marker. If user_info answers first, the gift stays as the layout defines it.
					if (bannerData != null && bannerData.size() > 0
							&& !"__EMPTY".equals(bannerData.get(0).get__EMPTY())) {
						giftImg.setVisibility(View.VISIBLE);
						giftImg.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View v) {
								// Clearing "red_point" before opening the big banner means later
								// responses show the plain gift image.
								PrefUtil.savePref(getActivity(),
										"red_point",
										false);
								giftImg.setImageResource(R.drawable.my_fund_gift);
								scaleUpAnim(giftImg);
							}
						});
					}

					// Each picture item is matched by its position_num string. "1" to "5" set the
					// payment, bonus, card, detail and debt icons and store the URL under key
					// position minus one; "6" also saves the share model and shows the invite
					// tile. A later item with the same position overwrites the earlier URL.
					for (int i = 0; i < result.getUser_pic_url().size(); i++) {

						if (result.getUser_pic_url().get(i).getPosition_num()
								.equals("1")) {
							ImagerLoaderUtils.getIntance().displayImage(
									result.getUser_pic_url().get(i)
											.getPic_url(), paymentIcon,
									R.drawable.payment_icon);
							iconIdMap.put(
									0,
									result.getUser_pic_url().get(i)
											.getPic_url());
						}

						if (result.getUser_pic_url().get(i).getPosition_num()
								.equals("2")) {
							ImagerLoaderUtils.getIntance().displayImage(
									result.getUser_pic_url().get(i)
											.getPic_url(), bonusIcon,
									R.drawable.my_fund_bonus_icon);

							iconIdMap.put(
									1,
									result.getUser_pic_url().get(i)
											.getPic_url());
						}

						if (result.getUser_pic_url().get(i).getPosition_num()
								.equals("3")) {
							ImagerLoaderUtils.getIntance().displayImage(
									result.getUser_pic_url().get(i)
											.getPic_url(), cardIcon,
									R.drawable.my_card_icon);
							iconIdMap.put(
									2,
									result.getUser_pic_url().get(i)
											.getPic_url());
						}
						if (result.getUser_pic_url().get(i).getPosition_num()
								.equals("4")) {
							ImagerLoaderUtils.getIntance().displayImage(
									result.getUser_pic_url().get(i)
											.getPic_url(), detailIcon,
									R.drawable.my_detail_icon);
							iconIdMap.put(
									3,
									result.getUser_pic_url().get(i)
											.getPic_url());
						}
						if (result.getUser_pic_url().get(i).getPosition_num()
								.equals("5")) {
							ImagerLoaderUtils.getIntance().displayImage(
									result.getUser_pic_url().get(i)
											.getPic_url(), debtIcon,
									R.drawable.debt_icon);
							iconIdMap.put(
									4,
									result.getUser_pic_url().get(i)
											.getPic_url());
						}
						if (result.getUser_pic_url().get(i).getPosition_num()
								.equals("6")) {
							model = result.getUser_pic_url().get(i).getShare()
									.get(0);

							gotoInviteLayout.setVisibility(View.VISIBLE);

							ImagerLoaderUtils.getIntance().displayImage(
									result.getUser_pic_url().get(i)
											.getPic_url(), inviteIcon,
									R.drawable.invite_icon);
							iconIdMap.put(
									5,
									result.getUser_pic_url().get(i)
											.getPic_url());
						}
					}

					// While masked, the cached strings are left unchanged, so initTask keeps
					// showing the previous unmasked values.
					if (PrefUtil.getBooleanPref(getActivity(),
							"is_show_my_fund", false)) {
						myRegularFundTv.setText("* * * *");
						myCurrentFundTv.setText("* * * *");
						myBalanceTv.setText("* * * *");
					} else {
						myRegularFundTv.setText(result.getItems()
								.getDoing_invest_amount());
						myCurrentFundTv.setText(result.getItems()
								.getCurrent_cash());
						myBalanceTv.setText(result.getItems().getBalance());

						regular_fund = result.getItems()
								.getDoing_invest_amount();
						current_fund = result.getItems().getCurrent_cash();
						temp_balance = result.getItems().getBalance();

					}

					// The listener reads "is_show_my_fund" at click time and shows the opposite
					// state: real amounts, which it also caches, when the flag is set, and masks
					// when it is clear. It does not write the flag itself.
					ImgClickListener listener = new ImgClickListener() {
						@Override
						public void onClick() {
							if (PrefUtil.getBooleanPref(getActivity(),
									"is_show_my_fund", false)) {
								myRegularFundTv.setText(result.getItems()
										.getDoing_invest_amount());
								myCurrentFundTv.setText(result.getItems()
										.getCurrent_cash());
								myBalanceTv.setText(result.getItems()
										.getBalance());

								regular_fund = result.getItems()
										.getDoing_invest_amount();
								current_fund = result.getItems()
										.getCurrent_cash();
								temp_balance = result.getItems().getBalance();
							} else {
								myRegularFundTv.setText("* * * *");
								myCurrentFundTv.setText("* * * *");
								myBalanceTv.setText("* * * *");
							}
						}
					};
					// The pager receives the unmasked totals and yesterday's interest here,
					// together with the toggle listener.
					adapter.setData(result.getItems().getTotal_cash(), result
							.getItems().getTotal_interest(), result.getItems()
							.getYesterday_interest(), listener);

					temp_total = result.getItems().getTotal_cash();
					total_bonus = result.getItems().getTotal_interest();

					// 点击进入定期
					if (!result.getItems().getDoing_invest_amount()
							.equals("0.00")) {
						regularIcon.setVisibility(View.VISIBLE);
						gotoRegularLayout
								.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										Intent intent = new Intent(
												getActivity(),
												InvestRecordActivity.class);
										startActivity(intent);
									}
								});
					}

					// 点击进入活期
					currentIcon.setVisibility(View.VISIBLE);
					gotoCurrentLayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									DemandRecordActivity.class);
							startActivity(intent);
						}
					});

					// 点击进入我的银行卡
					gotoCardLayout.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(getActivity(),
									MyBankCardActivity.class);
							intent.putExtra("bank_info",
									result.getItems()
											.getUser_bank());
							intent.putExtra("bank_tips", result.getItems()
									.getBank_card_notice());
							startActivity(intent);
						}
					});

				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}

		}, map);

		Loger.d("JDY_DEBUG", "我的资产:user_info");
	}

	// 提现
	private void WithdrawCardListAsyncTask() {

		Map<String, String> map = new HashMap<String, String>();
		// Requests the withdraw card list; the response decides which withdraw screen opens.
		map.put("request", "bank_withdrawCards");

		asyncTask(new OkHttpClientManager.ResultCallback<WithdrawCardListReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);

			}

			@Override
			public void onResponse(
					final WithdrawCardListReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					withdrawCardist = response.getItems().getList();

					// The server marks an empty list with a single item whose __EMPTY field is
					// "__EMPTY"; clearing it makes the size check below send the user to bind a
					// new card.
					if ("__EMPTY".equals(withdrawCardist.get(0).get__EMPTY())) {
						withdrawCardist.clear();
					}

					Intent intent = new Intent();

					// No card means opening the new-card withdraw screen, with only the minimum
					// amount passed.
					if (withdrawCardist.size() == 0) {

						intent.setClass(getActivity(),
								WithDrawBankByNewCardActivity.class);
						intent.putExtra("min_money", response.getItems()
								.getMin_money());
						startActivity(intent);

					} else if (response.getItems().getType().equals("card")
							&& withdrawCardist.size() != 0) {
						intent.setClass(getActivity(),
								WithDrawConfirmActivity.class);
						intent.putExtra("withdraw_banks",
								(Serializable) withdrawCardist.get(0));
						intent.putExtra("bank_icon", withdrawCardist.get(0).getImage());
						intent.putExtra("withdraw_message", response.getItems()
								.getWithdraw_message());
						intent.putExtra("type", "card");
						intent.putExtra("min_money", response.getItems()
								.getMin_money());
						intent.putExtra("available_money", myBalanceTvTemp);
						startActivity(intent);
					} else if (response.getItems().getType()
							.equals("authcard")) {
						intent.setClass(getActivity(),
								WithDrawConfirmActivity.class);
						intent.putExtra("withdraw_banks",
								(Serializable) withdrawCardist.get(0));
						intent.putExtra("bank_icon", withdrawCardist.get(0).getImage());
						intent.putExtra("withdraw_message", response.getItems()
								.getWithdraw_message());
						intent.putExtra("type", "authcard");
						intent.putExtra("min_money", response.getItems()
								.getMin_money());
						intent.putExtra("available_money", myBalanceTvTemp);
						startActivity(intent);
					}
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);

		Loger.d("JDY_DEBUG", "提现:bank_withdrawCards");
	}

	// 充值
	private void ChargeCardListAsyncTask() {
		Map<String, String> map = new HashMap<String, String>();
		// Requests the recharge card list; the first item decides which charge screen opens.
		map.put("request", "bank_rechargeCards");

		asyncTask(new OkHttpClientManager.ResultCallback<ChargeCardReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);

			}

			@Override
			public void onResponse(final ChargeCardReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					// A null card number on the first item means no usable card, so the new-card
					// charge screen opens with "cash" set to "0".
					if (response.getItems().get(0).getCard_number() == null) {
						Intent intent = new Intent(getActivity(),
								ChargeByNewCardActivity.class);
						intent.putExtra("min_money", response.getMin_money());
						intent.putExtra("cash", "0");
						startActivity(intent);

					} else {
						BankCardInfoModel bankInfo = new BankCardInfoModel();
						bankInfo.setCardName(response.getItems().get(0)
								.getName());
						String card_number = response.getItems().get(0)
								.getCard_number();
						// Only the last four digits are passed on; for example, "6222021234567890"
						// becomes "7890".
						bankInfo.setCardNumber(card_number.substring(
								card_number.length() - 4, card_number.length()));
						bankInfo.setId(response.getItems().get(0).getId());
						bankInfo.setType(response.getItems().get(0)
								.getPay_type());
						bankInfo.setBankId(response.getItems().get(0)
								.getBank_id());
						bankInfo.setNote(response.getItems().get(0).getNote());

						Intent intent = new Intent(getActivity(),
								ChargeByAuthedCardActivity.class);
						intent.putExtra("min_money", response.getMin_money());
						intent.putExtra("cash", "0");
						intent.putExtra("bank_info", bankInfo);
						// Both charge paths pass "cash" as "0"; this path also passes the "enough"
						// flag and the assembled BankCardInfoModel.
						intent.putExtra("flag", "enough");
						startActivity(intent);

					}
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);

		Loger.d("JDY_DEBUG", "充值:bank_rechargeCards");
	}

	// 加载banner
	private ArrayList<AdsModel> bannerData;
	private AdShowTaskUtils bannerTask;

	private void downLoadBanner() {
		// Cancels an earlier banner task that is still running before a new one is created, so
		// bannerTask always refers to the latest request.
		if (bannerTask != null
				&& bannerTask.getStatus() == AsyncTask.Status.RUNNING) {
			bannerTask.cancel(true);
		}

		bannerTask = new AdShowTaskUtils(new AdShowTaskUtils.Callback() {

			@Override
			public void getRetrun(final AdsReturnModel modelReturn) {
				if (modelReturn.getStatus().equals("2000")) {

					ArrayList<AdsModel> items = modelReturn.getItems();

					// bannerData is replaced only when the response has items. An empty list or a
					// failure status keeps the previous list, or null, so the gift check in
					// user_info may see stale or missing data.
					if (items != null && items.size() > 0) {
						bannerData = new ArrayList<AdsModel>();

						for (int i = 0; i < items.size(); i++) {

							bannerData.add(items.get(i));
						}

					}

				} else {
					handleSpecialStatus(modelReturn.getStatus());
				}

			}

		});

		// "indexPop" is passed to the task as its parameter; the callback above receives the
		// result.
		bannerTask.execute("indexPop");
	}
	
		//大banner
	public void scaleUpAnim(View view) {
		ActivityOptionsCompatICS options = ActivityOptionsCompatICS
				.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(),
						view.getMeasuredHeight());

		Intent intent = new Intent(getActivity(), BigBannerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle=new Bundle();
		bundle.putSerializable("bannerData", bannerData);
		
		intent.putExtras(bundle);
		ActivityCompatICS.startActivity(getActivity(), intent,
				options.toBundle());
	}

}
