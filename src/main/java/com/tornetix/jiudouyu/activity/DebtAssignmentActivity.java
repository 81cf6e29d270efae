/*
 * Shows the user's debt assignments in an expandable list of three groups, taken from the can,
 * doing and done sections of the server's DebtInfo. initTask fetches the data, refills the group
 * list and the group-to-items map, and expands every group. It runs on create and again whenever
 * the string "debt_assignment_refresh" arrives on EventBus. Tapping a child in the doing group
 * opens a trade-password dialog to cancel that assignment. The guide text opens a rules dialog
 * built from the server's rule or a built-in fallback.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.DebtAssignmentExpandAdapter;
import com.tornetix.jiudouyu.data.DebtCanItem;
import com.tornetix.jiudouyu.data.DebtDoingItem;
import com.tornetix.jiudouyu.data.DebtDoneItem;
import com.tornetix.jiudouyu.data.DebtInfo;
import com.tornetix.jiudouyu.data.DebtInfoReturnModel;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;
import com.tornetix.jiudouyu.view.SingleButtonDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/** 债权转让 */
public class DebtAssignmentActivity extends AbstractActivity implements
		View.OnClickListener {
	private ExpandableListView elv;
	private TextView debt_guide;
	/**
	 * Holds the three group objects in the order can, doing, done; map keys each group object to
	 * its item list.
	 */
	private List<Object> list;
	private DebtAssignmentExpandAdapter adapter;
	private Map<Object, Object> map;
	/**
	 * Last successful response, null until the first load; showDialog and the child click both
	 * read it.
	 */
	private DebtInfo info;
	private SingleButtonDialog dialog;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}
	@Subscribe
	public void onEventMainThread(String str) {
		// Only this exact string triggers a reload; other String events are ignored.
		if("debt_assignment_refresh".equals(str)) {
			initTask();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_debt_assignment);
		if(!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		// initTask runs before initView, but its callback uses list, map, adapter and elv. The
		// response must therefore arrive after initView has created them.
		initTask();
		initView();
	}

	private void initView() {
		debt_guide = (TextView) findViewById(R.id.debt_guide);
		debt_guide.setOnClickListener(this);
		elv = (ExpandableListView) findViewById(R.id.debt_expand_list);
		elv.setGroupIndicator(null);
		list = new ArrayList<Object>();
		map = new HashMap<Object, Object>();
		adapter = new DebtAssignmentExpandAdapter(list, map, this);
		elv.setAdapter(adapter);
		adapter.setItemClickListener(new DebtAssignmentExpandAdapter.ItemChildClickListener() {
			@Override
			public void onChildClick(String id) {
				@SuppressWarnings("unchecked")
				List<DebtDoingItem> list = (List<DebtDoingItem>) map.get(info.getDoing());
				for (int i = 0; i < list.size(); i++) {
					DebtDoingItem debtDoingItem = list.get(i);
					// Each item whose id equals the tapped id opens a cancel dialog showing its
					// principal and discount rate.
					if(StringUtil.isNotEmpty(id) && id.equals(debtDoingItem.getId())) {
						InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(DebtAssignmentActivity.this,
								 "取消债权转让", debtDoingItem.getAssign_principal(),
								 "折让率" + debtDoingItem.getDiscount_rate(), id, "", "cancel_debt","");
						dialog.initDialog().show();
					}
				}
			}
		});
		setTopbarTitle("债权转让");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.debt_guide:
			UMengUtils.onEvent(this, "debt_rule_action");
			showDialog();
			break;
		default:
			break;
		}
	}
	public void showDialog() {
		dialog = new SingleButtonDialog(this);
		String guide;
		// Falls back to the built-in rules when nothing has loaded yet or the server sent an empty
		// rule.
		if(info != null && StringUtil.isNotEmpty(info.getAssign_rule())) {
			guide = info.getAssign_rule();
		}else{
			guide = "1, 对于直接购买的债权自满标审核日，30日后可以挂牌转让；\r\n2,投资人在债权转让专区购买的债权不能再次申请装让；\r\n3,在债权付息当日及前三日不能申请转让；\r\n4,对于转让人：申请债权转让时目前仅支持一次性转让某债权的全部本金；\r\n5, 对于受让人目前仅支持一次性购买某装让债权全部本金；";
		}
		dialog.setContent("限制规则", guide );
		dialog.setButtonText("我知道了");
		dialog.setLister(new SingleButtonDialog.ButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.initDialog().show();
	}

	private void initTask() {

		Map<String, String> maps = new HashMap<String, String>();
		maps.put("request", "user_credit_assign");
		asyncTask(new OkHttpClientManager.ResultCallback<DebtInfoReturnModel>() {
			@Override
			public void onResponse(DebtInfoReturnModel response) {
				dismissProgressDialog();
				// Status "2000" means success; any other status goes to handleStatus with the
				// server's message.
				if (response.getStatus().equals("2000")) {
					info = response.getItems();
					// Both are cleared first so repeated refreshes don't append duplicate groups.
					list.clear();
					map.clear();
					list.add(info.getCan());
					// An empty section comes back as one placeholder item whose __EMPTY is
					// "__EMPTY". Clearing it leaves the group in place with no children.
					if ("__EMPTY".equals(info.getCan().getList().get(0).get__EMPTY())) {
						List<DebtCanItem> canlList = info.getCan().getList();
						canlList.clear();
						map.put(info.getCan(), canlList);
					} else {
						map.put(info.getCan(), info.getCan().getList());
					}
					list.add(info.getDoing());
					if ("__EMPTY".equals(info.getDoing().getList().get(0).get__EMPTY())) {
						List<DebtDoingItem> doingList = info.getDoing().getList();
						doingList.clear();
						map.put(info.getDoing(), doingList);
					} else{ 
						map.put(info.getDoing(), info.getDoing().getList());
					}
					list.add(info.getDone());
					if ("__EMPTY".equals(info.getDone().getList().get(0).get__EMPTY())) {
						List<DebtDoneItem> doneList = info.getDone().getList();
						doneList.clear();
						map.put(info.getDone(), doneList);
					} else{ 
						map.put(info.getDone(), info.getDone().getList());
					}
					adapter.notifyDataSetChanged();
					// The count 3 matches the three groups added above.
					for (int i = 0; i < 3; i++) {
						elv.expandGroup(i);
					}
				} else {
					handleStatus(response.getStatus(),response.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}

		}, maps);
	}

}
