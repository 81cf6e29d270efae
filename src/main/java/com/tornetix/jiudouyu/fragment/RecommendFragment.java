/*
 * Shows the home tab, made of an endless auto-advancing banner of ads and a summary card for one
 * recommended project. Creating the view starts HomePageAsyncTask, which requests "home" in the
 * background and fills imgData and model. onPostExecute then builds the banner ImageViews into
 * mList, draws one dot per ad, fills the text views and wires the detail button. onResume starts a
 * single-thread scheduler that advances the banner every 5 seconds through handler. onPause,
 * onStop, onDestroyView, onDestroy and onDetach shut the scheduler down and cancel a running task.
 * onResume restarts the task if it was cancelled.
 */
package com.tornetix.jiudouyu.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AdWebViewActivity;
import com.tornetix.jiudouyu.activity.AdWebViewLowActivity;
import com.tornetix.jiudouyu.activity.InvestItemDetailActivity;
import com.tornetix.jiudouyu.activity.MessageCenterActivity;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.AdImageModel;
import com.tornetix.jiudouyu.data.InvestItemModel;
import com.tornetix.jiudouyu.data.LoginReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.HttpUtil;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.RoundProgressBar;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页
 */
public class RecommendFragment extends AbstractFragment {

	private TextView projectWay;
	private TextView refundType;
	private TextView yeatBonus;
	private TextView yearBonusTv;
	private TextView dateLimit;
	private TextView totalAmt;
	private TextView availableAmt;
	private TextView process;
	private TextView dateLimitType;
	private RoundProgressBar myRPB;
	/**
	 * The one home-page request in flight; the lifecycle methods check its status before
	 * cancelling or restarting it.
	 */
	private HomePageAsyncTask mTask;
	private LinearLayout gotoDetailBtn;
	private String projectId;
	private String limitOfDate;
	/**
	 * Filled on the background thread in doInBackground and read on the main thread in
	 * onPostExecute and in the detail button's click handler.
	 */
	private InvestItemModel model;
	private String sign;
	private String strUrl = "http://demo.lender.example:9080/app/gateway?client=ios&version=1.0.1&request=app_sign_login&uuid=YOUR_UUID&token=YOUR_TOKEN&sign=YOUR_SIGN";
	/**
	 * Written by genUrlStringSign and read right after it by the type-4 ad click. If signing
	 * throws, the earlier value stays.
	 */
	private String urlString;

	private ViewPager viewPager; // android-support-v4中的滑动组件
	private List<ImageView> mList; // 滑动的图片集合
	private ArrayList<AdImageModel> imgData; // 广告图片地址集合
	private LinearLayout mViewPoints; // 小圆点图片的容器
	private ImageView[] dots; // 圆点数组
	private MyPagerAdapter adapter; // 适配器
	private ImageView dot; // 小圆点
	private int currPage = 0;
	private int oldPage = 0;
	/**
	 * Message code for the circle progress handler, taken and then incremented on each
	 * initCirCleProgressBar call, so the first message is 1.
	 */
	private int i = 1;
	/**
	 * Absolute pager position, shared by the main thread (onPageSelected) and the scheduler thread
	 * (ViewPagerTask). A manual swipe therefore resets where auto-advance continues from.
	 */
	private int num = 0;

	public String getLimitOfDate() {
		return limitOfDate;
	}

	public void setLimitOfDate(String limitOfDate) {
		this.limitOfDate = limitOfDate;
	}

	public String getProjectId() {
		return projectId;
	}

	public void setProjectId(String projectId) {
		this.projectId = projectId;
	}

	/**
	 * Fetches strUrl by GET and only logs the response. Any exception is printed and dropped.
	 */
	private void getPostLogin() {
		JSONObject strjson;
		try {

			strjson = HttpUtil.getJSONObjFromUrlByGet(strUrl, false);
			Loger.i("mazone-", "--" + strjson.toString());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Posts an empty message whose what is the current i after 50 ms.
	 */
	private void initCirCleProgressBar() {
		circlePbHandler.sendEmptyMessageDelayed(i++, 50);
	}
	Handler circlePbHandler = new Handler() {

	};
	private void initView(View v) {
		projectWay = (TextView) v.findViewById(R.id.project_way_tv);
		refundType = (TextView) v.findViewById(R.id.refund_type_tv);
		yeatBonus = (TextView) v.findViewById(R.id.recommend_bouns_tv);
		dateLimit = (TextView) v.findViewById(R.id.recommend_due_time_tv);
		yearBonusTv=(TextView) v.findViewById(R.id.recommend_year_bonus);
		totalAmt = (TextView) v.findViewById(R.id.recommend_amount_tv);
		process = (TextView) v.findViewById(R.id.recommend_process_tv);
		availableAmt = (TextView) v
				.findViewById(R.id.recommend_available_amt_tv);
		dateLimitType = (TextView) v
				.findViewById(R.id.recommend_due_time_type_tv);
		// Cancels a task still running from an earlier view, so that only one request fills the
		// shared fields.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new HomePageAsyncTask();
		mTask.execute();
		
		viewPager = (ViewPager) v.findViewById(R.id.vp);
		myRPB = (RoundProgressBar) v.findViewById(R.id.roundProgressBar);
		gotoDetailBtn = (LinearLayout) v.findViewById(R.id.goto_detail);
		setTopbarLogo(v, R.drawable.jiudouyu_logo);
	}

	private void initViewPager(View view) {

		// A one-element placeholder; onPostExecute replaces it with one dot per ad.
		dots = new ImageView[1];
		mList = new ArrayList<ImageView>();
		mViewPoints = (LinearLayout) view.findViewById(R.id.view_group);
		// The adapter gets the same list object that onPostExecute later appends images to, so
		// notifyDataSetChanged sees the new items.
		adapter = new MyPagerAdapter(mList);
	}

	// 适配器
	private class MyPagerAdapter extends PagerAdapter {

		public MyPagerAdapter(List<ImageView> list) {
			// Assigns the outer fragment's mList, not an adapter field.
			mList = list;
		}

		/**
		 * Builds the signed app_sign_login gateway URL into urlString. The parameter map is signed
		 * with Tools.genSign, and the same values are then written into the query string.
		 */
		protected void genUrlStringSign() {
			Map<String, String> params = new HashMap<String, String>();
			params.put("client", "android");
			params.put("version",
					PrefUtil.getStringPref(getActivity(), "app_version"));
			params.put("request", "app_sign_login");
			params.put("uuid",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
							"imei"));
			// The token is signed and sent only for a logged-in user, so both branches below must
			// match this check.
			if (PrefUtil.getBooleanPref(getActivity(), "is_logined", false)) {
				params.put(
						"token",
						PrefUtil.getStringPref(
								JiudouyuApplication.getApplication(), "token"));
			}
			try {
				sign = Tools.genSign(params);

				Loger.d("sign", "--" + sign.toString());
				if (PrefUtil.getBooleanPref(getActivity(), "is_logined", false)) {
					urlString = "https://www.lender.example/app/gateway"
							+ "?client=android&version="
							+ PrefUtil.getStringPref(getActivity(),
									"app_version")
							+ "&request=app_sign_login&uuid="
							+ PrefUtil.getStringPref(getActivity(), "imei")
							+ "&token="
							+ PrefUtil.getStringPref(getActivity(), "token")
							+ "&sign=" + sign;
				} else {
					urlString = "https://www.lender.example/app/gateway"
							+ "?client=android&version="
							+ PrefUtil.getStringPref(getActivity(),
									"app_version")
							+ "&request=app_sign_login&uuid="
							+ PrefUtil.getStringPref(getActivity(), "imei")
							+ "&sign=" + sign;
				}

			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		@Override
		public int getCount() {
			// Reports a near-endless count so the banner can be swiped forward without end. Each
			// position maps back to an image by position modulo mList.size(); for example, with 3
			// images position 5 shows index 2.
			return Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(final ViewGroup container,
				final int position) {
			// The click listener is reattached on each instantiation and captures this position,
			// so it reads the ad at the same modulo index as the image.
			mList.get(position % mList.size()).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Type 1 opens the ad's own URL, and type 2 opens the message center.
							// Type 4 opens the signed gateway URL, not the ad URL. Types 1 and 4
							// act only when the ad URL is non-empty; other types do nothing.
							if (imgData.get(position % mList.size()).getType() == 1
									&& StringUtil.isNotEmpty(imgData.get(
											position % mList.size())
											.getAdUrl())) {
								Intent intent = new Intent();
								intent.setClass(getActivity(),
										AdWebViewActivity.class);
								intent.putExtra(
										"url",
										imgData.get(position % mList.size())
												.getAdUrl());
								startActivity(intent);
							} else if (imgData.get(position % mList.size())
									.getType() == 2) {
								switchActivity(getActivity(),
										MessageCenterActivity.class);
							} else if (imgData.get(position % mList.size())
									.getType() == 4
									&& StringUtil.isNotEmpty(imgData.get(
											position % mList.size())
											.getAdUrl())) {
								// SDK level 17 and above uses AdWebViewActivity, and older levels
								// use AdWebViewLowActivity; both get the same freshly signed URL.
								if (Tools.getAndroidSDKVersion() >= 17) {
									genUrlStringSign();
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											AdWebViewActivity.class);
									intent.putExtra("url", 
											urlString
											);
									startActivity(intent);
								} else {
									genUrlStringSign();
									Intent intent = new Intent();
									intent.setClass(getActivity(),
											AdWebViewLowActivity.class);
									intent.putExtra("url", 
											urlString
											);
									startActivity(intent);
								}
							}
						}
					});
			// The same few ImageViews are reused for every position and destroyItem does not
			// remove them. An add of a view that already has a parent can throw, which is ignored,
			// and the view is still returned.
			try {
				((ViewPager) container).addView(mList.get(position
						% mList.size()), 0);
			} catch (Exception e) {

			}
			return mList.get(position % mList.size());

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}
	}

	// 页卡切换监听
	private class MyPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			num = position;
			// Maps the absolute position to a dot; with 3 ads, position 7 gives dot 1.
			int current = position % mList.size();
			for (int i = 0; i < dots.length; i++) {
				// Each pass sets the selected dot to focused and resets every other dot to normal.
				dots[current].setBackgroundResource(R.drawable.dot_focused);
				if (current == i) {
					continue;
				}
				dots[i].setBackgroundResource(R.drawable.dot_normal);
			}
		}
	}

	private class ViewPagerTask implements Runnable {

		@Override
		public void run() {
			// Runs on the scheduler thread, so the page change is sent through handler rather than
			// touching the ViewPager directly.
			num++;
			handler.sendEmptyMessage(num);
		}
	}

	/**
	 * Created on the main thread, so handleMessage moves the pager there, using the position
	 * carried in msg.what.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			viewPager.setCurrentItem(msg.what);
		}
	};
	private ScheduledExecutorService scheduled;

	class HomePageAsyncTask extends
			AsyncTask<String, String, LoginReturnModelWithJSONObj> {
		@Override
		protected LoginReturnModelWithJSONObj doInBackground(String... params) {
			LoginReturnModelWithJSONObj jsonFromWebServiceForLogin;

			Map<String, String> hadpairs = new HashMap<String, String>();
			hadpairs.put("client", "android");
			hadpairs.put("version",
					PrefUtil.getStringPref(getActivity(), "app_version"));
			hadpairs.put("request", "home");
			hadpairs.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			try {
				jsonFromWebServiceForLogin = JsonParseUtil.getJsonFromWebServiceForLogin(hadpairs);
				
				// Status "2000" is the success code; only then are ads and the project parsed.
				if (jsonFromWebServiceForLogin.getStatus().equals("2000")) {
					JSONArray array = jsonFromWebServiceForLogin.getItems().optJSONArray("ads");
					imgData = new ArrayList<AdImageModel>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject onlineImage = (JSONObject) array.get(i);
						AdImageModel adImageModel = new AdImageModel();
						adImageModel.setAdUrl(onlineImage.optString("url"));
						// "image" is read with getString, so a missing image throws and the whole
						// result becomes status "999". The other fields fall back to defaults
						// through opt calls.
						adImageModel.setImageUrl(onlineImage.getString("image"));
						adImageModel.setTitle(onlineImage.optString("title"));
						adImageModel.setType(onlineImage.optInt("type"));
						imgData.add(adImageModel);
					}
					JSONObject mDataJson = jsonFromWebServiceForLogin.getItems()
							.optJSONObject("project");
					model = new InvestItemModel();
					model.setYearBonus(mDataJson.optString("profit_percentage"));
					model.setDateLimit(mDataJson.optString("invest_time_note"));
					model.setItemSum(mDataJson.optString("total_amount"));
					model.setItemId(mDataJson.optString("project_id"));
					model.setAvailableAmt(mDataJson
							.optString("can_invest_amount"));
					model.setRefundTypeName(mDataJson
							.optString("refund_type_name"));
					model.setProjectWay(mDataJson
							.optString("project_way_name"));
					model.setPercent(mDataJson.optInt("process"));
					model.setDateType(mDataJson.optInt("type"));
				}
				Loger.d("YUY", jsonFromWebServiceForLogin.toString());
			} catch (Exception e) {
				// Any failure, including a JSON error, replaces the result with a bare model whose
				// status is "302" for a timeout and "999" otherwise.
				jsonFromWebServiceForLogin = new LoginReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					jsonFromWebServiceForLogin.setStatus("302");
				} else {
					jsonFromWebServiceForLogin.setStatus("999");
				}
				e.printStackTrace();
			}
			return jsonFromWebServiceForLogin;
		}

		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the progress dialog is dismissed here
			// instead.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LoginReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// Every non-"2000" status, including the local "302" and "999", goes to
			// handleSpecialStatus.
			if (result.getStatus().equals("2000")) {

				for (int i = 0; i < imgData.size(); i++) {
					ImageView iv = new ImageView(getActivity());
					iv.setImageResource(R.drawable.default_img);
					iv.setScaleType(ImageView.ScaleType.FIT_XY);
					// The ImageView was just created, so it has no parent and null is passed to
					// the loader here.
					View parent = (View) iv.getParent();
					ImageLoaderHelper.loadImageByUrlWithCache(
							imgData.get(i).getImageUrl(), iv, parent, 1);
					mList.add(iv);

				}
				// The adapter is attached only when there is at least one image, because positions
				// are taken modulo mList.size().
				if (!mList.isEmpty()) {
					viewPager.setAdapter(adapter);
				}
				MyPageChangeListener pageChangeListener = new MyPageChangeListener();
				viewPager.setOnPageChangeListener(pageChangeListener);
				// Rebuilds the dot array to match the ad count; the first dot starts focused to
				// match page 0.
				dots = new ImageView[imgData.size()];
				for (int i = 0; i < imgData.size(); i++) {
					dot = new ImageView(getActivity());
					// Layout sizes and margins are in pixels: a 10 by 10 dot with 5 on each side.
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
					params.setMargins(5, 0, 5, 0);
					dot.setLayoutParams(params);
					dots[i] = dot;
					if (i == 0) {
						dots[i].setBackgroundResource(R.drawable.dot_focused);
					} else {
						dots[i].setBackgroundResource(R.drawable.dot_normal);
					}
					mViewPoints.addView(dots[i]);
				}
				adapter.notifyDataSetChanged();
				projectWay.setText(model.getProjectWay());
				refundType.setText(model.getRefundTypeName());
				yeatBonus.setText(model.getYearBonus());
				dateLimit.setText(model.getDateLimit());
				totalAmt.setText(model.getItemSum());
				process.setText(String.valueOf(model.getPercent()) + "%");
				availableAmt.setText(model.getAvailableAmt() + "元");
				myRPB.setProgress(model.getPercent());
				// Type 1 labels the term in months and type 2 in days. Any other value leaves the
				// label as the layout set it.
				if (model.getDateType() == 1) {
					dateLimitType.setText("个月");
				} else if (model.getDateType() == 2) {
					dateLimitType.setText("天");
				}
				// "等额本息" loans show the rate label "年利率"; every other refund type shows "年化收益".
				if(!model.getRefundTypeName().equals("等额本息")){
					yearBonusTv.setText("年化收益");
				}else{
					yearBonusTv.setText("年利率");
				}
				// Without a project id the detail button gets no click listener.
				if (StringUtil.isNotEmpty(model.getItemId())) {
					gotoDetailBtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							Intent gotoDetail = new Intent();
							gotoDetail.setClass(getActivity(),
									InvestItemDetailActivity.class);
							gotoDetail.putExtra("itemId", model.getItemId());
							startActivity(gotoDetail);
						}
					});
				}
				setProjectId(model.getItemId());
				setLimitOfDate(model.getDateLimit());
			} else {
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			// Paired with dismissProgressDialog in both onPostExecute and onCancelled.
			showProgress();
			super.onPreExecute();
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Loger.d("YUY", "recommend____onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		Loger.d("YUY", "recommend____onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Loger.d("YUY", "recommend____onCreate");
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Loger.d("YUY", "recommend____onCreateView");
		View v = View.inflate(getActivity(), R.layout.tab_recommend, null);
		// initView starts the request and initViewPager then creates mList and adapter. Both run
		// before the task can post its result, which uses them.
		initView(v);
		initViewPager(v);
		initCirCleProgressBar();
		return v;
	}

	@Override
	public void onDestroy() {
		// Cancels the request and stops auto-scroll; this same pair of steps is repeated in the
		// other teardown callbacks.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (scheduled != null) {
			scheduled.shutdown();
		}
		Loger.d("YUY", "recommend____onDestroy");
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (scheduled != null) {
			scheduled.shutdown();
		}
		Loger.d("YUY", "recommend____onDestroyView");
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		if (scheduled != null) {
			scheduled.shutdown();
		}
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		Loger.d("YUY", "recommend____onDetach");
		super.onDetach();
	}

	@Override
	public void onPause() {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (scheduled != null) {
			scheduled.shutdown();
		}
		Loger.d("YUY", "recommend____onPause");
		super.onPause();
	}

	@Override
	public void onResume() {
		// A shut-down executor cannot be restarted, so each resume creates a new one. The first
		// advance comes 5 seconds after resume and then every 5 seconds.
		scheduled = Executors.newSingleThreadScheduledExecutor();
		ViewPagerTask viewPagerTask = new ViewPagerTask();
		scheduled.scheduleAtFixedRate(viewPagerTask, 5, 5,
				TimeUnit.SECONDS);
		// Re-requests the home data only when an earlier pause or stop cancelled the task
		// mid-flight. A finished task is not rerun.
		if (mTask != null && mTask.isCancelled()) {
			mTask = new HomePageAsyncTask();
			mTask.execute();
		}
		Loger.d("YUY", "recommend____onResume");
		super.onResume();
	}

	@Override
	public void onStart() {
		Loger.d("YUY", "recommend____onStart");
		super.onStart();
	}

	@Override
	public void onStop() {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		if (scheduled != null) {
			scheduled.shutdown();
		}
		Loger.d("YUY", "recommend____onStop");
		super.onStop();
	}
}
