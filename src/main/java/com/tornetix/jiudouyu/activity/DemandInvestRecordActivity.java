/*
 * Shows the current-deposit investment records page by page, fetched with request
 * "current_invest_history". onCreate loads page 1 with show=true, which appends the items to
 * participationRecordData and refreshes the adapter. When a scroll settles at the bottom, pageNo
 * is incremented and loadMoreDatas fetches with show=false, which hands only the new page to
 * adapter.addData. The scroll listener and the response callbacks share pageNo, isLoading and
 * isEmpty: isLoading blocks overlapping requests, isEmpty stops paging once the server total is
 * passed, and onError rolls pageNo back after a failed page load.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.DemandeInvestRecordAdapter;
import com.tornetix.jiudouyu.data.DemandInvestRecordItemModel;
import com.tornetix.jiudouyu.data.DemandInvestRecordReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/***
 * 
 * 活期乐投资明细
 */
public class DemandInvestRecordActivity extends AbstractActivity {

	/**
	 * Holds only the current page's items for a load-more request; rebuilt on each successful
	 * response whose total is not "0".
	 */
	private ArrayList<DemandInvestRecordItemModel> tempData;
	/**
	 * Backing list shared with the adapter; first-load results are appended here directly.
	 */
	private ArrayList<DemandInvestRecordItemModel> participationRecordData;
	private ListView participationRecordList;
	private DemandeInvestRecordAdapter participationRecordAdapter;
	/**
	 * 1-based page number sent as "p"; incremented before each load-more and decremented again if
	 * that request fails.
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private String total;
	private RelativeLayout emptyIcon;
	private RelativeLayout loadingBar;
	/**
	 * Set once the requested pages cover the server total; it is never reset, so paging stays
	 * stopped while this activity lives.
	 */
	private boolean isEmpty;
	/**
	 * Lets the "no more records" toast appear only once.
	 */
	private boolean execute = true;
	/**
	 * Set by the scroll listener before a page request and cleared in both callbacks, so another
	 * bottom-idle event cannot start an overlapping request.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paticipation_record);
		initView();
		getDatas(true);
	}

	private void initView() {
		emptyIcon = (RelativeLayout) findViewById(R.id.paticipation_empty_logo);
		participationRecordList = (ListView) findViewById(R.id.participation_record_list);
		participationRecordList.setOnScrollListener(new ParticipationListViewScrollListener());
		participationRecordData = new ArrayList<DemandInvestRecordItemModel>();
		participationRecordAdapter = new DemandeInvestRecordAdapter(participationRecordData, this);
		participationRecordList.setAdapter(participationRecordAdapter);
		if (Tools.measureHigh(participationRecordList, participationRecordAdapter, this)) {
			pageNo++;
			loadingBar.setVisibility(View.VISIBLE);
			loadMoreDatas();
		}
		loadingBar = (RelativeLayout) findViewById(R.id.paticipation_bar);

		setTopbarTitle("资金明细");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DemandInvestRecordActivity.this.finish();
			}
		});
	}

	private void getDatas(final boolean show) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "current_invest_history");
		map.put("p", pageNo + "");
		map.put("size", pageSize + "");
		asyncTask(new OkHttpClientManager.ResultCallback<DemandInvestRecordReturnModel>() {
			@Override
			public void onResponse(DemandInvestRecordReturnModel response) {
				isLoading = false;
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					loadingBar.setVisibility(View.INVISIBLE);
					total = response.getItems().getTotal();
					// With total "25" and pageSize 10, page 3 gives 30 > 25, so isEmpty is set;
					// page 2 gives 20, so it is not. With total exactly 20, page 2 gives 20 > 20,
					// which is false, so one more request for page 3 is made. total must parse as
					// an integer.
					if (pageNo * pageSize > Integer.parseInt(total)) {
						isEmpty = true;
					}
					// A total of "0" skips copying, so on the first load the list stays empty and
					// the empty icon is shown.
					if (!total.equals("0")) {
						int size = response.getItems().getList().size();
						tempData = new ArrayList<DemandInvestRecordItemModel>();
						for (int i = 0; i < size; i++) {
							DemandInvestRecordItemModel model = response.getItems().getList().get(i);
							// show separates the first load, which fills the displayed list, from
							// a load-more, which collects into tempData for addData.
							if (show) {
								participationRecordData.add(model);
							} else {
								tempData.add(model);
							}
						}
					}

					if (show) {
						if (participationRecordData == null || participationRecordData.size() == 0) {
							emptyIcon.setVisibility(View.VISIBLE);
						} else {
							emptyIcon.setVisibility(View.INVISIBLE);
							participationRecordAdapter.updateListView(participationRecordData);
						}

					} else {
						participationRecordAdapter.addData(tempData);
					}

				}
			}

			@Override
			public void onError(Exception e) {
				isLoading = false;
				// Only load-more requests advanced pageNo, so only they undo it; the next bottom
				// scroll then retries the same page.
				if (!show) {
					pageNo--;
				}
				emptyIcon.setVisibility(View.VISIBLE);
				dismissProgressDialog();
				handleException(e);
			}
		}, map, show);
	}

	public void loadMoreDatas() {
		getDatas(false);
	}

	/**
	 * onScroll records whether the last row is visible, and onScrollStateChanged acts only when
	 * scrolling comes to rest in that state.
	 */
	class ParticipationListViewScrollListener implements AbsListView.OnScrollListener {
		private boolean isBottom;

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Example: firstVisibleItem 5, visibleItemCount 5, totalItemCount 10 gives 10 == 10,
			// so the list is at the bottom.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
				isBottom = true;
			} else {
				isBottom = false;
			}

		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if (this.isBottom) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// When no pages remain and Tools.measureHigh returns true, the toast is shown
					// once. Otherwise the next page is requested, but only if more pages exist and
					// no request is in flight.
					if (isEmpty && Tools.measureHigh(participationRecordList, participationRecordAdapter, DemandInvestRecordActivity.this) && execute) {
						DemandInvestRecordActivity.this.showShortToast("没有更多记录了");
						execute = false;
					} else {
						if (!isEmpty && !isLoading) {
							isLoading = true;
							pageNo++;
							loadingBar.setVisibility(View.VISIBLE);
							loadMoreDatas();
						}
					}
				}
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume and onPause bracket the visible period under the same page name, so the two
		// strings must change together.
		UMengUtils.onPageStart("page_project_participation_record");
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_project_participation_record");
	}
}
