/*
 * Hosts DemandRecordFragment under a colored title bar with a back arrow on the left and "明细" on
 * the right. Each tap logs an analytics event. The right tap opens DemandInvestRecordActivity when
 * the "is_logined" pref is true, and otherwise opens LoginActivity with its own transition.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.fragment.DemandRecordFragment;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.util.Utils;

/***
 * 
 * 活期乐交易记录
 */
public class DemandRecordActivity extends AbstractActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_record);
		initView();
	}
	
	private void initView(){
		FragmentManager fragmentManager = getSupportFragmentManager();  
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
	    DemandRecordFragment fragment = new DemandRecordFragment();
	    
	    // Adding only to an empty container keeps the restored fragment after recreation and
	    // avoids a second copy.
	    if (fragmentManager.findFragmentById(R.id.container) == null) {
		    fragmentTransaction.add(R.id.container, fragment);
		    fragmentTransaction.commit();
	    }
	    setTopbarAllAtt(R.drawable.common_back_arrow_white, R.color.common_btn_color, "活期乐", -1, "明细", -1, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UMengUtils.onEvent(DemandRecordActivity.this, "current_backbutton_action");
				finish();
			}
		}, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UMengUtils.onEvent(DemandRecordActivity.this, "current_details_action");
				// The default of false means a missing pref counts as logged out and leads to the
				// login screen.
				if (PrefUtil.getBooleanPref(DemandRecordActivity.this, "is_logined", false)) {
					switchActivity(DemandRecordActivity.this, DemandInvestRecordActivity.class);
				} else {
					switchActivity(DemandRecordActivity.this, LoginActivity.class);
					// Called right after starting LoginActivity, so the login_open and login_close
					// animations apply to that transition.
					overridePendingTransition(R.anim.login_open, R.anim.login_close);
				}
				
			}
		});

	    // Gives the right-hand title text 20dp of right padding, converted to pixels for the
	    // screen density.
	    mRightTextView.setPadding(0, 0, Utils.dp2px(this, 20), 0);
	}
}
