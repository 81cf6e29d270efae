/*
 * Shows the account's fund history as a paged list grouped by date under pinned section headers.
 * onCreate requests page 1. When the list is scrolled to the bottom and comes to rest, the scroll
 * listener requests the next page. Each response is appended to mData, which getListData regroups
 * into tempData for the adapter. pageNo, isEmpty, isLoading and execute are shared between the
 * network callbacks and the scroll listener, to block duplicate requests and to report the end of
 * the list once.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.BalanceDetailAdapter;
import com.tornetix.jiudouyu.data.BalanceDetailModel;
import com.tornetix.jiudouyu.data.FundHistoryReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyAccountBanlanceDetailActivity extends AbstractActivity {
	private TextView emptyIcon;
	private PinnedSectionListView listview;
	private BalanceDetailAdapter adapter;

	/**
	 * Every row received so far, in arrival order and without headers; tempData holds the same
	 * rows with a header row before each new date, and it is what the adapter shows.
	 */
	private ArrayList<BalanceDetailModel> mData;
	private ArrayList<BalanceDetailModel> tempData;
	private int pageNo = 1;
	private int pageSize = 20;
	private String total;
	/**
	 * Set once the loaded pages cover the server total, so no further page is requested.
	 */
	private boolean isEmpty;
	/**
	 * Lets the "no more records" toast show only once.
	 */
	private boolean execute = true;
	private RelativeLayout loadingBar;
	private boolean addPadding;
	private boolean isShadowVisible = false;
	private boolean hasHeaderAndFooter;
	private boolean isFastScroll;
	/**
	 * Set before a next-page request and cleared in either callback, so a second idle-at-bottom
	 * event cannot request a page while one is in flight.
	 */
	private boolean isLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_account_balance_detail);
		initView();
		initTask(true);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void initView() {
		loadingBar = (RelativeLayout) findViewById(R.id.repayment_plan_bar);
		emptyIcon = (TextView) findViewById(R.id.no_record_tip);

		listview = (PinnedSectionListView) findViewById(R.id.pinnedSectionListView1);
		mData = new ArrayList<BalanceDetailModel>();
		tempData = new ArrayList<BalanceDetailModel>();
		adapter = new BalanceDetailAdapter(this, mData);
		listview.setOnScrollListener(new ListViewScrollListener());
		listview.setAdapter(adapter);
		listview.setShadowVisible(isShadowVisible);

		setTopbarTitle("交易明细");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initTask(boolean loadingbar) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "fund_history");
		map.put("p", pageNo + "");
		map.put("size", pageSize + "");
		if (loadingbar) {
			loadingBar.setVisibility(View.GONE);
		}
		
		asyncTask(new OkHttpClientManager.ResultCallback<FundHistoryReturnModel>() {

			@Override
			public void onResponse(FundHistoryReturnModel response) {
				isLoading = false;
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					loadingBar.setVisibility(View.GONE);
					total = response.getItems().getTotal();
					// Marks the last page: with total "45" and pageSize 20, page 2 gives 40 and
					// loading continues, while page 3 gives 60 >= 45, so isEmpty is set.
					if (pageNo * pageSize >= Integer.parseInt(total)) {
						isEmpty = true;
					}
					if (!total.equals("0")) {
						mData.addAll(response.getItems().getList());
					}
					// The empty tip appears only when the first page reports nothing; later pages
					// always refresh the regrouped list.
					if (pageNo == 1 && total.equals("0")) {
						emptyIcon.setVisibility(View.VISIBLE);
					} else {
						emptyIcon.setVisibility(View.GONE);
						adapter.refresh(getListData(mData));
					}
				}
			}

			@Override
			public void onError(Exception e) {
				isLoading = false;
				// A failed later page undoes the increment made by the scroll listener, so the
				// next scroll retries the same page.
				if (pageNo > 1) {
					pageNo--;
					loadingBar.setVisibility(View.GONE);
				}
				emptyIcon.setVisibility(View.VISIBLE);
				dismissProgressDialog();
				handleException(e);
			}
		}, map, loadingbar);
	}

	/**
	 * Rebuilds the whole sectioned list on each call. For dates A, A, B, headers go in at index 0
	 * and at 2 + 1 = 3, giving header A, A, A, header B, B, because count shifts each insertion
	 * past the headers already added.
	 */
	public ArrayList<BalanceDetailModel> getListData(
			ArrayList<BalanceDetailModel> data) {
		tempData.clear();
		String date = "";
		tempData.addAll(data);
		int count = 0;
		for (int i = 0; i < data.size(); i++) {
			if (!date.equals(data.get(i).getDate())) {
				BalanceDetailModel model = new BalanceDetailModel();
				model.setShowType(1);
				model.setDate(data.get(i).getDate());
				tempData.add(i + count, model);
				count++;
			}
			date = data.get(i).getDate();
		}
		return tempData;
	}

	class ListViewScrollListener implements AbsListView.OnScrollListener {
		
		private boolean isBottom;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			
			if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isEmpty && execute) {
					if (Tools.measureHigh(listview, adapter,
							MyAccountBanlanceDetailActivity.this)) {
						showShortToast("没有更多记录了");
						execute = false;
					}
				} else if (!isEmpty && !isLoading) {
					isLoading = true;
					pageNo++;
					loadingBar.setVisibility(View.VISIBLE);
					initTask(false);
				}
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// True while the last item is on screen; the load itself waits for the scroll to stop.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				isBottom = true;
			} else {
				isBottom = false;
			}
		}
		
	}
	
}
