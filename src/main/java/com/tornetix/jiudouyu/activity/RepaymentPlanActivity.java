/*
 * Lists the repayment plan of the project whose id arrives in the "id" intent extra, loading it
 * page by page with the project_refundplan request. The first load asks for page 1 with size 20
 * under a progress dialog (type 0). The scroll listener then increments pageNo when the list stops
 * at its bottom and loads that page as type 1, showing the loading bar instead of the dialog.
 * Every load cancels a running task first. The background task appends parsed rows to
 * repaymentPlanData, the list the adapter was built with, and onPostExecute updates the adapter or
 * the empty icon, undoing the page increment when a later page fails.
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

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.RepaymentPlanAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.data.RepaymentItemModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 普通标详情的还款计划的显示 * */

public class RepaymentPlanActivity extends AbstractActivity {

	/**
	 * 这是从详情视图中传过来的项目的id
	 * */
	private String itemId;
	/**
	 * Page last requested by a scroll load; it starts at 1 because the first load always fetches
	 * page 1, so the first scroll asks for page 2.
	 */
	private int pageNo = 1;
	private int pageSize = 20;

	private ListView repaymentPlanList;
	/** 存放本页接收到的数据 **/
	private ArrayList<RepaymentItemModel> tempData;
	/** 存放从服务器端获取的所有数据 **/
	private ArrayList<RepaymentItemModel> repaymentPlanData;
	private RepaymentPlanAdapter repaymentPlanAdapter;
	private ImageView emptyIcon;
	private RelativeLayout loadingBar;
	private RepaymentPlanAsyncTask mTask;

	private void initView() {
		itemId = getIntent().getStringExtra("id");
		loadingBar = (RelativeLayout) findViewById(R.id.repayment_plan_bar);
		emptyIcon = (ImageView) findViewById(R.id.repayment_empty_icon);
		repaymentPlanList = (ListView) findViewById(R.id.repayment_plan_list);
		// The adapter is given this same list, which the background task fills.
		repaymentPlanData = new ArrayList<RepaymentItemModel>();
		repaymentPlanAdapter = new RepaymentPlanAdapter(repaymentPlanData, this);
		repaymentPlanList.setAdapter(repaymentPlanAdapter);
		repaymentPlanList.setOnScrollListener(new RepaymentPlanListViewScrollListener());
		initDatas(0);
		setTopbarTitle("还款计划");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private void initDatas(int type) {
		if (mTask!=null&&mTask.getStatus()==AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask=new RepaymentPlanAsyncTask(type);
		// Fixed to page 1 rather than pageNo, so this always fetches the first page.
		mTask.execute(new Integer[] { 1, 20 });// 页码和每页显示的数量

	}

	public void loadMoreDatas(int type) {
		if (mTask!=null&&mTask.getStatus()==AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask=new RepaymentPlanAsyncTask(type);
		mTask.execute(new Integer[] { pageNo, 20 });
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_repayment_plan);
		initView();
	}

	class RepaymentPlanListViewScrollListener implements android.widget.AbsListView.OnScrollListener {
		private boolean isBottom;

		@Override
		public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// True when the last item is on screen, e.g. first visible 5 plus 15 visible equals a
			// total of 20.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {// 判断是否到底部
				isBottom = true;
			} else {
				isBottom = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView v, int s) {
			// Loading only when scrolling goes idle at the bottom sends one request per stop, not
			// one per onScroll callback.
			if (isBottom && s == SCROLL_STATE_IDLE) {
				pageNo++;
				loadingBar.setVisibility(View.VISIBLE);
				loadMoreDatas(1);
			}
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_repayment_plan");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_repayment_plan");
	}


	class RepaymentPlanAsyncTask extends
			AsyncTask<Integer, Integer, CommonReturnModelWithJSONObj> {
		int mType;

		public RepaymentPlanAsyncTask(int type) {
			super();
			mType=type;
		}

		@Override
		protected void onPreExecute() {
			// Only the first load (type 0) uses the progress dialog; type 1 loads show loadingBar,
			// which the scroll listener has already made visible.
			if (mType==0) {
				showProgress();
			}
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			// A cancelled task skips onPostExecute, so the dialog is closed here.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected CommonReturnModelWithJSONObj doInBackground(
				Integer... params) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("client", "android");
			paramsMap.put("version", PrefUtil.getStringPref(RepaymentPlanActivity.this, "app_version"));
			paramsMap.put("request", "project_refundplan");
			paramsMap.put("project_id", itemId);
			paramsMap.put("p", String.valueOf(params[0]));
			paramsMap.put("size", String.valueOf(params[1]));
			paramsMap.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			CommonReturnModelWithJSONObj json = null;
			try {
				json = JsonParseUtil.getJsonFromWebService(paramsMap);
				// Rows are parsed only for status 2000; if "records" is absent, optJSONArray gives
				// null and length() throws, which the catch turns into 999.
				if(json.getStatus().equals("2000")) {
					int count;
					JSONObject result = json.getItems();
					JSONArray records = result.optJSONArray("records");
					count = records.length();
					RepaymentItemModel temp;
					JSONObject data;
					tempData = new ArrayList<RepaymentItemModel>();
					for (int i = 0; i < count; i++) {
						data = (JSONObject) records.get(i);
						temp = new RepaymentItemModel();
						temp.setTime(data.optString("time"));
						// The type is read from the outer result object, not from the record, so
						// every row gets the same value.
						temp.setType(result.optString("type"));// 还款日，存放还款方式
						temp.setAmount(data.optString("cash"));
						repaymentPlanData.add(temp);
					}
				}
				Loger.d("YUY", json.toString());
			} catch (Exception e) {
				json = new CommonReturnModelWithJSONObj();
				if (e instanceof TimeoutException) {
					json.setStatus("302");
				} else {
					json.setStatus("999");
				}
			}
			return json;
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			loadingBar.setVisibility(View.INVISIBLE);
			dismissProgressDialog();
			if (result.getStatus().equals("2000")) {
				if (mType==0) {
					if (repaymentPlanData!= null && repaymentPlanData.size()!=0) {
						emptyIcon.setVisibility(View.INVISIBLE);
						repaymentPlanAdapter.updateListView(repaymentPlanData);
					}else {
						emptyIcon.setVisibility(View.VISIBLE);
					}
				} else if(mType==1){
					if (repaymentPlanData!= null && repaymentPlanData.size()!=0) {
						repaymentPlanAdapter.addData(tempData);
					} else {
						showShortToast("没有更多记录了");
					}
				}
			} 	else {
				emptyIcon.setVisibility(View.VISIBLE);
				if (mType == 1) {
					// Undoes the scroll listener's increment, so the next scroll requests the same
					// page again.
					pageNo--;
				}
				handleSpecialStatus(result.getStatus());
			}
		}
	}

}
