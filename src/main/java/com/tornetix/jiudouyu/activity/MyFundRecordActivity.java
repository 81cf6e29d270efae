/*
 * Shows the user's fund history as a paged list fetched from the server. initView wires the list,
 * its adapter and a scroll listener, then starts the first load; the listener asks for the next
 * page whenever the list comes to rest at its last row. Each request runs in a
 * MyFoundRecordAsyncTask, which builds the "fund_history" parameters and parses rows into the
 * shared tempList off the UI thread. On the UI thread it then either fills fundList or appends
 * tempList through the adapter. Only the newest task is kept running, and pageNo is stepped back
 * when a next-page request fails or is replaced.
 */
package com.tornetix.jiudouyu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.MyFundRecordAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.data.MyFoundRecordModle;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 资金记录
 * 
 */
public class MyFundRecordActivity extends AbstractActivity {

	/**
	 * 资金记录数据modle
	 */
	private ArrayList<MyFoundRecordModle> fundList;

	/**
	 * 存放要增加的数据,临时存放
	 */
	private ArrayList<MyFoundRecordModle> tempList;

	/**
	 * 适配器
	 */
	private MyFundRecordAdapter fundRecordAdapter;

	/**
	 * Made visible only when the first load succeeds with no rows; nothing in this class hides it
	 * again.
	 */
	@ViewInject(R.id.empty_list_icon)
	private ImageView empty_list_icon;

	/**
	 * 加载中的动画
	 */
	@ViewInject(R.id.loadingBar)
	private RelativeLayout loadingBar;

	@ViewInject(R.id.myFoundRecord_listView)
	private ListView myFoundRecord_listView;

	/**
	 * Task对象,用来判断是否执行waitting
	 */
	private MyFoundRecordAsyncTask mTask;

	/**
	 * 页码
	 */
	private int pageNo = 1;

	/**
	 * 每页显示条目数
	 */
	private int pageSize = 20;

	/**
	 * Starts a fresh load from page 1, while pageNo keeps its old value. Type 0 means the results
	 * are added to fundList, and an empty result shows the empty-list icon.
	 */
	private void initDatas(int type) {
		// cancel makes AsyncTask call onCancelled instead of onPostExecute, so the old task's rows
		// never reach the list.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new MyFoundRecordAsyncTask(type);
		// In doInBackground these two values become the "p" and "size" request fields.
		mTask.execute(1, pageSize);
	}

	private void initView() {
		// Must run first: until it does, the @ViewInject fields such as myFoundRecord_listView are
		// null.
		ViewUtils.inject(this);
		myFoundRecord_listView
				.setOnScrollListener(new MyFoundRecordListViewScrollListener());

		fundList = new ArrayList<MyFoundRecordModle>();

		// The adapter exists before the first request, so onPostExecute finds fundRecordAdapter
		// set when rows arrive.
		fundRecordAdapter = new MyFundRecordAdapter(fundList, this);
		myFoundRecord_listView.setAdapter(fundRecordAdapter);

		// 执行网络请求
		initDatas(0);

		setTopbarTitle("资金记录");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * Asks the server for page pageNo. The scroll listener has already incremented pageNo before
	 * calling this; a failed or cancelled next-page request steps pageNo back to retry that page.
	 */
	public void loadMoreDatas(int type) {
		// Example: page 2 is in flight and another scroll raises pageNo to 3; the cancel lowers it
		// to 2, so page 2 is asked for again rather than skipped.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
			if (mTask.mType == 1) {
				pageNo--;
			}
		}
		mTask = new MyFoundRecordAsyncTask(type);

		mTask.execute(pageNo, pageSize);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_fund_record);
		initView();
	}

	/**
	 * 添加监听 当滚动条在最下面的时候 加载新的数据
	 */
	class MyFoundRecordListViewScrollListener implements AbsListView.OnScrollListener {

		private boolean isBotton;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True when the last row is on screen; e.g. firstVisibleItem 15 plus 5 visible rows
			// equals totalItemCount 20. An empty list also counts, since 0 + 0 == 0.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
				isBotton = true;
			} else {
				isBotton = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

			// Waiting for the idle state means one fling to the end gives one request, not one per
			// onScroll call.
			if (isBotton && scrollState == SCROLL_STATE_IDLE) {
				// After the first load pageNo is 1, so the first scroll to the bottom requests
				// page 2; the loadingBar shown here is hidden by onPostExecute.
				pageNo++;
				loadingBar.setVisibility(View.VISIBLE);

				loadMoreDatas(1); // 加载更多数据
			}
		}

	}

	/**
	 * mType 0 is the first load and adds the rows collected in tempList to fundList after the
	 * request. mType 1 is a next page and collects rows in tempList, which the adapter then appends.
	 */
	class MyFoundRecordAsyncTask extends
			AsyncTask<Integer, Void, CommonReturnModelWithJSONArray> {
		int mType;

		public MyFoundRecordAsyncTask(int type) {
			mType = type;
		}

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(
				Integer... params) {
			CommonReturnModelWithJSONArray jsonModel = new CommonReturnModelWithJSONArray();

			Map<String, String> para = new HashMap<String, String>();
			para.put("client", "android");
			para.put("version",
					PrefUtil.getStringPref(MyFundRecordActivity.this,
							"app_version"));
			para.put("request", "fund_history");// 资金记录
			para.put("p", String.valueOf(params[0]));// 页码
			para.put("size", String.valueOf(params[1]));// 每页显示条目数
			para.put("token",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
							"token"));
			para.put("uuid",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(),
							"imei"));
			try {
				jsonModel = JsonParseUtil.getJsonArrayFromWebService(para);
				// Only status "2000" replaces tempList; any other status leaves it as it was.
				if (jsonModel.getStatus().equals("2000")) {
					JSONArray jsonArray = jsonModel.getItems();
					MyFoundRecordModle myListRecordModle;

					tempList = new ArrayList<MyFoundRecordModle>();
					// optString yields "" for a missing key, so an incomplete row is still added
					// instead of failing the page.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						myListRecordModle = new MyFoundRecordModle();
						myListRecordModle.setBalance(item.optString("balance"));
						myListRecordModle.setType(item.optString("type"));
						myListRecordModle.setCash(item.optString("cash"));
						myListRecordModle.setTime(item.optString("time"));
						tempList.add(myListRecordModle);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
				// A fresh model replaces whatever the call returned, so onPostExecute sees "302"
				// for a timeout and "999" for any other exception, JSON errors included.
				jsonModel = new CommonReturnModelWithJSONArray();
				if (e instanceof TimeoutException) {
					jsonModel.setStatus("302");
				} else {
					jsonModel.setStatus("999");
				}
			}
			return jsonModel;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray result) {
			super.onPostExecute(result);
			// The bar and dialog are cleared before the status check, so every outcome removes
			// them.
			loadingBar.setVisibility(View.INVISIBLE);
			dismissProgressDialog();
			Loger.i("MyFundRecordActivity", "==" + result.toString());
			if (result.getStatus().equals("2000")) {
				if (mType == 0) {
					fundList.addAll(tempList);
					if (fundList == null || fundList.size() == 0) {
						empty_list_icon.setVisibility(View.VISIBLE);
						return;
					}
					fundRecordAdapter.updateListView(fundList);
				} else if (mType == 1) {
					// An empty next page leaves pageNo on that page, so a later scroll asks for
					// the one after it.
					if (tempList == null || tempList.size() == 0) {
						showShortToast("没有更多数据了");
						return;
					}
					fundRecordAdapter.addList(tempList);
				}

			} else {
				// 状态是999或者非2000，联网不正确或者其他错误
				if (mType == 1) {
					// Undoes the listener's increment: if page 3 fails, pageNo returns to 2 and
					// the next scroll requests 3 again.
					pageNo--;
				}
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			// Next pages use the loadingBar shown by the scroll listener instead of the blocking
			// dialog.
			if (mType == 0) {
				showProgress();
			}
			super.onPreExecute();
		}
	}
}
