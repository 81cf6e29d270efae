/*
 * Shows the detail card of the current project and routes its two taps. onCreateView inflates the
 * layout, binds the views and sends a current_project_detail request; the reply fills rate, daily
 * income, limit, button text and tip, and stores projectId and url for the click handler. The
 * invest button is enabled or disabled by show_type, and a tap leads to login, attestation or the
 * invest screen depending on two stored preferences.
 */
package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AdWebViewActivity;
import com.tornetix.jiudouyu.activity.AttestationActivity;
import com.tornetix.jiudouyu.activity.DemandInvestActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.data.DemandDetailReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class DemandItemInitFragment extends AbstractFragment implements
		View.OnClickListener {
	/**
	 * 活期乐的内容
	 */
	private TextView dailyBonus;//日收益
	private TextView rateTv;//随享率
	private TextView canInvestTv;//转出上限(canInvest)
	private RelativeLayout intruductionLayout;//活期乐详情intruductionLayout
	private TextView adTv;
	private LinearLayout investBtn;
	private TextView remain;//可投
	private TextView btnTv;
	/**
	 * Set from the detail reply and passed to DemandInvestActivity as project_id.
	 */
	private String projectId;
	
	private DemandDetailReturnModel model; // 详情的数据
	private boolean canInvest;//true表示可投，false表示不可投
	/**
	 * Set from info_url in the detail reply and opened by the introduction tap.
	 */
	private String url;
	private Bundle bundle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		bundle = getArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent view, so no layout params from the container are applied to
		// the root.
		View mRootView = View.inflate(getActivity(), R.layout.fragment_demand_init, null);

		// 初始化数据模块
		initView(mRootView);
		// 初始化网络数据
		initTask();

		return mRootView;
	}

	// 初始化数据模块
	private void initView(View mRootView) {
		investBtn = (LinearLayout) mRootView.findViewById(R.id.invest_btn);
		remain = (TextView) mRootView.findViewById(R.id.invest_remain_money);
		rateTv = (TextView) mRootView.findViewById(R.id.demand_rate_tv);
		intruductionLayout = (RelativeLayout) mRootView.findViewById(R.id.intruduction_layout);
		dailyBonus = (TextView) mRootView.findViewById(R.id.daily_bonus_tv);//日收益
		canInvestTv = (TextView) mRootView.findViewById(R.id.remain_invest_tv);//转出上限
		
		// Both clickable views share this fragment's onClick, which switches on the view id.
		intruductionLayout.setOnClickListener(this);
		
		btnTv = (TextView) mRootView.findViewById(R.id.button_tv);
		
		adTv = (TextView) mRootView.findViewById(R.id.ad_tv);
		

		investBtn.setOnClickListener(this);
	}

	// 初始化网络数据
	private void initTask() {
		Map<String, String> map = new HashMap<>();
		// The request name is the only parameter sent.
		map.put("request", "current_project_detail");
		asyncTask(new OkHttpClientManager.ResultCallback<DemandDetailReturnModel>() {

			@Override
			public void onError(Exception e) {
				handleException(e);

			}

			@Override
			public void onResponse(DemandDetailReturnModel result) {
				// The dialog closes before the status check, so it closes for success and error
				// statuses alike.
				dismissProgressDialog();

				// Only status 2000 counts as success; any other code goes with its message to
				// handleStatus.
				if (result.getStatus().equals("2000")) {
					
					projectId = result.getItems().getProject_info().getId();
				
					rateTv.setText(result.getItems().getToday_rate_info().getRate());
				
					dailyBonus.setText(result.getItems().getToday_rate_info().getIncome());//日收益
					canInvestTv.setText(result.getItems().getProject_info().getAllow_invest());//转出上限（可投）
					
					btnTv.setText(result.getItems().getProject_info().getProject_note());
					
					url = result.getItems().getProject_info().getInfo_url();
					
					// Example: show_type fulling disables the button and keeps the reply's button
					// text; waiting also disables it and relabels the amount caption; any other
					// value enables it and replaces the text with 立即转入.
					if(result.getItems().getProject_info().getShow_type().equals("fulling")){
						investBtn.setEnabled(false);
					}else if(result.getItems().getProject_info().getShow_type().equals("waiting")){
						
						remain.setText("可投金额");
						investBtn.setEnabled(false);
					}else{
						investBtn.setEnabled(true);
						btnTv.setText("立即转入");
					}
					
					// Made visible only after a successful reply, whatever the show_type.
					investBtn.setVisibility(View.VISIBLE);
					
					adTv.setText(result.getItems().getProject_info().getInfo_tip());
									
				} else {
					handleStatus(result.getStatus(), result.getMsg());
				}
			}
		}, map);
		Loger.d("JDY_DEBUG", "活期乐init:current_project_detail");
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.invest_btn:
			// 立即转入
			Intent intent = new Intent();
			// Login state is a stored boolean that defaults to false, so without a saved login the
			// tap goes to LoginActivity.
			if (PrefUtil.getBooleanPref(getActivity(), "is_logined",
					false)) {
				/**
				 * 检测实名认证，成功进入投资页，失败进入认证页
				 */
				if (PrefUtil.getStringPref(getActivity(), "name_status").equals(
						"off")) {
					intent.setClass(getActivity(), AttestationActivity.class);
					startActivity(intent);
					getActivity().overridePendingTransition(R.anim.login_open,
							R.anim.login_close);
				} else if (PrefUtil.getStringPref(getActivity(), "name_status")
						.equals("on")) {
					intent.setClass(getActivity(), DemandInvestActivity.class);
					intent.putExtra("project_id", projectId);
					startActivity(intent);
				}
			} else {
				intent.setClass(getActivity(), LoginActivity.class);
				intent.putExtra("flag", "to_demand_init");
				startActivity(intent);
				getActivity().overridePendingTransition(R.anim.login_open,
						R.anim.login_close);
			}
			break;
		case R.id.intruduction_layout:
			// Without an info_url from the reply, tapping the introduction does nothing.
			if(StringUtil.isNotEmpty(url)){
			Intent intents = new Intent(getActivity(), AdWebViewActivity.class);
			intents.putExtra("url", url);
			intents.putExtra("flag", "demand_introduction");
			startActivity(intents);
			}
			break;
		default:
			break;
		}
	}
}
