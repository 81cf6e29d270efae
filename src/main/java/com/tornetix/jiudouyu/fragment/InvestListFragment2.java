/*
 * Shows a refreshable list of investment projects in one of three kinds (index, sold-out or
 * debt-transfer), chosen by the string given to newInstance, and overrides the hooks of
 * BaseRefreshListFragment to build the request, parse the JSON, draw rows, set the title bar and
 * footer, and decide load-more and caching. parseData turns the response into JSXProjectModel
 * items and, on the index list, also writes the debt count into the footer that setHeaderAndFooter
 * created. Each row is drawn by project invest type and sale state. Taps on the buy button or the
 * row lead to login, real-name, amount-input or detail screens. The fragment registers on EventBus
 * in onCreate and unregisters in onDestroy so a posted refresh string reloads the list. On the
 * index list it also loads banner ads that control a gift icon in the title bar.
 */
package com.tornetix.jiudouyu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AttestationActivity;
import com.tornetix.jiudouyu.activity.BigBannerActivity;
import com.tornetix.jiudouyu.activity.DemandInvestActivity;
import com.tornetix.jiudouyu.activity.DemandRecordActivity;
import com.tornetix.jiudouyu.activity.InputInvestAmtActivity;
import com.tornetix.jiudouyu.activity.InvestItemDetailActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.activity.MoreInvestListActivity;
import com.tornetix.jiudouyu.base.ViewHolder;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.data.AdsReturnModel;
import com.tornetix.jiudouyu.data.InvestListReturnModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.lib.ActivityCompatICS;
import com.tornetix.jiudouyu.lib.ActivityOptionsCompatICS;
import com.tornetix.jiudouyu.util.AdShowTaskUtils;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class InvestListFragment2 extends BaseRefreshListFragment<JSXProjectModel> {

	/**
	 * Bundle key under which newInstance stores the list kind; onCreate reads it back into
	 * paramsFlag.
	 */
	private static final String PARAMS_KEY = "paramsKey";

	/* 理财首页参数标识 */
	public static final String NORMAL_PARAMS = "project_index";

	/* 已售罄列表参数标识 */
	public static final String MORE_PARAMS = "project_more";

	/* 债转列表参数标识 */
	public static final String DEBT_PARAMS = "assign_project";

	/**
	 * Compared with getProject_invest_type in getItemView and onItemClick; a type matching none of
	 * them leaves the type-specific row views as the recycled view had them.
	 */
	private static final String JSX_ITEM = "1";
	private static final String DEMAND_ITEM = "2";
	private static final String DEBT_ITEM = "3";

	private LinearLayout footerView;
	private TextView debtAmtTv;
	private RelativeLayout gotoDebtList;
	private TextView gotoSoldOutList;

	/**
	 * Set in onCreate and branched on by initView, initData, parseData, setHeaderAndFooter,
	 * supportLoadMore and getCacheKey; several of these call paramsFlag.equals, so it must not be
	 * null, which means the fragment needs arguments as newInstance supplies them.
	 */
	private String paramsFlag;
	private ImageView giftImg;
	/**
	 * Stays null until a banner response with at least one item arrives; scaleUpAnim passes it to
	 * BigBannerActivity.
	 */
	private ArrayList<AdsModel> bannerData;

	/**
	 * Keeping the flag in the arguments Bundle lets it survive when the system re-creates the
	 * fragment, which a constructor field would not.
	 */
	public static InvestListFragment2 newInstance(String params) {
		InvestListFragment2 mInstance = new InvestListFragment2();

		Bundle bundle = new Bundle();
		bundle.putString(PARAMS_KEY, params);
		mInstance.setArguments(bundle);

		return mInstance;
	}

	@Subscribe
	public void onEventMainThread(String event) {
		// Every String posted on EventBus reaches this method, but only this exact value forces a
		// reload.
		if ("invest_list_fragment_refresh".equals(event)) {
			loadData(true);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// isRegistered guards keep a second register from throwing and an unregister from running
		// when not registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		paramsFlag = getArguments().getString(PARAMS_KEY);
	}

	@Override
	protected Map<String, String> getRequestParams() {
		Map<String, String> params = new HashMap<String, String>();
		// The server picks the list from the "request" value, which is the fragment's flag.
		params.put("request", paramsFlag);

		return params;
	}

	@Override
	protected List<JSXProjectModel> parseData(String jsonStr) {
		List<JSXProjectModel> list = null;

		Gson gson = new Gson();
		InvestListReturnModel model = gson.fromJson(jsonStr,
				InvestListReturnModel.class);

		// Returns null when the JSON gives no model or the status is not "2000", and the project
		// list inside may itself be null. The debt count is written only when non-empty and not
		// "0" (for example "5" shows "5个"), and only on the index list, because debtAmtTv is
		// assigned only there.
		if (model != null && "2000".equals(model.getStatus())) {
			String credit_assign_count = model.getItems()
					.getCredit_assign_count();
			if (StringUtil.isNotEmpty(credit_assign_count)
					&& !"0".equals(credit_assign_count)) {
				if (paramsFlag.equals(NORMAL_PARAMS)) {
					debtAmtTv.setText(credit_assign_count + "个");
				}
			}

			list = model.getItems().getProject_list();
		}

		return list;
	}

	@Override
	protected View getItemView(final JSXProjectModel data, int position,
			View convertView, ViewGroup parent) {
		// Rows are recycled, so each branch below sets visibility on both sides to keep another
		// row's state from showing through.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.item_invest_list,
					null);
		}
		LinearLayout jsxDateLimit = ViewHolder.getView(convertView,
				R.id.jsx_date_limit);
		LinearLayout debt_layout = ViewHolder.getView(convertView,
				R.id.debt_layout);
		RelativeLayout adLayout = ViewHolder.getView(convertView,
				R.id.ad_layout);

		TextView itemName = ViewHolder.getView(convertView,
				R.id.list_item_name_tv);
		TextView yearBonus = ViewHolder.getView(convertView,
				R.id.year_bonus_tv);
		TextView dateLimit = ViewHolder.getView(convertView,
				R.id.date_limit_tv);
		TextView dateType = ViewHolder.getView(convertView,
				R.id.list_date_type);
		TextView demandDateLimit = ViewHolder.getView(convertView,
				R.id.demand_date_limit);
		TextView yearBonusType = ViewHolder.getView(convertView,
				R.id.year_bonus_type);
		TextView investBtn = ViewHolder.getView(convertView, R.id.invest_btn);
		TextView bottomTip1 = ViewHolder
				.getView(convertView, R.id.campaign_name);
		TextView dept_money = ViewHolder.getView(convertView, R.id.dept_money);
		ImageView soldOutImg = ViewHolder.getView(convertView,
				R.id.sold_out_icon);
		// Demand rows show name, note and latest rate, and hide the fixed-term date block; types 1
		// and 3 show the default title and the date block instead.
		if (data.getProject_invest_type().equals(DEMAND_ITEM)) {
			itemName.setText(data.getName());
			demandDateLimit.setVisibility(View.VISIBLE);
			jsxDateLimit.setVisibility(View.INVISIBLE);
			demandDateLimit.setText(data.getNote());
			yearBonus.setText(data.getLatest_interest_rate());
			yearBonusType.setText("今日年化收益");
			investBtn.setText("立即转入");
			if (StringUtil.isNotEmpty(data.getActivity().getTitle())) {// 是否显示广告
				adLayout.setVisibility(View.VISIBLE);
				bottomTip1.setText(data.getActivity().getTitle());
			} else {
				adLayout.setVisibility(View.GONE);
			}

		} else if (data.getProject_invest_type().equals(JSX_ITEM)
				|| data.getProject_invest_type().equals(DEBT_ITEM)) {// 1 极速现是三标
																	// 3是债转
			itemName.setText(data.getDefault_title());
			investBtn.setText(data.getProject_type_note());
			demandDateLimit.setVisibility(View.INVISIBLE);
			jsxDateLimit.setVisibility(View.VISIBLE);
			// Debt rows show the remaining investable amount and days left and never the ad strip;
			// type 1 rows show the formatted invest time and the ad strip only when the activity
			// title is non-empty.
			if (data.getProject_invest_type().equals(DEBT_ITEM)) {// 债转
				dept_money.setText(data.getCan_invest_amount());
				dateLimit.setText(data.getLeft_day());
				adLayout.setVisibility(View.GONE);
			} else {// 三标
				dateLimit.setText(data.getFormat_invest_time());
				if (StringUtil.isNotEmpty(data.getActivity().getTitle())) {// 是否显示广告
					adLayout.setVisibility(View.VISIBLE);
					bottomTip1.setText(data.getActivity().getTitle());
				} else {
					adLayout.setVisibility(View.GONE);
				}
			}
			yearBonus.setText(data.getPercentage_float_one());
			dateType.setText(data.getInvest_time_unit());
			// Only the "等额本息" refund type gets the second rate label; every other refund text gets
			// the first.
			if (!data.getRefund_type_text().equals("等额本息")) {
				yearBonusType.setText("年化收益");
			} else {
				yearBonusType.setText("年利率");
			}
		}

		// The sale state picks the button look: investing debt rows show debt_layout and no
		// button, other investing rows show an enabled white button; five closing states show the
		// sold-out icon; "foreshow" shows a disabled button. Any other state leaves these views as
		// they were.
		if (data.getProject_type().equals("investing")) {// 立即抢购
			if (data.getProject_invest_type().equals(DEBT_ITEM)) {
				debt_layout.setVisibility(View.VISIBLE);
				investBtn.setVisibility(View.GONE);
			} else {
				debt_layout.setVisibility(View.GONE);
				investBtn.setVisibility(View.VISIBLE);
				investBtn.setTextColor(mContext.getResources().getColor(
						R.color.white));
				investBtn.setEnabled(true);
			}
			soldOutImg.setVisibility(View.GONE);
			// Attached only while investing; NoDoubleClickListener drops rapid repeats. Not logged
			// in goes to LoginActivity; logged in with name_status "off" goes to
			// AttestationActivity; "on" goes to DemandInvestActivity for demand rows or
			// InputInvestAmtActivity otherwise; any other name_status starts nothing. The casts of
			// mContext need the host to be an Activity.
			investBtn.setOnClickListener(new NoDoubleClickListener() {

				@Override
				public void onNoDoubleClick(View v) {
					// 友盟投资按钮点击事件
					UMengUtils.investClick(mContext, data);
					// 没有登录跳到登陆界面
					if (PrefUtil.getBooleanPref(mContext, "is_logined", false)) {
						Intent intent = new Intent();
						if (data.getProject_invest_type().equals(DEMAND_ITEM)) {// 如果是转入
							// 判断是否进行实名验证
							if (PrefUtil.getStringPref(mContext, "name_status")
									.equals("off")) {
								intent.setClass(mContext,
										AttestationActivity.class);
								mContext.startActivity(intent);
								((Activity) mContext).overridePendingTransition(
										R.anim.login_open, R.anim.login_close);
							} else if (PrefUtil.getStringPref(mContext,
									"name_status").equals("on")) {
								intent.setClass(mContext,
										DemandInvestActivity.class);
								intent.putExtra("project_id", data.getId());
								mContext.startActivity(intent);
							}
						} else {
							// 判断是否进行实名验证
							if (PrefUtil.getStringPref(mContext, "name_status")
									.equals("off")) {
								intent.setClass(mContext,
										AttestationActivity.class);
								mContext.startActivity(intent);
								((Activity) mContext).overridePendingTransition(
										R.anim.login_open, R.anim.login_close);
							} else if (PrefUtil.getStringPref(mContext,
									"name_status").equals("on")) {
								intent.setClass(mContext,
										InputInvestAmtActivity.class);

								// Copies id, rate and title into project_id, profit_percentage and
								// project_name before the model goes into the intent as
								// project_info; this changes the list item itself.
								data.setProject_id(data.getId());
								data.setProfit_percentage(data
										.getPercentage_float_one());
								data.setProject_name(data.getDefault_title());

								intent.putExtra("project_info", data);
								mContext.startActivity(intent);
							}
						}

					} else {
						Intent intent = new Intent();
						intent.setClass(mContext, LoginActivity.class);
						intent.putExtra("flag", "to_invest_list");
						mContext.startActivity(intent);
						((Activity) mContext).overridePendingTransition(
								R.anim.login_open, R.anim.login_close);
					}

				}
			});

		} else if (data.getProject_type().equals("refunding")
				|| data.getProject_type().equals("fullscale")
				|| data.getProject_type().equals("finished")
				|| data.getProject_type().equals("full_scale_audit")
				|| data.getProject_type().equals("before_refund")) {// 已售罄
			soldOutImg.setVisibility(View.VISIBLE);
			investBtn.setVisibility(View.GONE);
			debt_layout.setVisibility(View.GONE);
			investBtn.setEnabled(true);
			investBtn.setTextColor(mContext.getResources().getColor(
					R.color.app_red));
		} else if (data.getProject_type().equals("foreshow")) {// 即将开售
			investBtn.setVisibility(View.VISIBLE);
			investBtn.setText("即将开售");
			investBtn.setTextColor(mContext.getResources().getColor(
					R.color.white));
			soldOutImg.setVisibility(View.GONE);
			debt_layout.setVisibility(View.GONE);
			investBtn.setEnabled(false);
		}

		return convertView;
	}

	@Override
	protected View getTitleView() {
		// initView and the banner callback dereference giftImg, so they depend on this having run
		// first.
		View titleView = View.inflate(mContext, R.layout.layout_title_bar, null);
		// 礼包图片
		giftImg = (ImageView) titleView.findViewById(R.id.topbar_rightimage);

		return titleView;
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void initView() {
		super.initView();
		// The index list keeps the gift icon and has no back button; the two other lists hide the
		// gift and get a back arrow that finishes the host activity. An unknown flag sets no
		// title.
		if (paramsFlag.equals(NORMAL_PARAMS)) {
			setTopbarTitle("理财");
		} else if (paramsFlag.equals(MORE_PARAMS)) {
			setTopbarTitle("已售罄产品");
			giftImg.setVisibility(View.GONE);
			setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		} else if (paramsFlag.equals(DEBT_PARAMS)) {
			setTopbarTitle("债转产品");
			giftImg.setVisibility(View.GONE);
			setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
				}
			});
		}
	}

	@Override
	protected void initData() {
		super.initData();
		// Only the index list loads banners, since only it shows the gift icon.
		if (paramsFlag.equals(NORMAL_PARAMS)) {
			downLoadBanner();
		}
	}

	private AdShowTaskUtils bannerTask;

	private void downLoadBanner() {

		// Cancelling a still-running task leaves the newest request as the one meant to update
		// giftImg and bannerData.
		if (bannerTask != null && bannerTask.getStatus() == AsyncTask.Status.RUNNING) {
			bannerTask.cancel(true);
		}
		bannerTask = new AdShowTaskUtils(new AdShowTaskUtils.Callback() {

			@Override
			public void getRetrun(AdsReturnModel modelReturn) {
				// On "2000" the items are copied into a new bannerData; an empty or null item list
				// leaves the earlier bannerData in place. The red_point preference picks which
				// gift image to show. The icon is visible only when bannerData has entries and the
				// first one's get__EMPTY is not "__EMPTY". Any other status goes to
				// handleSpecialStatus.
				if (modelReturn.getStatus().equals("2000")) {
					ArrayList<AdsModel> items = modelReturn.getItems();
					if (items != null && items.size() > 0) {
						bannerData = new ArrayList<AdsModel>();

						for (int i = 0; i < items.size(); i++) {
							bannerData.add(items.get(i));
						}
					}
					// 是否有新礼包
					if (PrefUtil.getBooleanPref(getActivity(), "red_point",
							false)) {
						giftImg.setImageResource(R.drawable.invest_list_gift_new);
					} else {
						giftImg.setImageResource(R.drawable.invest_list_gift);
					}

					if (bannerData != null && bannerData.size() > 0
							&& !"__EMPTY".equals(bannerData.get(0).get__EMPTY())) {
						giftImg.setVisibility(View.VISIBLE);
						giftImg.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								UMengUtils.onEvent(getActivity(),
										"list_package_action");
								scaleUpAnim(giftImg);
							}
						});
					} else {
						giftImg.setVisibility(View.GONE);
					}

				} else {
					handleSpecialStatus(modelReturn.getStatus());
				}
			}
		});
		// "indexPop" is the argument handed to AdShowTaskUtils for this request.
		bannerTask.execute("indexPop");
	}

	public void scaleUpAnim(View view) {
		// Offsets 0,0 with the view's measured size start the scale-up from the icon's own bounds,
		// so the banner screen grows out of the gift image.
		ActivityOptionsCompatICS options = ActivityOptionsCompatICS
				.makeScaleUpAnimation(view, 0, 0, view.getMeasuredWidth(),
						view.getMeasuredHeight());

		Intent intent = new Intent(getActivity(), BigBannerActivity.class);
		// REORDER_TO_FRONT brings an existing BigBannerActivity instance forward rather than
		// stacking a new one.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bannerData", bannerData);

		intent.putExtras(bundle);
		ActivityCompatICS.startActivity(getActivity(), intent,
				options.toBundle());
	}

	@Override
	protected void setHeaderAndFooter(ListView mRefreshableList) {
		// Only the index list gets the footer; passing false to addFooterView makes it
		// unselectable. Its two links open MoreInvestListActivity with DEBT_PARAMS or MORE_PARAMS
		// as the "flag" extra.
		if (paramsFlag.equals(NORMAL_PARAMS)) {
			footerView = (LinearLayout) View.inflate(getActivity(),
					R.layout.layout_invest_list_footer, null);
			mRefreshableList.addFooterView(footerView, null, false);
			/* 债转数量 */
			debtAmtTv = (TextView) findViewById(R.id.debt_amt_tv);

			/* 去债转列表 */
			gotoDebtList = (RelativeLayout) findViewById(R.id.goto_debt_list);
			gotoDebtList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UMengUtils.onEvent(getActivity(), "list_credit transfer_action");
					Intent intent = new Intent(mContext,
							MoreInvestListActivity.class);
					intent.putExtra("flag", DEBT_PARAMS);
					startActivity(intent);
				}
			});

			/* 已售罄列表 */
			gotoSoldOutList = (TextView) findViewById(R.id.goto_sold_out_list);
			gotoSoldOutList.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UMengUtils.onEvent(getActivity(), "list_sold out_action");
					Intent intent = new Intent(mContext,
							MoreInvestListActivity.class);
					intent.putExtra("flag", MORE_PARAMS);
					startActivity(intent);
				}
			});

			footerView.setVisibility(View.VISIBLE);
			gotoDebtList.setVisibility(View.VISIBLE);
			gotoSoldOutList.setVisibility(View.VISIBLE);
		}

	}

	@Override
	protected BaseAdapter getAdapter(List<JSXProjectModel> allDataList) {
		return null;
	}

	@Override
	protected void initListener() {
		super.initListener();
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 防止点击过快
				if (position != 0 && !NoDoubleClickUtils.isDoubleClick()) {
					final JSXProjectModel jsxProjectModel = allDataList
							.get(position - 1);
					UMengUtils.investListItemClick(getActivity(),
							jsxProjectModel);
					Intent intent = new Intent();
					Loger.d("list_debug", "project_id:" + jsxProjectModel.getId());
					intent.putExtra("project_id", jsxProjectModel.getId());// 传递数据
					if (jsxProjectModel.getProject_invest_type().equals(
							JSX_ITEM)) {
						Loger.d("list_debug", "" + position);
						intent.putExtra("adsModel",
								allDataList.get(position - 1).getActivity());
						intent.putExtra("project_invest_type", JSX_ITEM);
						intent.setClass(mContext, InvestItemDetailActivity.class);
					} else if (jsxProjectModel.getProject_invest_type().equals(
							DEBT_ITEM)) {// 债转
						intent.putExtra("project_invest_type", DEBT_ITEM);
						intent.setClass(mContext, InvestItemDetailActivity.class);
					} else if (jsxProjectModel.getProject_invest_type().equals(
							DEMAND_ITEM)) {
						intent.setClass(mContext, DemandRecordActivity.class);
					}

					mContext.startActivity(intent);
				}
			}
		});
	}

	/**
	 * The index list loads everything in one request; the sold-out and debt lists page.
	 */
	@Override
	protected boolean supportLoadMore() {
		// 理财首页列表不支持加载更多
		return !paramsFlag.equals(NORMAL_PARAMS);
	}

	@Override
	protected String getCacheKey() {
		// Suffixing the flag keeps the three list kinds from sharing cached data; for example the
		// sold-out list uses the base key followed by "project_more".
		return super.getCacheKey() + paramsFlag;
	}

}
