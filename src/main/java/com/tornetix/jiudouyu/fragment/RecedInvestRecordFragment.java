/*
 * Shows a paged list of investment records of type "finished" fetched from the web service, and
 * opens a detail screen when a row is tapped. onCreateView finds the views and calls initView,
 * which builds the adapter over recInvestRecordDataList and starts a type-0 load of page 1 through
 * initDatas. When the list comes to rest at its end, the scroll listener raises pageNo and starts
 * a type-1 task through loadMoreData. Each task parses rows on a worker thread into the shared
 * tempData field and merges them on the UI thread in onPostExecute. Only the task in mTask is
 * tracked, and a running one is cancelled before a new one starts.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.InvestRecordDetailActivity;
import com.tornetix.jiudouyu.adapter.RecedInvestRecordAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.data.RecInvestRecordModel;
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
 * 已回款投资记录
 * 
 */
public class RecedInvestRecordFragment extends AbstractFragment {
	private ListView recInvestRecord_listView;
	private ArrayList<RecInvestRecordModel> recInvestRecordDataList;
	/**
	 * Written by doInBackground on the worker thread and read by the same task's onPostExecute on
	 * the UI thread.
	 */
	private ArrayList<RecInvestRecordModel> tempData;
	private RecingInvestRecordAsyTask mTask;
	private RecedInvestRecordAdapter recedInvestRecordAdapter;
	/**
	 * 1-based page number that loadMoreData sends; the scroll listener raises it before a request,
	 * and onPostExecute lowers it again when a type-1 request fails.
	 */
	private int pageNo = 1;
	/**
	 * Rows per request, sent as "size" with every page.
	 */
	private int pageSize = 20;
	private RelativeLayout loadingBar;
	private ImageView empty_list_icon;
	/**
	 * Set when a type-1 page returns no rows; while it is true, the scroll listener shows a toast
	 * instead of requesting more.
	 */
	private boolean isEmpty;

	public RecedInvestRecordFragment() {
	}

	/**
	 * Restarts paging: it cancels a running task, resets pageNo and isEmpty, then requests page 1
	 * with the literal value 1.
	 */
	private void initDatas(int method_type) {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		pageNo = 1;
		isEmpty = false;
		mTask = new RecingInvestRecordAsyTask(method_type);
		mTask.execute(1,pageSize);
	}

	private void initView() {
		recInvestRecordDataList = new ArrayList<RecInvestRecordModel>();
		recedInvestRecordAdapter = new RecedInvestRecordAdapter(recInvestRecordDataList, getActivity());
		recInvestRecord_listView.setAdapter(recedInvestRecordAdapter);
		recInvestRecord_listView.setOnScrollListener(new RecingInvestRecordScrollListener());
		recInvestRecord_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				String project_id = recInvestRecordDataList.get(position).getProject_id();
				Intent intent = new Intent();
				// project_id is the only extra passed to the detail screen.
				intent.putExtra("project_id", project_id);
				intent.setClass(getActivity(), InvestRecordDetailActivity.class);
				startActivity(intent);
			}
		});
		// Type 0 is the first load. Its rows are added to the list the adapter was built on after
		// the request.
		initDatas(0);
	}

	/**
	 * Unlike initDatas, this leaves pageNo as the caller set it; the scroll listener has already
	 * raised it, e.g. from 1 to 2, so the request carries p=2.
	 */
	public void loadMoreData(int method_type) {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new RecingInvestRecordAsyTask(method_type);
		mTask.execute(pageNo,pageSize);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_recinvest_fragment, null);
		recInvestRecord_listView = (ListView) view.findViewById(R.id.RecInvestRecord_listView);
		loadingBar = (RelativeLayout) view.findViewById(R.id.loadingBar);
		empty_list_icon = (ImageView) view.findViewById(R.id.empty_list_icon);
		// initView needs the three views found above, because it attaches the adapter and
		// listeners, and its load later toggles loadingBar and empty_list_icon.
		initView();
		return view;
	}

	/**
	 * mType 0 is the first load, which shows a progress dialog; 1 appends a later page. execute
	 * takes the page number, then the page size.
	 */
	class RecingInvestRecordAsyTask extends AsyncTask<Integer, String, CommonReturnModelWithJSONArray> {
		int mType;

		public RecingInvestRecordAsyTask(int aType) {
			mType = aType;
		}

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(Integer... params) {
			// type "finished" selects this list, p and size come from the two execute arguments,
			// and token and uuid are read from stored preferences.
			Map<String, String> postParams = new HashMap<String, String>();
			postParams.put("client", "android");
			postParams.put("version", PrefUtil.getStringPref(getActivity(), "app_version"));
			postParams.put("type", "finished");
			postParams.put("request", "invest_records");
			postParams.put("p", String.valueOf(params[0]));
			postParams.put("size", String.valueOf(params[1]));
			postParams.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			postParams.put("uuid", 	PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			CommonReturnModelWithJSONArray mCommonReturnModelWithJSONArray;
			try {
				mCommonReturnModelWithJSONArray = JsonParseUtil.getJsonArrayFromWebService(postParams);
				// Rows are parsed only for status "2000"; any other status is returned as is and
				// goes to handleSpecialStatus in onPostExecute.
				if (mCommonReturnModelWithJSONArray.getStatus().equals("2000")) {
					JSONArray jsonArray = mCommonReturnModelWithJSONArray.getItems();
					RecInvestRecordModel mRecInvestRecordModel = null;
					JSONObject jsonObject = null;
					// Rows collect here and are handed to the adapter on the UI thread.
					tempData = new ArrayList<RecInvestRecordModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						// optString yields an empty string for a missing key, so absent fields do
						// not throw; an element that is not an object fails the cast and ends in
						// the catch.
						jsonObject = (JSONObject) jsonArray.get(i);
						mRecInvestRecordModel = new RecInvestRecordModel();
						mRecInvestRecordModel.setProject_id(jsonObject.optString("project_id"));
						mRecInvestRecordModel.setProject_name(jsonObject.optString("project_name"));
						mRecInvestRecordModel.setInvest_time(jsonObject.optString("invest_time"));
						mRecInvestRecordModel.setInvest_cash(jsonObject.optString("invest_cash"));
						mRecInvestRecordModel.setRefunded_cash(jsonObject.optString("refunded_cash"));
						mRecInvestRecordModel.setProject_times(jsonObject.optString("project_times"));
						mRecInvestRecordModel.setRefunded_times(jsonObject.optString("refunded_times"));
						mRecInvestRecordModel.setNext_day(jsonObject.optString("next_day"));
						mRecInvestRecordModel.setProjectWay(jsonObject.optString("project_way"));
						mRecInvestRecordModel.setRefundType(jsonObject.optString("refund_type_name"));
						if (mType == 0) {
							// Type 0 rows are moved into the adapter's own list in onPostExecute.
							tempData.add(mRecInvestRecordModel);
						} else if (mType == 1) {
							tempData.add(mRecInvestRecordModel);
						}
					}
				}
			} catch (Exception e) {
				// Any exception, parsing included, becomes a fresh result: TimeoutException gives
				// status "302" and anything else "999", so onPostExecute always gets a status.
				mCommonReturnModelWithJSONArray = new CommonReturnModelWithJSONArray();
				if(e instanceof TimeoutException){
					mCommonReturnModelWithJSONArray.setStatus("302");
				}else{
					mCommonReturnModelWithJSONArray.setStatus("999");
				}
			}
			return mCommonReturnModelWithJSONArray;
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray result) {
			super.onPostExecute(result);
			// Both loading indicators are cleared on every outcome, before the status is checked.
			loadingBar.setVisibility(View.INVISIBLE);
			dismissProgressDialog();
			Loger.i("RecingInvestRecordFragment", "==" + result.toString());
			if (result.getStatus().equals("2000")) {
				if (mType == 0) {
					// Rows are appended before the check, so the empty icon shows only if the list
					// is still empty after adding; otherwise the adapter is refreshed with the
					// whole list.
					recInvestRecordDataList.addAll(tempData);
					if (recInvestRecordDataList == null || recInvestRecordDataList.size() == 0) {
						empty_list_icon.setVisibility(View.VISIBLE);
					} else {
						recedInvestRecordAdapter.updataListView(recInvestRecordDataList);
					}
				} else if (mType == 1) {
					// An empty later page ends paging until initDatas runs again.
					if (tempData == null || tempData.size() == 0) {
						showShortToast("没有更多记录");
						isEmpty = true;
					} else {
						recedInvestRecordAdapter.addTotalList(tempData);
						tempData.clear();
					}
				}
			}else{
				// Undoes the scroll listener's increment, e.g. 3 back to 2, so the next scroll to
				// the bottom asks for the same page again; type 0 needs no undo because initDatas
				// fixed pageNo at 1.
				if (mType == 1) {
					pageNo -= 1;
				}
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			// Later pages use loadingBar instead, which the scroll listener makes visible.
			if (mType == 0) {
				showProgress();
			}
			super.onPreExecute();
		}
	}

	/**
	 * onScroll records whether the last row is on screen, and onScrollStateChanged acts on that
	 * once scrolling goes idle.
	 */
	class RecingInvestRecordScrollListener implements AbsListView.OnScrollListener {
		private boolean isBottom;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// E.g. first 15 plus 5 visible equals 20 total, so the last row is showing; an empty
			// list, 0 + 0 == 0, also counts as the bottom.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
				isBottom = true;
			} else {
				isBottom = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isBottom && scrollState == SCROLL_STATE_IDLE) {
				if (isEmpty) {
					showShortToast("没有更多记录");
				} else {
					// While a request is running the scroll is ignored, so pageNo is not raised
					// twice for one page.
					if (mTask == null || mTask.getStatus() != AsyncTask.Status.RUNNING) {
						pageNo += 1;
						loadingBar.setVisibility(View.VISIBLE);
						loadMoreData(1);
					}
				}
			}
		}
	}

}
