/*
 * Builds the home tab: two full-screen panels, a featured-project card with an animated progress
 * ring, amount, rate and action button, plus an auto-scrolling ad pager and an ad list. Data comes
 * either from a HomeReturnModel passed in the arguments (flag "from_start") or from a "home"
 * request. Both paths store the model and its lists in fields and then call adapterUI, which fills
 * every view and wires the click listeners. MyCount rewrites the button text each second while a
 * sale start is under an hour away. onPause cancels that timer and stops the pager; onResume
 * restarts the pager and resets the progress counter.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.data.HomeReturnModel;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.lib.ActivityCompatICS;
import com.tornetix.jiudouyu.lib.ActivityOptionsCompatICS;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.AutoScrollViewPager;
import com.tornetix.jiudouyu.view.CirclePageIndicatorB;
import com.tornetix.jiudouyu.view.RoundProgressBar;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;

/**
 * 首页
 */
public class RecommendFragment2 extends AbstractFragment {

	/**
	 * Kept across view recreation: onCreateView inflates only when this is null, and onDestroyView
	 * detaches it from its parent so the same view can be returned again.
	 */
	private View mRootView;
	private CirclePageIndicatorB mIndicator; // 小圆点
	private AutoScrollViewPager viewPager; // 顶部滚动图
	private ListView mListView;// 下部ListView
	private ArrayList<AdsModel> downData;
	private ArrayList<AdsModel> playData;
	private ArrayList<AdsModel> bannerData;
	private AdvertImagePagerAdapter adapter;
	private RecommendImageAdapter mAdapter;
	private LinearLayout ad_layout;
	private LinearLayout gotoInvest, gotoDetail;
	private TextView note1, note2, note3;
	private TextView recommendBtnTv;
	private TextView yearBonus;
	private TextView yearBonusTypeTv;
	private TextView projectTip;
	private TextView projectTipAmt;// 期限，投资人数
	private TextView projectTipUnit;// 期限，投资人数单位
	private TextView canInvestAmt;// 可投金额
	private TextView canInvestAmtNote;// 可投金额单位
	private TextView buttonBottomNote;
	private TextView itemName;// 产品名称
	private TextView adTv;// 广告提示文字
	private ImageView giftImg;
	private ImageView iv_safe;// 安全的“安”字标识
	private RoundProgressBar roundBar;
	/**
	 * Pattern has no year, and both the start time and localTime are parsed with it, so the
	 * countdown compares month, day and time of day only.
	 */
	private SimpleDateFormat formater = new SimpleDateFormat("MM月dd日 HH:mm:ss");
	/**
	 * Filled by getLocalTime in formater's pattern; adapterUI calls getLocalTime before parsing
	 * it.
	 */
	private String localTime;// 获取北京时间
	/**
	 * Created only when the sale starts in under one hour; onPause cancels it.
	 */
	private MyCount mc;
	private Timer timer = new Timer();
	private String urlString;
	private String sign;
	/**
	 * Fragment arguments read in onCreate. initView sets this to null after the first "from_start"
	 * load, so any later view recreation downloads fresh data instead.
	 */
	private Bundle bundle;
	private String flag = "default";
	/**
	 * Progress percentage string from the project, parsed as an int on every animation step.
	 */
	private String progress;
	private Handler handler;
	/**
	 * Step counter for the progress-ring animation; it is reset to 0 in onResume.
	 */
	private int i = 0;
	/**
	 * money, people, percentum and btText cache the last shown values so downLoadHomeData can
	 * redisplay them while a request is pending; on the first load they are still null.
	 */
	private String money;//当前期可投金额
	private String people;//当前期加入人数/期限中表现的数值
	private String percentum;//当前期年化收益率中表现的数值
	private String btText;//按钮上的文字
	private HomeReturnModel modelReturn;
	/**
	 * These codes are compared with getProject_invest_type() to choose labels, click targets and
	 * the action-button text.
	 */
	private static final String JSX_ITEM = "1";// 借思享类型为1
	private static final String DEMAND_ITEM = "2";// 活期乐类型为2
	private static final String DEBT_ITEM = "3";// 债权1号类型为3

	/**
	 * Arguments are read here, before the view exists, and consumed in initView.
	 */
	public void onCreate(Bundle savedInstanceState) {
		Loger.d("YUY", "recommend____onCreate");
		bundle = getArguments();
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Loger.d("YUY", "recommend____onCreateView");
		if (mRootView == null) {
			Loger.d("david", "mRootView==null");
			mRootView = View.inflate(getActivity(), R.layout.tab_recommend2, null);
		}
		Loger.d("YUY_DEBUG", "接收到bundle数据");
		// Runs on every view creation, so views are re-found and data is reloaded even when
		// mRootView is reused.
		initView(mRootView);
		return mRootView;
	}

	@SuppressWarnings("unchecked")
	private void initView(View rootView) {
		WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
		// Both stacked panels are given the screen height in pixels so each one fills the screen.
		int height = wm.getDefaultDisplay().getHeight();

		ScrollView scroll_view_up = (ScrollView)rootView.findViewById(R.id.scroll_view_up);
		ScrollView scroll_view_down = (ScrollView)rootView.findViewById(R.id.scroll_view_down);

		LinearLayout recommend_up_layout = (LinearLayout)rootView.findViewById(R.id.recommend_up_layout);
		LinearLayout recommend_down_layout = (LinearLayout)rootView.findViewById(R.id.recommend_down_layout);

		ViewGroup.LayoutParams p =recommend_up_layout.getLayoutParams();
		p.height = height;
		recommend_up_layout.setLayoutParams(p);
		ViewGroup.LayoutParams p1 =recommend_down_layout.getLayoutParams();
		p1.height = height;
		recommend_down_layout.setLayoutParams(p1);

		View image = rootView.findViewById(R.id.up_arrow);
		image.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.tutorail_bottom));

		View image2 = rootView.findViewById(R.id.down_arrow);
		image2.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.tutorail_top));

		viewPager = (AutoScrollViewPager) rootView.findViewById(R.id.view_pager_advert);
		mIndicator = (CirclePageIndicatorB) rootView.findViewById(R.id.indicator);
		note1 = (TextView) rootView.findViewById(R.id.recommond_note_1);
		note2 = (TextView) rootView.findViewById(R.id.recommond_note_2);
		note3 = (TextView) rootView.findViewById(R.id.recommond_note_3);
		iv_safe = (ImageView) rootView.findViewById(R.id.iv_safe);
		itemName = (TextView) rootView.findViewById(R.id.recommend_item_name);
		itemName.setFocusable(true);
		itemName.setFocusableInTouchMode(true);
		itemName.requestFocus();
		canInvestAmt = (TextView) rootView.findViewById(R.id.can_invest_amt_tv);
		canInvestAmtNote = (TextView) rootView.findViewById(R.id.can_invest_amt_note);
		projectTip = (TextView) rootView.findViewById(R.id.project_tip);
		projectTipAmt = (TextView) rootView.findViewById(R.id.project_tip_amt);
		projectTipUnit = (TextView) rootView.findViewById(R.id.project_tip_unit);
		yearBonus = (TextView) rootView.findViewById(R.id.year_bonus_tv);
		recommendBtnTv = (TextView) rootView.findViewById(R.id.recommend_btn_tv);
		buttonBottomNote = (TextView) rootView.findViewById(R.id.button_bottom_note);
		yearBonusTypeTv = (TextView) rootView.findViewById(R.id.year_bonus_type_tv);
		adTv = (TextView) rootView.findViewById(R.id.ad_tv);
		giftImg = (ImageView) rootView.findViewById(R.id.recommend_gift_img);
		roundBar = (RoundProgressBar) rootView.findViewById(R.id.roundBar);
		// Max 100 makes the ring's value a percentage, matching the progress field.
		roundBar.setMax(100);
		gotoInvest = (LinearLayout) rootView.findViewById(R.id.recommend_btn);
		gotoDetail = (LinearLayout) rootView.findViewById(R.id.goto_detail_layout);
		ad_layout = (LinearLayout) rootView.findViewById(R.id.ad_layout);
		mListView = (ListView) rootView.findViewById(R.id.recommend_list);
		// Lists start empty; adapterUI replaces them with the model's lists before using them.
		bannerData = new ArrayList<>();
		playData = new ArrayList<>();
		downData = new ArrayList<>();

		// Arguments with a flag other than "from_start" match neither branch, so nothing is loaded
		// on that path.
		if (bundle != null) {
			flag = bundle.getString("flag");
			if (flag.equals("from_start")) {
				modelReturn = (HomeReturnModel) bundle.getSerializable("homeData");
				if (modelReturn == null) {
					downLoadHomeData();
					Loger.d("YUY_DEBUG", "重新下载数据");
				} else if (modelReturn.getStatus().equals("2000")) {
					playData = modelReturn.getItems().getPlay();
					downData = modelReturn.getItems().getDown();
					bannerData = modelReturn.getItems().getBanner();
					adapterUI();
					bundle = null;
					Loger.d("YUY_DEBUG", "bundle数据完整");
				} else {
					downLoadHomeData();
					Loger.d("YUY_DEBUG", " bundle数据不完整");
				}
				flag = "default";
				bundle = null;
			}
		} else {
			Loger.d("YUY_DEBUG", "bundle为空");
			downLoadHomeData();
		}

	}

	/**
	 * Requires modelReturn with items and a project, because it reads them without null checks;
	 * both callers set modelReturn first.
	 */
	private void adapterUI() {
		// A list whose first element reports "__EMPTY" counts as empty; the play and down lists
		// use the same test below.
		if (bannerData != null && bannerData.size() > 0 && !"__EMPTY".equals(bannerData.get(0).get__EMPTY())) {
			// When the "red_point" preference is true, the banner screen opens once automatically
			// and the flag is cleared, so it does not open again on the next load.
			if (PrefUtil.getBooleanPref(getActivity(), "red_point", false)) {
				PrefUtil.savePref(getActivity(), "red_point", false);
				scaleUpAnim(giftImg);
			}
			giftImg.setVisibility(View.VISIBLE);
			giftImg.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.gift_img_rotate));
			giftImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					scaleUpAnim(giftImg);

				}
			});
		}
		// Must run before the countdown branch below, which parses localTime.
		getLocalTime();
		progress = modelReturn.getItems().getProject().getProcess();
		// 进度条逐步走到当前进度
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (i <= Integer.parseInt(progress)) {
					roundBar.setProgress(msg.what);

					handler.sendEmptyMessageDelayed(i++, 10);
				}
			}
		};
		// Starts the chain; the first message carries 0 and leaves i at 1.
		handler.sendEmptyMessageDelayed(i++, 10);

		JSXProjectModel project = modelReturn.getItems().getProject();
		note1.setVisibility(View.VISIBLE);
		note3.setVisibility(View.VISIBLE);
		note1.setText(project.getInterest_note());
		note3.setText(project.getMin_invest_note());
		// 底部描述文字，同时保存到配置中。
		buttonBottomNote.setText(project.getButton_down_note());
		PrefUtil.savePref(getActivity(), "button_botom", project.getButton_down_note());
		iv_safe.setVisibility(View.VISIBLE);
		try {
			// Amounts above 10000 are shown from the note string in 万; amounts up to 10000 are
			// shown raw in 元. A non-numeric amount only triggers the toast and leaves the amount
			// views unchanged.
			if (Double.parseDouble(project.getCan_invest_amount()) > 10000) {
				int length = project.getCan_invest_amount_note().length();
				String amt = project.getCan_invest_amount_note().substring(0, length - 1);//12345.54万需要去掉“万”，由于服务器端返回的数据是这样的所以自己手动切割
				canInvestAmt.setText(amt);
				money = amt;
				canInvestAmtNote.setText("万");
			} else {
				canInvestAmt.setText(project.getCan_invest_amount());
				money = project.getCan_invest_amount();
				canInvestAmtNote.setText("元");
			}
		} catch (NumberFormatException e) {
			 showShortToast("数据异常");
		}

		// Demand items show the joined count and today's rate, and JSX items show the term and
		// profit percentage. Any other type, such as debt "3", sets neither, so the layout's own
		// text stays.
		if (project.getProject_invest_type().equals(DEMAND_ITEM)) {
			note2.setVisibility(View.VISIBLE);
			note2.setText(project.getProcess_up_note());
			itemName.setText("活期乐");

			projectTip.setText("已加入");
			projectTipUnit.setText("人");
			yearBonusTypeTv.setText("今日年化收益");
			projectTipAmt.setText(project.getInvest_user());
			people = project.getInvest_user();
			yearBonus.setText(project.getRate());
			percentum = project.getRate();
		} else if (project.getProject_invest_type().equals(JSX_ITEM)) {
			itemName.setText("明星产品");
			projectTip.setText("期限");
			// The rate label changes with the refund type: "年利率" only for "等额本息", "年化收益"
			// otherwise.
			if (!project.getRefund_type_name().equals("等额本息")) {
				yearBonusTypeTv.setText("年化收益");
			} else {
				yearBonusTypeTv.setText("年利率");
			}
			projectTipUnit.setText(project.getTotal_time_note());
			projectTipAmt.setText(project.getTotal_time());
			people = project.getTotal_time();
			yearBonus.setText(project.getProfit_percentage());
			percentum = project.getProfit_percentage();
		}

		// The server note is the default button text; the branches below override it in some
		// cases.
		recommendBtnTv.setText(modelReturn.getItems().getProject().getProject_type_note());

		// There are three states. "investing" enables the button, "refunding" disables it, and any
		// other value is treated as an upcoming sale whose start time is read from the note.
		if (modelReturn.getItems().getProject().getProject_type().equals("investing")) {
			// 正在抢购

			if (project.getProject_invest_type().equals(DEMAND_ITEM)) {
				recommendBtnTv.setText("立即转入");
				btText = "立即转入";
			}
			gotoInvest.setEnabled(true);

		} else if (modelReturn.getItems().getProject().getProject_type().equals("refunding")) {
			// 还款中
			recommendBtnTv.setText(modelReturn.getItems().getProject().getProject_type_note());
			btText = modelReturn.getItems().getProject().getProject_type_note();
			gotoInvest.setEnabled(false);
		} else {
			// 即将开抢
			String project_type_note = modelReturn.getItems().getProject().getProject_type_note();
			// The note must begin with a time in formater's pattern without seconds, followed by
			// exactly four more characters. Those four are cut off and ":00" is appended so the
			// result parses with formater.
			String substringTime = project_type_note.substring(0, project_type_note.length() - 4) + ":00";
			Date start;
			Date now;
			try {
				start = formater.parse(substringTime);// 开始时间
				now = formater.parse(localTime);// 本地时间
				// Milliseconds until the start. An hour or more (3600000 ms and above) shows the
				// note; less starts MyCount, so 45 minutes (2700000 ms) ticks every second; zero
				// or less means the sale is open and the button is enabled.
				long countDown = start.getTime() - now.getTime();
				if (countDown > 0) {
					// 不足一小时时启动计时器
					if (countDown >= 3600000) {
						recommendBtnTv.setText(project_type_note);
						btText = project_type_note;
					} else {
						mc = new MyCount(countDown, 1000);
						// 开始计时
						mc.start();
					}
					gotoInvest.setEnabled(false);
				} else {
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
		// JSX and debt items open InvestItemDetailActivity with their type code, and demand items
		// open DemandRecordActivity; the project id is added in every case.
		gotoDetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
		// Logged-out users go to login. A "name_status" of "off" opens AttestationActivity. "on"
		// sends demand items to DemandInvestActivity with the id and other items to
		// InputInvestAmtActivity with the whole project. Any other status does nothing.
		gotoInvest.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "current_invest");// 统计点击
				if (PrefUtil.getBooleanPref(getActivity(), "is_logined", false)) {
					Intent intent = new Intent();
					if (modelReturn.getItems().getProject().getProject_invest_type().equals(DEMAND_ITEM)) {
						if (PrefUtil.getStringPref(getActivity(), "name_status").equals("off")) {
							intent.setClass(getActivity(), AttestationActivity.class);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
						} else if (PrefUtil.getStringPref(getActivity(), "name_status").equals("on")) {
							intent.setClass(getActivity(), DemandInvestActivity.class);
							intent.putExtra("project_id", modelReturn.getItems().getProject().getProject_id());
							getActivity().startActivity(intent);
						}
					} else {
						if (PrefUtil.getStringPref(getActivity(), "name_status").equals("off")) {
							intent.setClass(getActivity(), AttestationActivity.class);
							getActivity().startActivity(intent);
							getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
						} else if (PrefUtil.getStringPref(getActivity(), "name_status").equals("on")) {
								intent.setClass(getActivity(), InputInvestAmtActivity.class);
								intent.putExtra("project_info", modelReturn.getItems().getProject());
								getActivity().startActivity(intent);
						}
					}
				} else {
					switchActivity(getActivity(), LoginActivity.class);
					getActivity().overridePendingTransition(R.anim.login_open, R.anim.login_close);
				}
			}
		});

		// The pager is only attached when there is real play data; it then rotates every 3000 ms.
		if (!(playData.size() == 0) && !"__EMPTY".equals(playData.get(0).get__EMPTY())) {

			adapter = new AdvertImagePagerAdapter(getActivity(), playData);
			viewPager.setAdapter(adapter);
			mIndicator.setViewPager(viewPager);
			viewPager.setInterval(3000L);
			viewPager.startAutoScroll();
		}
		// 广告列表
		if (!(downData.size() == 0) && !"__EMPTY".equals(downData.get(0).get__EMPTY())) {

			mAdapter = new RecommendImageAdapter(downData, getActivity());
			mListView.setAdapter(mAdapter);
		}

		// The analytics event name joins "down", the position and "1", so position 2 logs
		// "down21". Type "4" opens the signed URL only if it is non-empty, type "1" opens it
		// without that check, and type "2" opens the message center.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parentView, View view, int position, long id) {

				// 加入点击统计
				MobclickAgent.onEvent(getActivity(), "down" + position + "1");

				if (StringUtil.isNotEmpty(downData.get(position).getType())) {
					if (downData.get(position).getType().equals("4")
							&& StringUtil.isNotEmpty(downData.get(position).getUrl())) {
						Intent intent = new Intent();
						// API level 17 and above uses CommonWebViewActivity; lower levels use
						// CommonWebViewLowActivity.
						if (Tools.getAndroidSDKVersion() >= 17) {
							intent.setClass(getActivity(), CommonWebViewActivity.class);
						} else {
							intent.setClass(getActivity(), CommonWebViewLowActivity.class);
						}
						intent.putExtra("url",
								Tools.genUrlStringSign(downData.get(position).getUrl(), getActivity()));
						intent.putExtra("adsModel", (Serializable) downData.get(position));
						startActivity(intent);
					} else if (downData.get(position).getType().equals("2")) {
						switchActivity(getActivity(), MessageCenterActivity.class);
					} else if (downData.get(position).getType().equals("1")) {
						Intent intent = new Intent();
						intent.putExtra("url", Tools.genUrlStringSign(downData.get(position).getUrl(), getActivity()));
						intent.putExtra("adsModel", (Serializable) downData.get(position));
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

		Tools.fixListViewHeight(mListView);

	}

	/**
	 * First restores the cached card values so a recreated view shows the previous numbers until
	 * the reply arrives. It then posts {"request": "home"}. On status "2000" it stores the model
	 * and its lists and calls adapterUI; any other status shows the server message.
	 */
	private void downLoadHomeData() {
		Loger.d("david", money + "-" + people + "-" + percentum);
		canInvestAmt.setText(money);
		projectTipAmt.setText(people);
		yearBonus.setText(percentum);
		recommendBtnTv.setText(btText);
		// 获取列表数据
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "home");
		asyncTask(new OkHttpClientManager.ResultCallback<HomeReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);
			}

			@Override
			public void onResponse(HomeReturnModel response) {
				// Dismissed before the status check, so it closes on both success and failure
				// replies.
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					modelReturn = response;
					playData = response.getItems().getPlay();
					downData = response.getItems().getDown();
					bannerData = response.getItems().getBanner();
					adapterUI();
				} else {
					showShortToast(response.getMsg());
				}
			}
		}, map);
		Loger.d("YUY_DEBUG", "request:home");

	}

	// 获取北京时间
	private void getLocalTime() {
		Calendar cal = Calendar.getInstance();
		final TimeZone tz = TimeZone.getTimeZone("GMT+8:00");
		TimeZone.setDefault(tz);
		localTime = formater.format(cal.getTime());
	}

	/**
	 * Opens BigBannerActivity with bannerData, scaling up from the view's measured bounds.
	 * REORDER_TO_FRONT brings a running instance forward instead of stacking a new one.
	 */
	public void scaleUpAnim(View photo) {
		int photoWidth = photo.getMeasuredWidth();
		int photoHeight = photo.getMeasuredHeight();
		ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeScaleUpAnimation(photo, 0, 0, photoWidth,
				photoHeight);
		Intent intent = new Intent(getActivity(), BigBannerActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		Bundle bundle = new Bundle();
		bundle.putSerializable("bannerData", bannerData);
		intent.putExtras(bundle);
		ActivityCompatICS.startActivity(getActivity(), intent, options.toBundle());
	}

	/*
	 * 计时器
	 */
	class MyCount extends CountDownTimer {
		/**
		 * Started only for durations under one hour, with 1000 ms ticks.
		 */
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		/**
		 * Nothing happens at zero: the button keeps the last tick text and stays disabled until
		 * the data is loaded again.
		 */
		@Override
		public void onFinish() {
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {
			// Only minute and second reach the text, with the hour fixed at "00", which holds
			// because the timer is started only for less than an hour. For example, 125000 ms
			// gives minute 2 and second 5, shown as "00:02:05".
			long day = millisUntilFinished / (1000 * 60 * 60 * 24);
			long hour = (millisUntilFinished % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
			long minute = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
			long second = (millisUntilFinished % (1000 * 60)) / 1000;
			String minuteTimeString = String.valueOf(minute);
			String secondTimeString = String.valueOf(second);
			if (minute < 10) {
				minuteTimeString = "0" + minute;
			}
			if (second < 10) {
				secondTimeString = "0" + second;
			}
			String countDownTime = "00:" + minuteTimeString + ":" + secondTimeString;
			recommendBtnTv.setText("开售倒计时  " + countDownTime);
			// Cached so downLoadHomeData can redisplay the latest countdown text.
			btText = "开售倒计时  " + countDownTime;

		}
	}

	/**
	 * Cancels the countdown and stops the pager while the tab is not visible; the countdown is not
	 * restarted in onResume.
	 */
	public void onPause() {
		super.onPause();
		// 释放计时器
		if (mc != null) {
			mc.cancel();
		}

		viewPager.stopAutoScroll();
	}

	public void onResume() {
		super.onResume();
		// Resets the ring counter; the animation runs again only when adapterUI builds a new
		// handler.
		i = 0;
		viewPager.startAutoScroll();
	}

	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the retained root so the next onCreateView can attach the same view to a new
		// container.
		ViewGroup parent = (ViewGroup) mRootView.getParent();
		parent.removeView(mRootView);
	}

}
