/*
 * Shows a paged list of in-progress invest records fetched from a web service. The view is
 * inflated in onCreateView, then initView binds the adapter and scroll listener and calls
 * initDatas(0) to fetch page 1. Scrolling to the bottom and stopping advances pageNo and calls
 * loadMoreDatas(1). The AsyncTask parses rows into tempArrayList on the background thread, and
 * onPostExecute hands them to the adapter on the main thread. pageNo, isEmpty, tempArrayList and
 * mTask are shared between the task and the listener, and a running task is cancelled before a new
 * one starts.
 */
package com.tornetix.jiudouyu.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.InvingRecordAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.data.InvingRecordModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.PrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvingInvestRecordFragment extends AbstractFragment {
	/**
	 * getInstance returns this same object on every call after the first, so pageNo, isEmpty and
	 * the lists carry over between uses of it.
	 */
	private static InvingInvestRecordFragment instance;
	// handle the inving list data
	private ArrayList<InvingRecordModel> invingRecordArrayList;
	private InvingRecordAdapter invingAdapter;
	private InvingInvestRecordAsyTask mTask;
	/**
	 * Page number of the latest load-more request; the scroll listener raises it before the
	 * request, and a failed load-more lowers it again.
	 */
	private int pageNo = 1;
	private int pageSize = 20;
	/**
	 * Set when a load-more returns no rows, which stops further paging until initDatas resets it.
	 */
	private boolean isEmpty;
	/**
	 * Rows parsed by the latest request, written in doInBackground and read in onPostExecute.
	 */
	private ArrayList<InvingRecordModel> tempArrayList;

	private ListView invingRecord_listView;
	private ImageView empty_list_icon;
	private RelativeLayout loadingBar;

	public static InvingInvestRecordFragment getInstance() {
		if (instance == null) {

			instance = new InvingInvestRecordFragment();

		}
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_invinginvest_fragment,
				null);
		loadingBar = (RelativeLayout) view.findViewById(R.id.loadingBar);
		empty_list_icon = (ImageView) view.findViewById(R.id.empty_list_icon);
		invingRecord_listView = (ListView) view
				.findViewById(R.id.invingRecord_listView);
		// initView uses the list view found above, so it must run after the findViewById calls.
		initView();
		return view;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private void initView() {
		invingRecordArrayList = new ArrayList<InvingRecordModel>();
		invingAdapter = new InvingRecordAdapter(invingRecordArrayList,
				getActivity());
		invingRecord_listView.setAdapter(invingAdapter);
		invingRecord_listView
				.setOnScrollListener(new InvingRecordScrollListener());
		// Type 0 is the first load: items are added to the adapter's list after the request and a
		// progress dialog is shown.
		initDatas(0);
	}

	private void initDatas(int type) {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			// With cancel(true), the old task's onCancelled runs instead of its onPostExecute, so
			// an old result is not shown.
			mTask.cancel(true);
		}
		mTask = new InvingInvestRecordAsyTask(type);
		// The first load always asks for page 1, so pageNo and isEmpty start over here.
		pageNo = 1;
		isEmpty = false;
		mTask.execute(1, pageSize);
	}

	public void loadMoreDatas(int type) {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new InvingInvestRecordAsyTask(type);
		// pageNo has already been advanced by the scroll listener, so this asks for the next page.
		mTask.execute(pageNo, pageSize);
	}

	class InvingInvestRecordAsyTask extends
			AsyncTask<Integer, String, CommonReturnModelWithJSONArray> {
		/**
		 * 0 marks the first load and 1 marks a load-more; onPreExecute and onPostExecute branch on
		 * it.
		 */
		int mType;

		public InvingInvestRecordAsyTask(int type) {
			super();
			mType = type;
		}

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(
				Integer... params) {
			CommonReturnModelWithJSONArray returnModel = null;
			Map<String, String> paramData = new HashMap<String, String>();
			paramData.put("client", "android");
			paramData.put("version",
					PrefUtil.getStringPref(getActivity(), "app_version"));
			paramData.put("type", "processing");
			paramData.put("request", "invest_records");
			paramData.put("p", String.valueOf(params[0]));
			paramData.put("size", String.valueOf(params[1]));
			paramData.put("token", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "token"));
			paramData.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			try {
				returnModel = JsonParseUtil
						.getJsonArrayFromWebService(paramData);
				// Only status "2000" is parsed. If the returned model is null, the
				// NullPointerException is caught below and turned into status "999".
				if (returnModel.getStatus().equals("2000")) {
					JSONArray jsonArray = returnModel.getItems();
					tempArrayList = new ArrayList<InvingRecordModel>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObject = (JSONObject) jsonArray.get(i);
						InvingRecordModel model = new InvingRecordModel();
						model.setProject_id(itemObject.optString("project_id"));
						model.setInvest_cash(itemObject.optString("invest_cash"));
						model.setInvest_people(itemObject.optString("invest_people"));
						model.setInvest_time(itemObject.optString("invest_time"));
						model.setProject_percentage(itemObject.optString("project_percentage"));
						model.setProject_name(itemObject.optString("project_name"));
						model.setProjectWay(itemObject.optString("project_way"));
						model.setRefundType(itemObject.optString("refund_type_name"));
						// Rows of both types wait in tempArrayList until onPostExecute, which
						// hands them to the adapter on the main thread.
						if (mType == 0) {
							tempArrayList.add(model);
						} else if (mType == 1) {
							tempArrayList.add(model);
						}
					}
				}
			} catch (Exception e) {
				returnModel = new CommonReturnModelWithJSONArray();
				// A timeout maps to "302" and any other failure maps to "999"; onPostExecute
				// passes both to handleSpecialStatus.
				if (e instanceof TimeoutException) {
					returnModel.setStatus("302");
				} else {
					returnModel.setStatus("999");
				}
			}
			return returnModel;
		}

		@Override
		protected void onCancelled() {
			// Dismisses the dialog that a cancelled first load may have shown, because
			// onPostExecute will not run for it.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(
				CommonReturnModelWithJSONArray returnModel) {
			super.onPostExecute(returnModel);
			// Hides the footer bar that the scroll listener shows for load-more.
			loadingBar.setVisibility(View.INVISIBLE);
			dismissProgressDialog();
			if (returnModel.getStatus().equals("2000")) {
				if (mType == 0) {
					// invingRecordArrayList is the list the adapter was built with. If it is still
					// empty after the merge, the empty icon is shown instead.
					invingRecordArrayList.addAll(tempArrayList);
					if (invingRecordArrayList == null
							|| invingRecordArrayList.size() == 0) {
						empty_list_icon.setVisibility(View.VISIBLE);
					} else {
						invingAdapter.updateListView(invingRecordArrayList);
					}
				} else if (mType == 1) {
					// An empty page ends paging. Otherwise the rows are appended and tempArrayList
					// is cleared, so the same rows cannot be added twice.
					if (tempArrayList == null
							|| tempArrayList.size() == 0) {
						isEmpty = true;
						showShortToast("没有更多记录");
					} else {
						invingAdapter.addTotalListView(tempArrayList);
						tempArrayList.clear();
					}
				}

			} else {
				if (mType == 1) {
					// Rolls back the failed page so the next scroll retries it. For example, a
					// failed page 3 sets pageNo to 2, and the next scroll asks for page 3 again.
					pageNo = pageNo - 1;
				}
				handleSpecialStatus(returnModel.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			// Only the first load shows the progress dialog; load-more relies on loadingBar.
			if (mType == 0) {
				showProgress();
			}
			super.onPreExecute();
		}

	}

	class InvingRecordScrollListener implements AbsListView.OnScrollListener {
		private boolean isBottom;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Bottom means the last item is visible: for example, first 15 plus 5 visible equals a
			// total of 20. An empty list also counts, since 0 + 0 == 0.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				isBottom = true;
			} else {
				isBottom = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (isBottom) {
				if (scrollState == SCROLL_STATE_IDLE) {
					if (isEmpty) {
						showShortToast("没有更多记录");
					} else {
						// Skips while a request is in flight, so pageNo is not advanced twice for
						// one page.
						if (mTask == null
								|| mTask.getStatus() != AsyncTask.Status.RUNNING) {
							pageNo = pageNo + 1;
							loadingBar.setVisibility(View.VISIBLE);
							loadMoreDatas(1);
						}
					}
				}
			}
		}

	}
}
