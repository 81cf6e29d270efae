/*
 * Lists the user's notices in a pull-up list, 20 per page. getDatas requests the current page and
 * appends its items to the list given to the adapter, then notifies it. Pulling up advances page
 * before the request, and a failed request or non-"2000" status steps it back so the next pull
 * retries that page; page 1 is never decremented.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.MzxMessCenterAdapter;
import com.tornetix.jiudouyu.data.MessageReturnModel;
import com.tornetix.jiudouyu.data.MessageReturnsModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends AbstractActivity implements
		View.OnClickListener {

	/**
	 * list 适配器和数据源
	 */

	private MzxMessCenterAdapter adapter;
	private List<MessageReturnModel> list;
	private PullToRefreshListView ptrlistView;

	/**
	 * One-based page number sent as "p"; rollbacks keep it at 1 or above.
	 */
	private int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_messagecenter);
		initView();
		initTask();
	}

	private void initTask() {
		getDatas();
	}

	private void initView() {
		ptrlistView = (PullToRefreshListView) findViewById(R.id.message_refresh_list);
		// Only pull-up is enabled, so the empty pull-down handler is not reached.
		ptrlistView.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
		list = new ArrayList<MessageReturnModel>();
		adapter = new MzxMessCenterAdapter((ArrayList<MessageReturnModel>) list, this);
		ptrlistView.setAdapter(adapter);
		setTopbarTitle("\u6d88\u606f\u4e2d\u5fc3");
		setTopbarLeft(R.drawable.common_back_arrow,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		ptrlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase refreshView) {

			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase refreshView) {
				// page is incremented before the request and rolled back only when the request fails,
				// so after an empty page the next pull asks for the page after it.
				page++;
				getDatas();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		default:
			break;
		}
	}

	/**
	 * 获取消息列表数据
	 * 
	 */
	private void getDatas() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "user_notice");
		map.put("p", page + "");
		map.put("size", "20");

		asyncTask(new OkHttpClientManager.ResultCallback<MessageReturnsModel>() {
			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				// Stops the pull indicator before rolling back the page so the list can be pulled
				// again.
				ptrlistView.onRefreshComplete();
				if (page > 1) {
					page--;
				}
				handleException(e);
			}

			@Override
			public void onResponse(MessageReturnsModel response) {
				dismissProgressDialog();
				ptrlistView.onRefreshComplete();

				if (response.getStatus().equals("2000")) {
					// A null or empty item list only shows a toast; list and adapter are left
					// unchanged.
					if (response.getItems() == null
							|| response.getItems().size() == 0) {
						showShortToast("\u6ca1\u6709\u66f4\u591a\u6d88\u606f\u4e86");
					} else {
						for (int i = 0; i < response.getItems().size(); i++) {
							list.add(response.getItems().get(i));
						}
						adapter.notifyDataSetChanged();
					}

				} else {
					if (page > 1) {
						page--;
					}
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
		}, map);
	}
}
