/*
 * Builds the home tab as a two-page vertical pager, with a featured project card, a banner
 * carousel and a gift entry on the upper page and a promotion list on the lower page. Home data
 * comes either from the "homeData" argument passed at start-up with flag "from_start", or from a
 * "home" request. Both routes store the result in modelReturn and the play, down, banner and
 * activity lists, then call adapterUI to bind every view. The last money, people, rate and button
 * texts are kept in fields so downLoadHomeData can show them again on freshly inflated views while
 * a new request runs.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AttestationActivity;
import com.tornetix.jiudouyu.activity.BigBannerActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewLowActivity;
import com.tornetix.jiudouyu.activity.DemandInvestActivity;
import com.tornetix.jiudouyu.activity.DemandRecordActivity;
import com.tornetix.jiudouyu.activity.InputInvestAmtActivity;
import com.tornetix.jiudouyu.activity.InvestItemDetailActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.activity.MessageCenterActivity;
import com.tornetix.jiudouyu.adapter.AdvertImagePagerAdapter;
import com.tornetix.jiudouyu.adapter.RecommendImageAdapter;
import com.tornetix.jiudouyu.convenientbanner.ConvenientBanner;
import com.tornetix.jiudouyu.convenientbanner.holder.CBViewHolderCreator;
import com.tornetix.jiudouyu.convenientbanner.holder.Holder;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.lib.ActivityCompatICS;
import com.tornetix.jiudouyu.lib.ActivityOptionsCompatICS;
import com.tornetix.jiudouyu.util.ImageLoadingConfig;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.vertical.PagerAdapter;
import com.tornetix.jiudouyu.vertical.VerticalViewPager;
import com.tornetix.jiudouyu.view.NoviceActivitiesDialog;
import com.tornetix.jiudouyu.view.NoviceActivitiesModel;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

public class HomeTabFragment extends AbstractFragment {

	/**
	 * Project invest type codes compared against getProject_invest_type(); "3" and "1" both open
	 * InvestItemDetailActivity, while "2" gets its own labels and screens.
	 */
	private static final String DEBT_ITEM = "3";

	private static final String DEMAND_ITEM = "2";

	private static final String JSX_ITEM = "1";

	// 根目录视图
	private View mRootView;
	private ConvenientBanner viewPager;
	private TextView tip1, tip2, yearBonus, recommendBtnTv;
	private TextView totalPeopleTv, totalExchangeTv, itemName;
	private TextView yearBonusTypeTv,totalExchangeTvNote;
	private ImageView giftImg,iv_safe;
	private TextView buttonBottomNote;
	private ViewGroup viewGroup;
	private TextView note1, note2, note3;
	private AdvertImagePagerAdapter adapter;
	/**
	 * The pattern has no year, so both the sale time and the local time parse into the same
	 * default year and their difference is just the month, day and clock gap.
	 */
	private SimpleDateFormat formater = new SimpleDateFormat("MM月dd日 HH:mm:ss");
	private Timer timer = new Timer();
	private ListView mListView;
	private Handler handler;
	private ArrayList<AdsModel> bannerData, playData, downData;
	private ArrayList<NoviceActivitiesModel> activity;
	// 下方listview的适配器
	private RecommendImageAdapter mAdapter;
	/**
	 * The running sale countdown; it is created only when the sale starts within an hour, and
	 * onPause cancels it.
	 */
	private MyCount mc;
	private String localTime;
	private Bundle bundle;
	/**
	 * Reset to "default" after the start-up arguments are used, so they are handled only once.
	 */
	private String flag = "default";
	/**
	 * Last texts shown on the card, cached so downLoadHomeData can put them back on re-inflated
	 * views before the response arrives.
	 */
	private String money, people, percentum, btText;
	private HomeReturnModel modelReturn;
	private LinearLayout gotoDetail, gotoInvest;
	/**
	 * Cleared after the first adapterUI call, so the novice dialog can appear at most once per
	 * fragment instance.
	 */
	private  boolean isShowNoviceDialog = true; 
	private VerticalViewPager verticalViewPager;
	private ArrayList<View> listViews = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The arguments are read once here; initView later nulls this field, so a recreated view
		// takes the download path.
		bundle = getArguments();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 整个Fragment所在的视图
		if (mRootView == null) {
			Loger.d("hometab", "mRootView==null");
			mRootView = View.inflate(getActivity(), R.layout.tab_home, null);
		}
		Loger.d("JDY_DEBUG", "接收到bundle数据");
		// initView runs on every onCreateView, so the pager pages and all their child views are
		// inflated again each time.
		initView(mRootView);
		return mRootView;
	}
	private DisplayImageOptions ImgOptions = ImageLoadingConfig.generateDisplayImageOptionsWithAnimationAndNoCorner(R.drawable.banner_default);
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	/**
	 * Sets up the vertical pager, then picks the data source. Valid start-up data with status
	 * "2000" is bound at once; a missing model or any other status triggers a download. A missing
	 * bundle or an empty flag downloads too. Other flag values leave the view unbound.
	 */
	private void initView(View rootView) {
		verticalViewPager = (VerticalViewPager) rootView.findViewById(R.id.verticalviewpager);
		initViewPager();
		// listViews already holds both pages here, so the size cached by the constructor is 2;
		// setListViews recomputes the same count.
		MyPageAdapter pageAdapter = new MyPageAdapter(listViews);
		verticalViewPager.setAdapter(pageAdapter);
		pageAdapter.setListViews(listViews);
		pageAdapter.notifyDataSetChanged();
		verticalViewPager.setCurrentItem(0);
		// The lists are reset to empty before loading, so adapterUI's size checks never see a list
		// left over from an earlier view.
		bannerData = new ArrayList<AdsModel>();
		playData = new ArrayList<AdsModel>();
		downData = new ArrayList<AdsModel>();
		activity = new ArrayList<NoviceActivitiesModel>();
		if (bundle != null && StringUtil.isNotEmpty(bundle.getString("flag"))) {
			flag = bundle.getString("flag");
			// 使用启动时传入的首页数据
			if (flag.equals("from_start")) {
				modelReturn = (HomeReturnModel) bundle.getSerializable("homeData");
				if (modelReturn == null) {
					downLoadHomeData();
					Loger.d("JDY_DEBUG", "重新下载数据");
				} else {
					if (modelReturn.getStatus().equals("2000")) {
						playData = modelReturn.getItems().getPlay();
						downData = modelReturn.getItems().getDown();
						bannerData = modelReturn.getItems().getBanner();
						activity = modelReturn.getItems().getActivity();
						adapterUI();
						// Dropping the bundle means the next view recreation downloads fresh data
						// instead of reusing this start-up snapshot.
						bundle = null;
						Loger.d("JDY_DEBUG", "bundle数据完整");
					} else {
						downLoadHomeData();
						Loger.d("JDY_DEBUG", " bundle数据不完整");
					}
				}
				flag = "default";
				bundle = null;
			}
		} else {
			Loger.d("JDY_DEBUG", "bundle为空");
			downLoadHomeData();
		}
	}
	/**
	 * Inflates the upper page (card, banner, notes) and the lower page (recommend list) and stores
	 * both in listViews in that order, up at index 0. The same list object is cleared and refilled
	 * on each call, and every view field is rebound to the new inflation.
	 */
	private void initViewPager() {
		if (listViews == null) {
			listViews = new ArrayList<View>();
		} else {
			listViews.clear(); // 先清除所有view，只保留Adapter
		}

		View up = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_up, null);
		View down = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_down, null);
		Animation tutorial = AnimationUtils.loadAnimation(getActivity(), R.anim.tutorail_bottom);
		up.findViewById(R.id.up_arrow).startAnimation(tutorial);
		
		viewPager = (ConvenientBanner) up.findViewById(R.id.view_pager_advert);

		note1 = (TextView) up.findViewById(R.id.recommond_note_1);
		note2 = (TextView) up.findViewById(R.id.recommond_note_2);
		note3 = (TextView) up.findViewById(R.id.recommond_note_3);

		tip1 = (TextView) up.findViewById(R.id.recommend_tip1);
		tip2 = (TextView) up.findViewById(R.id.recommend_tip2);
		iv_safe = (ImageView) up.findViewById(R.id.iv_safe);
		itemName = (TextView) up.findViewById(R.id.recommend_item_name);
		// Gives the item name view focus when the page is built.
		itemName.setFocusable(true);
		itemName.setFocusableInTouchMode(true);
		itemName.requestFocus();
		yearBonus = (TextView) up.findViewById(R.id.year_bonus_tv);
		recommendBtnTv = (TextView) up.findViewById(R.id.recommend_btn_tv);
		buttonBottomNote = (TextView) up.findViewById(R.id.button_bottom_note);
		yearBonusTypeTv = (TextView) up.findViewById(R.id.year_bonus_type_tv);
		totalPeopleTv = (TextView) up.findViewById(R.id.recommend_people_amt);
		totalExchangeTv = (TextView) up.findViewById(R.id.recommend_total_amt);
		totalExchangeTvNote = (TextView) up.findViewById(R.id.recommend_total_note);
		giftImg = (ImageView) up.findViewById(R.id.recommend_gift_img);
		gotoInvest = (LinearLayout) up.findViewById(R.id.recommend_btn);
		gotoDetail = (LinearLayout) up.findViewById(R.id.goto_detail_layout);
		
		Animation tutorialBottom = AnimationUtils.loadAnimation(getActivity(), R.anim.tutorail_top);
		down.findViewById(R.id.down_arrow).startAnimation(tutorialBottom);
		mListView = (ListView) down.findViewById(R.id.recommend_list);

		listViews.add(up);
		listViews.add(down);
		
	}

	/**
	 * Binds modelReturn and the four lists to the card, banner, gift entry and list. It reads
	 * modelReturn.getItems().getProject() directly, so it must only run after modelReturn holds a
	 * response with status "2000".
	 */
	private void adapterUI() {
		Loger.d("hometab", isShowNoviceDialog + "/////");
		// The dialog is posted 500 ms later and only for a logged-out user with at least one
		// activity entry.
		if (!IsLogin(getActivity()) && activity != null && activity.size() > 0) {
			if(isShowNoviceDialog) {
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						new NoviceActivitiesDialog(getActivity(),activity).initDialog().show();
					}
				}, 500);
			}
			
		}
		isShowNoviceDialog = false;
		// 礼包入口
		if (bannerData != null && bannerData.size() > 0) {
			// A first entry whose get__EMPTY value is the string "__EMPTY" leaves the section
			// unset; the same test guards the play and down lists further on.
			if (!"__EMPTY".equals(bannerData.get(0).get__EMPTY())) {
				giftImg.setVisibility(View.VISIBLE);
				giftImg.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gift_img_rotate));
				giftImg.setOnClickListener(new NoDoubleClickListener() {
					@Override
					public void onNoDoubleClick(View v) {
						UMengUtils.onEvent(getActivity(), "home_package_action");
						scaleUpAnim(giftImg);
					}
				});
			}
		}

		// Takes the current time as localTime for the countdown comparison below.
		getLocalTime();
		JSXProjectModel project = modelReturn.getItems().getProject();
		note1.setVisibility(View.VISIBLE);
		note2.setVisibility(View.VISIBLE);
		note3.setVisibility(View.VISIBLE);
		buttonBottomNote.setText(project.getButton_down_note());
		PrefUtil.savePref(getActivity(), "button_botom", project.getButton_down_note());
		iv_safe.setVisibility(View.VISIBLE);
		try {
			// Above 10000 the note text is shown without its last character and the unit view
			// reads 万. Otherwise the raw amount is shown with 元. For example, an amount of 5000
			// shows "5000" and 元. A value that does not parse shows a toast, and money keeps its
			// previous value.
			if (Double.parseDouble(project.getCan_invest_amount()) > 10000) {
				int length = project.getCan_invest_amount_note().length();
				String amt = project.getCan_invest_amount_note().substring(0, length - 1);
				totalExchangeTv.setText(amt);
				money = amt;
				totalExchangeTvNote.setText("万");
			} else {
				totalExchangeTv.setText(project.getCan_invest_amount());
				money = project.getCan_invest_amount();
				totalExchangeTvNote.setText("元");
			}

		} catch (NumberFormatException e) {
			showShortToast("数据异常");
		}

		// Only types "2" and "1" fill the notes, labels and rate. Other types keep whatever the
		// layout or an earlier binding left in those views.
		if (project.getProject_invest_type().equals(DEMAND_ITEM)) {
			// 活期item
			note1.setText(project.getInterest_note());
			note2.setText(project.getProcess_up_note());
			note3.setText(project.getMin_invest_note());
			itemName.setText("活期乐");
			tip1.setText("已加入");
			tip2.setText("人");
			totalExchangeTv.setText(money);
			yearBonusTypeTv.setText("今日年化收益");
			totalPeopleTv.setText(project.getInvest_user());
			people = project.getInvest_user();

			yearBonus.setText(project.getRate());
			percentum = project.getRate();
		} else if (project.getProject_invest_type().equals(JSX_ITEM)) {
			// 明星产品item
			itemName.setText("明星产品");
			tip1.setText("已有");
			tip2.setText("人投资");
			note1.setText(project.getMonth_period());
			note2.setText(project.getMin_invest_note());
			note3.setText(project.getRefund_type_name());
			// The rate label reads 年利率 only for the 等额本息 refund type; every other refund type gets
			// 年化收益.
			if (!"等额本息".equals(project.getRefund_type_name())) {
				yearBonusTypeTv.setText("年化收益");
			} else {
				yearBonusTypeTv.setText("年利率");
			}

			totalExchangeTv.setText(money);
			people = project.getTotal_invest_amount();
			totalPeopleTv.setText(people);

			yearBonus.setText(project.getProfit_percentage());
			percentum = project.getProfit_percentage();
		}
		// The button text defaults to the server note. The branches below may overwrite it with
		// 立即转入 or with the countdown.
		recommendBtnTv.setText(modelReturn.getItems().getProject().getProject_type_note());
		// investing:可投资；refunding:退款中；其余:开售倒计时
		if (modelReturn.getItems().getProject().getProject_type().equals("investing")) {
			if (project.getProject_invest_type().equals(DEMAND_ITEM)) {
				recommendBtnTv.setText("立即转入");
				btText = "立即转入";
			}
			gotoInvest.setEnabled(true);
		} else if (modelReturn.getItems().getProject().getProject_type().equals("refunding")) {
			// 退款中
			recommendBtnTv.setText(modelReturn.getItems().getProject().getProject_type_note());
			btText = modelReturn.getItems().getProject().getProject_type_note();
			gotoInvest.setEnabled(false);
		} else {
			// 开售倒计时,格式化时间
			String projectTypeNote = modelReturn.getItems().getProject().getProject_type_note();
			// Drops the last four characters of the note and appends ":00" so the string fits
			// formater's "MM月dd日 HH:mm:ss" pattern.
			String projectTypeNoteFomater = projectTypeNote.substring(0, projectTypeNote.length() - 4) + ":00";

			Date publishData;
			Date localData;
			try {
				publishData = formater.parse(projectTypeNoteFomater);
				localData = formater.parse(localTime);
				// Milliseconds until the sale. For example, a sale at 10:30:00 with a local time
				// of 10:00:00 gives 1,800,000. That is under the 3,600,000 ms (one hour)
				// threshold, so a one-second MyCount ticks down. A gap of two hours shows the note
				// text instead.
				long countDown = publishData.getTime() - localData.getTime();
				if (countDown > 0) {
					if (countDown >= 1000 * 60 * 60) {
						// 如果倒计时大于1小时，则显示文字。否则显示倒计时
						recommendBtnTv.setText(projectTypeNote);
						btText = projectTypeNote;
					} else {
						mc = new MyCount(countDown, 1000);
						mc.start();
					}
					gotoInvest.setEnabled(false);
				} else {
					// 时间到了，活期项目显示立即转入
					if (project.getProject_invest_type().equals(DEMAND_ITEM)) {
						recommendBtnTv.setText("立即转入");
						btText = "立即转入";
					}
					gotoInvest.setEnabled(true);
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// The detail target depends on the invest type. Types "1" and "3" open the item detail
		// with project_id and their type code, and "2" opens the demand record. For any other type
		// the intent has no class set.
		gotoDetail.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				// 进入明星理财详情
				UMengUtils.onEvent(getActivity(), "home_current_action");
				MobclickAgent.onEvent(getActivity(), "current_detail");
				Intent intent = new Intent();
				intent.putExtra("project_id", modelReturn.getItems().getProject().getProject_id());
				if (modelReturn.getItems().getProject().getProject_invest_type().equals(JSX_ITEM)) {
					intent.putExtra("project_invest_type", JSX_ITEM);
					intent.setClass(getActivity(), InvestItemDetailActivity.class);
				} else if (modelReturn.getItems().getProject().getProject_invest_type().equals(DEBT_ITEM)) {
					intent.putExtra("project_invest_type", DEBT_ITEM);
					intent.setClass(getActivity(), InvestItemDetailActivity.class);
				} else if (modelReturn.getItems().getProject().getProject_invest_type().equals(DEMAND_ITEM)) {
					intent.setClass(getActivity(), DemandRecordActivity.class);
				}
				getActivity().startActivity(intent);
			}
		});
		gotoInvest.setOnClickListener(new NoDoubleClickListener() {
			@Override
			public void onNoDoubleClick(View v) {
				UMengUtils.onEvent(getActivity(), "home_transferred_action");
				MobclickAgent.onEvent(getActivity(), "current_invest");
				//进入立即转入
				if(PrefUtil.getBooleanPref(getActivity(), "is_logined", false)){
					Intent intent = new Intent();
					if(modelReturn.getItems().getProject().getProject_invest_type().equals(DEMAND_ITEM))
					{
						if (PrefUtil.getStringPref(getActivity(), "name_status").equals("off")) {
							intent.setClass(getActivity(), AttestationActivity.class);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
						} else if(PrefUtil.getStringPref(getActivity(), "name_status").equals("on")){
							intent.setClass(getActivity(), DemandInvestActivity.class);
							intent.putExtra("project_id", modelReturn.getItems().getProject().getProject_id());
							getActivity().startActivity(intent);
						}
					}
					else
					{
						if (PrefUtil.getStringPref(getActivity(), "name_status").equals("off")) {
							intent.setClass(getActivity(), AttestationActivity.class);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
						} else if(PrefUtil.getStringPref(getActivity(), "name_status").equals("on")){
							intent.setClass(getActivity(), InputInvestAmtActivity.class);
							// Non-demand projects hand the whole project model to the amount entry
							// screen, while demand projects pass only project_id.
							intent.putExtra("project_info", modelReturn.getItems().getProject());
							getActivity().startActivity(intent);
						}
					}
				}else{
					switchActivity(getActivity(), LoginActivity.class);
					getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
				}
			}
		});
		// Carousel pages are built by LocalImageHolderView over playData. The adapter field is
		// created but the carousel is filled through setPages.
		if (playData.size() != 0) {
			if (!"__EMPTY".equals(playData.get(0).get__EMPTY())) {
				adapter = new AdvertImagePagerAdapter(getActivity(), playData);
				viewPager.setPages(new CBViewHolderCreator<LocalImageHolderView>() {

					@Override
					public LocalImageHolderView createHolder() {
						return new LocalImageHolderView();
					}
				}, playData).setPageIndicator(new int[] { R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused })
				.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
				viewPager.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// Asks the parent, the vertical pager, not to intercept touches on the
						// banner, so horizontal swipes stay with the carousel.
						v.getParent().requestDisallowInterceptTouchEvent(true);
						return false;
					}
				});

				viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
						viewPager.getParent().requestDisallowInterceptTouchEvent(true);
					}
				});
			}
		}
		if (downData.size() != 0) {
			if (!"__EMPTY".equals(downData.get(0).get__EMPTY())) {
				mAdapter = new RecommendImageAdapter(downData, getActivity());
				mListView.setAdapter(mAdapter);
			}
		}
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {
				// Item clicks use the same rules as banner clicks. Type "4" with a URL opens a web
				// page. Type "2" opens the message centre, and type "1" opens a web page. The web
				// screen is chosen by SDK level, 17 and above using CommonWebViewActivity.
				UMengUtils.onEvent(getActivity(), "down_" + downData.get(position).getId());
				MobclickAgent.onEvent(getActivity(), "down" + position + "1");
				if (StringUtil.isNotEmpty(downData.get(position).getType())) {
					if (downData.get(position).getType().equals("4") && StringUtil.isNotEmpty(downData.get(position).getUrl())
							) {
						Intent intent = new Intent();
						//高版本
						if (Tools.getAndroidSDKVersion() >= 17) {
							intent.setClass(getActivity(), CommonWebViewActivity.class);
						} else {
							intent.setClass(getActivity(), CommonWebViewLowActivity.class);
						}
						intent.putExtra("url", downData.get(position).getUrl());
						intent.putExtra("adsModel", downData.get(position));
						startActivity(intent);
						// 进入消息中心
					} else if (downData.get(position).getType().equals("2")) {
						switchActivity(getActivity(), MessageCenterActivity.class);
					} else if (downData.get(position).getType().equals("1")) {
						Intent intent = new Intent();
						intent.putExtra("url", downData.get(position).getUrl());
						intent.putExtra("adsModel", downData.get(position));
						//高版本
						if (Tools.getAndroidSDKVersion() >= 17) {
							intent.setClass(getActivity(), CommonWebViewActivity.class);
						} else {
							intent.setClass(getActivity(), CommonWebViewLowActivity.class);
						}
						startActivity(intent);
					}
				}
			}
		});
		// Runs after the adapter is set, on every bind, even when downData was empty and no
		// adapter was attached.
		Tools.fixListViewHeight(mListView);

	}

	/**
	 * Puts the cached card texts back on the current views, which are null before any load, then
	 * posts a home request. On status "2000" the response replaces modelReturn and all four lists
	 * and adapterUI rebinds. Other statuses go to handleStatus, and failures go to
	 * handleException.
	 */
	private void downLoadHomeData() {
		Loger.d("hometab", money + "-" + people + "-" + percentum);
		totalExchangeTv.setText(money);
		totalPeopleTv.setText(people);
		yearBonus.setText(percentum);
		recommendBtnTv.setText(btText);
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "home");
		map.put("type", "activity");
		asyncTask(new OkHttpClientManager.ResultCallback<HomeReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(HomeReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					modelReturn = response;
					playData = response.getItems().getPlay();
					downData = response.getItems().getDown();
					bannerData = response.getItems().getBanner();
					activity = response.getItems().getActivity();
					adapterUI();
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
		Loger.d("JDY_DEBUG", "request:home");
	}

	private void getLocalTime() {
		Calendar cal = Calendar.getInstance();
		// Sets the process-wide default time zone to GMT+8 before formatting. The formater was
		// built earlier and keeps the zone it was created with.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+8:00"));
		localTime = formater.format(cal.getTime());
	}

	/**
	 * Opens BigBannerActivity with a scale-up transition from the given view's measured bounds,
	 * passing bannerData under "bannerData". REORDER_TO_FRONT brings an existing instance forward
	 * instead of stacking a new one.
	 */
	public void scaleUpAnim(View v) {
		ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeScaleUpAnimation(v, 0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
		Intent intent = new Intent(getActivity(), BigBannerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bannerData", bannerData);
		intent.putExtras(bundle);
		ActivityCompatICS.startActivity(getActivity(), intent, options.toBundle());
	}

	/**
	 * Countdown shown on the invest button. adapterUI starts it only for gaps under one hour, and
	 * onFinish leaves the button text as the last tick left it.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Splits the remaining milliseconds into day, hour, minute and second. Only minutes
			// and seconds are shown, zero-padded, after a fixed "00:" hour. For example, 125,000
			// ms gives min 2 and sec 5, so the text is "00:02:05".
			long day = millisUntilFinished / (24 * 60 * 60 * 1000);
			long hour = (millisUntilFinished % (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
			long min = ((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) / (60 * 1000);
			long sec = (((millisUntilFinished % (24 * 60 * 60 * 1000)) % (60 * 60 * 1000)) % (60 * 1000)) / 1000;
			String minuts = String.valueOf(min);
			String second = String.valueOf(sec);
			if (min < 10) {
				minuts = "0" + minuts;
			}
			if (sec < 10) {
				second = "0" + second;
			}

			String times ="00:" + minuts + ":" + second;
			recommendBtnTv.setText("开售倒计时  " + times);
			// Cached so a later downLoadHomeData can show the last countdown text again on a new
			// view.
			btText = "开售倒计时  " + times;
		}
	}

	/**
	 * 自定义图片加载器
	 */
	public class LocalImageHolderView implements Holder<AdsModel> {
		/**
		 * Set by createView and then reused by UpdateUI, so createView must run first for each
		 * holder.
		 */
		private ImageView imageView;

		@Override
		public View createView(Context context) {
			imageView = new ImageView(context);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			return imageView;
		}

		@Override
		public void UpdateUI(final Context context, final int position, final AdsModel models) {
			// Loads the banner image from getPurl() with the shared display options, which use
			// banner_default as their placeholder.
			imageLoader.displayImage(models.getPurl(), imageView, ImgOptions);
			imageView.setOnClickListener(new NoDoubleClickListener() {
				@Override
				public void onNoDoubleClick(View v) {
					UMengUtils.onEvent(context, "banner_" + models.getId());
					// 类型1、4跳转url的activity，类型2不跳转
					if (StringUtil.isNotEmpty(models.getType())) {
						// Type "4" opens a web page only when a URL is present. Type "1" opens one
						// without checking the URL. Every other type, including "2", does nothing
						// beyond the analytics event.
						if (models.getType().equals("4")&& StringUtil.isNotEmpty(models.getUrl())) {
							Intent intent = new Intent();
							//高版本
							if (Tools.getAndroidSDKVersion() >= 17) {
								intent.setClass(context, CommonWebViewActivity.class);
							} else {
								intent.setClass(context, CommonWebViewLowActivity.class);
							}
							intent.putExtra("title", models.getTitle());
							intent.putExtra("url", models.getUrl());
							intent.putExtra("adsModel", models);
							context.startActivity(intent);
						} else if (!models.getType().equals("2") && models.getType().equals("1")) {
							Intent intent = new Intent();
							intent.putExtra("title", models.getTitle());
							intent.putExtra("url", models.getUrl());
							intent.putExtra("adsModel", models);
							//高版本
							if (Tools.getAndroidSDKVersion() >= 17) {
								intent.setClass(context, CommonWebViewActivity.class);
							} else {
								intent.setClass(context, CommonWebViewLowActivity.class);
							}
							context.startActivity(intent);
						}
					}
				}
			});
		}
	}
	//ViewPager的适配器
	public static class MyPageAdapter extends PagerAdapter {
		/**
		 * The page views, with the pager count cached in size. Changes to this list show up in
		 * getCount only after setListViews or a new adapter.
		 */
		private ArrayList<View> listViews;

		private int size;

		public MyPageAdapter(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		public void setListViews(ArrayList<View> listViews) {
			this.listViews = listViews;
			size = listViews == null ? 0 : listViews.size();
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The position is taken modulo the list size before the view is looked up.
			container.removeView(listViews.get(position % listViews.size()));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(listViews.get(position % listViews.size()));
			return listViews.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, since instantiateItem returns the page view as
			// its key.
			return view == object;
		}
	}



	/**
	 * 停止轮播
	 */
	@Override
	public void onPause() {
		super.onPause();
		// The countdown exists only when a sale was under an hour away at bind time, so it may be
		// null here.
		if (mc != null) {
			mc.cancel();
		}
		// viewPager is bound in initViewPager, which runs in onCreateView, so it is set before
		// onPause and onResume run.
		viewPager.stopTurning();
	}

	/**
	 * 开启轮播
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Carousel paging is restarted on every resume with an interval of 3000.
		viewPager.startTurning(3000);
	}
	
	/**
	 * 销毁视图时将根视图从父布局移除
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 首页切换布局，退出时移除视图
		((ViewGroup) mRootView.getParent()).removeView(mRootView);
		Log.e("hometab", "RecommendFragment2 -> destroy");
	}

}
