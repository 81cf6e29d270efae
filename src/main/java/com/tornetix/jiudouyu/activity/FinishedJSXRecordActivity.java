/*
 * Shows the user's finished investment records as a paged list grouped under date headers.
 * onCreate builds the views and fetches page 1, and a scroll listener asks for the next page each
 * time the list comes to rest at its bottom. Each response appends its items to mData, then
 * getListData rebuilds listData, the list the adapter shows, with a header row before each new
 * date, and the adapter is refreshed. The flags isRun, isEmpty and execute are shared between the
 * request callbacks and the scroll listener: isRun blocks overlapping requests, isEmpty marks the
 * last page, and execute lets the no-more-records toast show once.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.JSXRecordAdapter;
import com.tornetix.jiudouyu.data.JSXRecordItemModel;
import com.tornetix.jiudouyu.data.JSXRecordReturnModel;
import com.tornetix.jiudouyu.data.JXSInvestRecordModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.PinnedSectionListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FinishedJSXRecordActivity extends AbstractActivity implements
		View.OnClickListener {

	private JSXRecordAdapter adapter;
	private PinnedSectionListView listview;
	/**
	 * Raw items from every page loaded so far; it is only appended to, so each page adds to the
	 * earlier ones.
	 */
	private ArrayList<JSXRecordItemModel> mData;
	private List<JXSInvestRecordModel> listData;
	private RelativeLayout loadingBar;

	String total;
	/**
	 * 1-based page index sent as "p".
	 */
	private int pageNo = 1;
	private int pageSize = 10;
	private RelativeLayout emptyIcon;
	private boolean isEmpty = false;
	/**
	 * Set to false after the first no-more-records toast, so it shows once per activity instance.
	 */
	private boolean execute = true;
	/**
	 * True from sending a request until its response or error arrives.
	 */
	private boolean isRun = false;

	@Override
	protected void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.activity_finished_jsx_record);
		initView();
		initDatas();
	}

	private void initView() {
		listview = (PinnedSectionListView) findViewById(R.id.finished_jsx_record_list);
		listview.setOnScrollListener(new ParticipationListViewScrollListener());
		mData = new ArrayList<JSXRecordItemModel>();
		listData = new ArrayList<JXSInvestRecordModel>();
		loadingBar = (RelativeLayout) findViewById(R.id.paticipation_bar);
		emptyIcon = (RelativeLayout) findViewById(R.id.paticipation_empty_logo);
		adapter = new JSXRecordAdapter(this, (ArrayList<JXSInvestRecordModel>) listData);
		listview.setAdapter(adapter);
		listview.setShadowVisible(false);

		/**
		 * 项目详情
		 */
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes listData, which holds both header and record rows, so header
				// rows (item type 1) are skipped, and only records whose refund_assign_project_id
				// is "0" open the detail screen.
				if (listData.get(position).getItemType() != 1 && listData.get(position).getRefund_assign_project_id().equals("0")) {
					// 跳转到详情
					Intent intent = new Intent(FinishedJSXRecordActivity.this, InvestRecordDetailActivity.class);
					intent.putExtra("project_id",
							listData.get(position).getProject_id());
					intent.putExtra("invest_id",
							listData.get(position).getId());
					intent.putExtra("project_type",
							listData.get(position).getType());
					intent.putExtra("cash", listData.get(position).getCash());
					intent.putExtra("plan_refund_time",
							listData.get(position).getPlan_refund_time());
					startActivity(intent);
				}
			}

		});
		setTopbarTitle("已完结项目");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();

	}

	private void getDatas(boolean show) {
		Map<String, String> maps = new HashMap<String, String>();
		maps.put("request", "user_invest_record");
		maps.put("type", "invested");
		maps.put("p", pageNo + "");
		maps.put("size", pageSize + "");
		if (show)
			loadingBar.setVisibility(View.GONE);
		isRun = true;
		asyncTask(new OkHttpClientManager.ResultCallback<JSXRecordReturnModel>() {

			@Override
			public void onResponse(JSXRecordReturnModel response) {
				isRun = false;
				dismissProgressDialog();
				// 回调成功
				loadingBar.setVisibility(View.GONE);
				String status = response.getStatus();
				if (status.equals("2000")) {
					total = response.getItems().getTotal();
					// Example with pageSize 10 and total "25": page 2 gives 20 < 25, so more pages
					// remain; page 3 gives 30, so isEmpty becomes true.
					if (pageNo * pageSize < Integer.parseInt(total)) {
						isEmpty = false;
					} else {
						Loger.d("david", (pageNo * pageSize) + "-??");
						isEmpty = true;
					}
					// With a total of "0" the returned list is not read at all.
					if (!total.equals("0")) {
						int size = response.getItems().getList().size();
						for (int i = 0; i < size; i++) {
							JSXRecordItemModel itemData = new JSXRecordItemModel();
							itemData = response.getItems().getList().get(i);
							mData.add(itemData);
						}
					}
					adapter.setToast(response.getItems().getInvest_msg());

					if (mData == null || mData.size() == 0) {
						emptyIcon.setVisibility(View.VISIBLE);
					} else {
						emptyIcon.setVisibility(View.INVISIBLE);
						// The grouped list is rebuilt from all items loaded so far, not only the
						// new page.
						adapter.refresh((ArrayList<JXSInvestRecordModel>) getListData(mData));
					}
				}
			}

			@Override
			public void onError(Exception e) {
				isRun = false;
				// The guard keeps pageNo at 1 or more when the first page fails.
				if (pageNo > 1)
					pageNo--;
				dismissProgressDialog();
				// 回调失败
				handleException(e);
			}
		}, maps, show);

	}

	public void loadMoreDatas() {
		getDatas(false);
	}

	private void initDatas() {
		getDatas(true);
	}

	/**
	 * Turns date-ordered items into rows with a header before each run of equal dates, e.g. dates
	 * A, A, B give header A, record, record, header B, record. Only adjacent equal dates are
	 * grouped, so a date that reappears later gets a second header.
	 */
	public List<JXSInvestRecordModel> getListData(
			ArrayList<JSXRecordItemModel> datas) {
		listData.clear();
		String date = "";
		for (int i = 0; i < datas.size(); i++) {
			if (!date.equals(datas.get(i).getDate())) {
				JXSInvestRecordModel model = new JXSInvestRecordModel();
				model.setItemType(1);
				model.setDate(datas.get(i).getDate());
				listData.add(model);

				// Both branches copy the same fields into a record row; a new field has to be
				// copied in both.
				JXSInvestRecordModel model1 = new JXSInvestRecordModel();
				model1.setItemType(0);
				model1.setRefund_assign_project_id(datas.get(i).getRefund_assign_project_id());
				model1.setType(datas.get(i).getType());
				model1.setCash(datas.get(i).getCash());
				model1.setId(datas.get(i).getId());
				model1.setProject_id(datas.get(i).getProject_id());
				model1.setDate(datas.get(i).getDate());
				model1.setInvest_time(datas.get(i).getInvest_time());
				model1.setP_name(datas.get(i).getP_name());
				model1.setPlan_refund_time(datas.get(i).getPlan_refund_time());
				model1.setPlan_refund_time_note(datas.get(i).getPlan_refund_time_note());
				model1.setPlan_refunded_time_note(datas.get(i).getPlan_refunded_time_note());
				model1.setRefund_interest(datas.get(i).getRefund_interest());
				model1.setInterest_text(datas.get(i).getInterest_text());
				listData.add(model1);
			} else {
				JXSInvestRecordModel model = new JXSInvestRecordModel();
				model.setItemType(0);
				model.setRefund_assign_project_id(datas.get(i).getRefund_assign_project_id());
				model.setType(datas.get(i).getType());
				model.setId(datas.get(i).getId());
				model.setProject_id(datas.get(i).getProject_id());
				model.setCash(datas.get(i).getCash());
				model.setDate(datas.get(i).getDate());
				model.setInvest_time(datas.get(i).getInvest_time());
				model.setP_name(datas.get(i).getP_name());
				model.setPlan_refund_time(datas.get(i).getPlan_refund_time());
				model.setPlan_refund_time_note(datas.get(i)
						.getPlan_refund_time_note());
				model.setPlan_refunded_time_note(datas.get(i)
						.getPlan_refunded_time_note());
				model.setRefund_interest(datas.get(i).getRefund_interest());
				model.setInterest_text(datas.get(i).getInterest_text());
				listData.add(model);
			}
			// Remembers this item's date so the next item can tell whether a new header is needed.
			date = datas.get(i).getDate();
		}
		return listData;
	}

	class ParticipationListViewScrollListener implements AbsListView.OnScrollListener {

		private boolean isBottom;

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Only acts when scrolling stops while the last row is visible.
			if (isBottom && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				if (isEmpty
						&& Tools.measureHigh(listview, adapter,
								FinishedJSXRecordActivity.this) && execute) {
					showShortToast("没有更多记录了");
					execute = false;
				} else {
					// When the last page is already loaded and the toast has been used, this check
					// stops any further request.
					if (!isEmpty && !isRun) {
						// pageNo goes up before the request is sent. A failed request rolls it
						// back, so that page is asked for again on the next scroll.
						pageNo++;
						loadingBar.setVisibility(View.VISIBLE);
						loadMoreDatas();
					}
				}

			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Example: first visible 5, visible count 5, total 10 means the last row is on screen.
			if (firstVisibleItem + visibleItemCount == totalItemCount) {
				isBottom = true;
			} else {
				isBottom = false;
			}
		}
	}
}
