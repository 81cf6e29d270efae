/*
 * Shows the investment project list in pages of pageSize rows and opens InvestItemDetailActivity
 * for a tapped row. onCreateView inflates the layout, and initView wires the list and top bar and
 * starts the first load; refresh and scroll-to-bottom each cancel any running InvestListAsyncTask
 * and start a new one with the current pageNo. The task builds the request map and parses the JSON
 * rows off the UI thread, then onPostExecute fills investData for type 0 or appends through the
 * adapter for type 1. pageNo, isEmpty and mTask are shared by the scroll listener, the task
 * callbacks and the reset paths, and onStop, onDestroyView and onDestroy each cancel a running
 * task.
 */
package com.tornetix.jiudouyu.fragment;

import android.app.Activity;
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
import com.tornetix.jiudouyu.activity.InvestItemDetailActivity;
import com.tornetix.jiudouyu.adapter.InvestListAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.data.InvestItemModel;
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
 * 投资的列表界面
 */
public class InvestListFragment extends AbstractFragment {
	private ListView investListView;
	private RelativeLayout loadingBar;
	private ArrayList<InvestItemModel> investData;
	private InvestListAdapter investAdapter;
	private InvestListAsyncTask mTask;
	private ImageView emptyLogo;
	// 加载更多时没有返回新数据后置为true
	private boolean isEmpty;
	/**
	 * One-based page number sent as "p"; the scroll listener increments it before a load-more, and
	 * a failed or cancelled load-more decrements it back.
	 */
	private int pageNo = 1;
	/**
	 * Rows requested per page, sent as "size".
	 */
	private int pageSize = 20;

	/**
	 * Resets paging to page 1 and clears the no-more flag before starting, so the load begins from
	 * the first page even if load-more had advanced pageNo.
	 */
	private void initDatas(int type) {
		pageNo = 1;
		isEmpty = false;
		// After cancel(true), the old task's onCancelled runs instead of onPostExecute, so its
		// rows never reach the list.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new InvestListAsyncTask(type);
		mTask.execute(pageNo, pageSize);
	}

	private void initView(View v) {
		emptyLogo = (ImageView) v.findViewById(R.id.invest_list_empty_icon);
		loadingBar = (RelativeLayout) v.findViewById(R.id.invest_bar);
		investListView = (ListView) v.findViewById(R.id.invest_list);
		investListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.putExtra("itemId",
						investData.get(position).getItemId());
				intent.setClass(getActivity(), InvestItemDetailActivity.class);
				startActivity(intent);
			}
		});

		// The adapter is given this same list. Type 0 tasks gather rows in tempData and add them
		// to it on the UI thread before calling updateListView.
		investData = new ArrayList<InvestItemModel>();
		investAdapter = new InvestListAdapter(investData, getActivity());
		investListView.setAdapter(investAdapter);
		investListView.setOnScrollListener(new InvestListViewScrollListener());

		setTopbarTitle(v, "投资项目");

		setTopbarRight(v, R.drawable.refresh_btn, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				refreshList();
			}
		});

		initDatas(0);
	}

	/**
	 * Unlike initDatas, this clears the shown rows first, so the list is empty while the new first
	 * page loads.
	 */
	protected void refreshList() {
		pageNo = 1;
		isEmpty = false;
		investData.clear();
		investAdapter.updateListView(investData);

		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new InvestListAsyncTask(0);
		mTask.execute(pageNo, pageSize);
	}

	/**
	 * Uses the pageNo already advanced by the scroll listener, and cancels a running task first.
	 */
	public void loadMoreDatas(int type) {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		mTask = new InvestListAsyncTask(type);
		mTask.execute(pageNo, pageSize);
	}

	// 请求投资项目列表，type 0 为首次加载或刷新，1 为加载更多
	class InvestListAsyncTask extends
			AsyncTask<Integer, Integer, CommonReturnModelWithJSONArray> {
		/**
		 * 0 gathers rows in tempData, adds them to investData after the request and shows the
		 * progress dialog; 1 gathers them in tempData and adds them to the adapter after the request.
		 */
		int mType = 0;
		ArrayList<InvestItemModel> tempData;

		public InvestListAsyncTask(int type) {
			this.mType = type;
		}

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(
				Integer... params) {
			// The map holds fixed client and request names, the app version and device id from
			// preferences, and p and size taken from the execute arguments in that order; for
			// example, execute(3, 20) asks for page 3 with 20 rows.
			Map<String, String> postValues = new HashMap<String, String>();
			postValues.put("client",
					"android");
			postValues.put("version", PrefUtil.getStringPref(getActivity(),
					"app_version"));
			postValues
					.put("request",
							"project_list");
			postValues
					.put("p",
							String.valueOf(params[0]));
			postValues.put("size", String.valueOf(params[1]));
			postValues.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(),
					"imei"));

			CommonReturnModelWithJSONArray result;
			try {
				result = JsonParseUtil
						.getJsonArrayFromWebService(postValues);
				// Rows are parsed only on status "2000"; for any other status tempData stays null,
				// and onPostExecute reads it only on the "2000" path.
				if (result.getStatus().equals(
						"2000")) {
					JSONArray json = result.getItems();
					tempData = new ArrayList<InvestItemModel>();
					int length = json.length();
					for (int i = 0; i < length; i++) {
						JSONObject jsonObj = (JSONObject) json.get(i);
						InvestItemModel m = new InvestItemModel();
						m.setDateLimit(jsonObj
								.optString("invest_time_note"));
						m.setAvailableAmt(jsonObj
								.optString("can_invest_amount"));
						m.setItemId(jsonObj.optString("project_id"));
						m.setItemName(jsonObj.optString("project_name"));
						m.setPercent(jsonObj.optInt("process"));
						m.setItemSum(jsonObj.optString("total_amount"));
						m.setDateType(jsonObj.optInt("type"));
						m.setYearBonus(jsonObj
								.optString("profit_percentage"));
						m.setProjectType(jsonObj.optString("project_type"));// 设置项目类型
						m.setPublishTime(jsonObj.optString("publish_time"));// 设置项目发布时间
						m.setProjectWay(jsonObj
								.optString("project_way_name"));
						m.setProjectWayType(jsonObj.optString("project_way"));// 设置项目方式
						m.setRefundTypeName(jsonObj
								.optString("refund_type_name"));
						m.setItemTag(jsonObj.optString("corner_icon"));
						// Both types collect rows into tempData; the type only decides how
						// onPostExecute merges them.
						if (mType == 0) {
							tempData.add(m);
						} else if (mType == 1) {
							tempData.add(m);
						}
					}
				}
				Loger.d("YUY", result.toString());
			} catch (Exception e) {
				result = new CommonReturnModelWithJSONArray();
				// Any exception, including a null result or a JSON error, becomes a result with a
				// set status, so the failure reaches onPostExecute as "302" for TimeoutException
				// or "999" otherwise rather than as a thrown exception.
				if (e instanceof TimeoutException) {
					result.setStatus("302");
				} else {
					result.setStatus("999");
				}
			}
			return result;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			// The rollback applies only to load-more and only while no newer task has replaced
			// this one in mTask; for example, refreshList sets pageNo to 1 and starts a new task
			// before this callback runs, and decrementing then would leave pageNo at 0.
			if (mType == 1 && mTask == this) {
				pageNo--;
			}
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray result) {
			super.onPostExecute(result);
			loadingBar.setVisibility(View.INVISIBLE);
			dismissProgressDialog();
			if (result.getStatus().equals(
					"2000")) {
				if (mType == 0) {// 首次加载或刷新
					// investData is not cleared here; refreshList clears it before starting, and
					// initView creates it empty.
					investData.addAll(tempData);
					if (investData == null || investData.size() == 0) {
						emptyLogo.setVisibility(View.VISIBLE);
					} else {
						emptyLogo.setVisibility(View.INVISIBLE);
						investAdapter.updateListView(investData);
					}
				} else if (mType == 1) {
					// An empty page sets isEmpty, and after that scrolling only shows the toast.
					// refreshList and initDatas reset it.
					if (tempData == null || tempData.size() == 0) {
						isEmpty = true;
						showShortToast("没有更多投资项目了");
					} else {
						investAdapter.addData(tempData);
					}
				}
			} else {
				// On failure the empty icon is shown even if earlier pages are still listed, and a
				// load-more rolls pageNo back so the next bottom scroll asks for the same page;
				// only the four special codes produce a message.
				loadingBar.setVisibility(View.INVISIBLE);
				emptyLogo.setVisibility(View.VISIBLE);
				if (mType == 1) {
					pageNo--;
				}
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			// Type 1 shows no modal dialog; the scroll listener has already made loadingBar
			// visible, and onPostExecute hides it.
			if (mType == 0) {
				showProgress();
				loadingBar.setVisibility(View.INVISIBLE);
			}
			super.onPreExecute();
		}
	}

	class InvestListViewScrollListener implements AbsListView.OnScrollListener {
		private boolean isBottom;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True when the last item is visible, for example first 15 plus visible 5 equals total
			// 20; an empty list also counts, since 0 + 0 == 0.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				isBottom = true;
			} else {
				isBottom = false;
			}
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Loading waits until scrolling stops at the bottom; while a task is running the event
			// is ignored and pageNo stays unchanged.
			if (isBottom
					&& scrollState == SCROLL_STATE_IDLE) {
				if (isEmpty) {
					showShortToast("没有更多投资项目了");
				} else {
					if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
						return;
					}
					pageNo++;
					loadingBar.setVisibility(View.VISIBLE);
					loadMoreDatas(1);
				}
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Loger.d("YUY", "investlist____onActivityCreated");
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Loger.d("YUY", "investlist____onAttach");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Loger.d("YUY", "investlist____onCreate");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Loger.d("YUY", "investlist____onCreateView");
		View v = View.inflate(getActivity(), R.layout.tab_invest_list, null);
		initView(v);
		return v;
	}

	@Override
	public void onDestroy() {
		// A running task is cancelled here, in onStop and in onDestroyView, so its callbacks do
		// not update views after the fragment leaves the screen.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		super.onDestroy();
		Loger.d("YUY", "investlist____onDestroy");
	}

	@Override
	public void onDestroyView() {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		super.onDestroyView();
		Loger.d("YUY", "investlist____onDestroyView");
	}

	@Override
	public void onDetach() {
		super.onDetach();
		Loger.d("YUY", "investlist____onDetach");
	}

	@Override
	public void onPause() {
		super.onPause();
		// The end of "page_invest_list" is reported in onPause and its start in onResume, so each
		// report pairs with one period on screen.
		UMengUtils.onPageEnd("page_invest_list");
		Loger.d("YUY", "investlist____onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_invest_list");
		Loger.d("YUY", "investlist____onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
		Loger.d("YUY", "investlist____onStart");
	}

	@Override
	public void onStop() {
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		super.onStop();
		Loger.d("YUY", "investlist____onStop");
	}
}
