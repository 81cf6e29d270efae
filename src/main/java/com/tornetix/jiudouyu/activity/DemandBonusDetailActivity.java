/*
 * Lists the current-deposit interest history and its total. initView binds an adapter to the empty
 * mData list, then getDetail sends a "current_interest_history" request through asyncTask. On a
 * "2000" status the callback copies the non-placeholder items into mData, refreshes the adapter
 * and shows total_interest; any other status goes to handleStatus.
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

public class DemandBonusDetailActivity extends AbstractActivity {

	DemandBonusDetailAdapter mAdaper;
	ArrayList<DemandRecordDetailItemModel> mData;
	ListView mList;
	TextView sumBonus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_bonus_detail);
		initView();
		getDetail();
	}

	private void initView() {
		sumBonus = (TextView) findViewById(R.id.sum_bonus_tv_two);
		mList = (ListView) findViewById(R.id.demand_detail_list);
		mData = new ArrayList<DemandRecordDetailItemModel>();
		// The adapter is built over mData itself, which starts empty and is filled by the response
		// callback before updateListView is called.
		mAdaper = new DemandBonusDetailAdapter(mData, this);
		mList.setAdapter(mAdaper);

		setTopbarTitle("活期乐累计收益");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void getDetail() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "current_interest_history");
		asyncTask(new OkHttpClientManager.ResultCallback<DemandRecordDetailReturnModel>() {

			@Override
			public void onError(Exception e) {
				// The progress dialog is dismissed on both paths before the error or the result is
				// handled.
				dismissProgressDialog();
				handleException(e);
			}

			@Override
			public void onResponse(DemandRecordDetailReturnModel response) {
				dismissProgressDialog();
				if (response.getStatus().equals("2000")) {
					// Entries are appended to the existing rows, so calling getDetail a second
					// time would show each row twice. An empty history arrives as one placeholder
					// item whose __EMPTY field is "__EMPTY"; it is not shown as a row.
					for (int i = 0; i < response.getItems().getList().size(); i++) {
						if (!"__EMPTY".equals(response.getItems().getList().get(i).get__EMPTY())) {
							mData.add(response.getItems().getList().get(i));
						}
					}

					mAdaper.updateListView(mData);
					// The total is shown even when every item was a placeholder, so an empty list
					// can still show a total.
					sumBonus.setText(response.getItems().getTotal_interest());

				} else {
					// Any status other than "2000" is passed on with the server message.
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
	}
}
