/*
 * Shows the same current-deposit interest history in the same layout, but with an empty-state
 * icon. getRecord sends the "current_interest_history" request through asyncTask. On status "2000"
 * the callback decides from the first item whether the history is empty. It then either binds a
 * fresh adapter over the response list and shows the total, or reveals empty_icon.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.DemandBonusDetailAdapter;
import com.tornetix.jiudouyu.data.DemandRecordDetailItemModel;
import com.tornetix.jiudouyu.data.DemandRecordDetailReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DemandInterestRecordActivity extends AbstractActivity {

	DemandBonusDetailAdapter mAdaper;
	ArrayList<DemandRecordDetailItemModel> mData;
	ListView mList;
	TextView sumBonus;
	TextView emptyIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_bonus_detail);
		initView();
		getRecord();
	}

	private void initView() {
		emptyIcon = (TextView) findViewById(R.id.empty_icon);
		sumBonus = (TextView) findViewById(R.id.sum_bonus_tv_two);
		mList = (ListView) findViewById(R.id.demand_detail_list);
		// mData collects every response item, placeholder included, but the list view is fed the
		// response list directly.
		mData = new ArrayList<DemandRecordDetailItemModel>();
		setTopbarTitle("活期乐累计收益");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getRecord() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "current_interest_history");
		asyncTask(new OkHttpClientManager.ResultCallback<DemandRecordDetailReturnModel>() {

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(DemandRecordDetailReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					for (int i = 0; i < response.getItems().getList().size(); i++) {
						mData.add(response.getItems().getList().get(i));
					}
					// Only item 0 is checked: a "__EMPTY" value there means no history, and the
					// other items are not filtered.
					if (!"__EMPTY".equals(response.getItems().getList().get(0)
							.get__EMPTY())) {

						// No adapter is attached until the response arrives, so the list stays
						// blank while the request is pending.
						mAdaper = new DemandBonusDetailAdapter(response
								.getItems().getList(),
								DemandInterestRecordActivity.this);
						mList.setAdapter(mAdaper);
						sumBonus.setText(response.getItems()
								.getTotal_interest());
					} else {
						// In the empty case the total text is left unchanged.
						emptyIcon.setVisibility(View.VISIBLE);
					}

				} else {
					// Statuses other than "2000", with the server message, are passed to
					// handleStatus.
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
	}
}
