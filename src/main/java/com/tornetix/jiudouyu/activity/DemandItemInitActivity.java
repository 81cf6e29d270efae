/*
 * Hosts DemandItemInitFragment in R.id.container and forwards the "project_id" intent extra as the
 * fragment's argument, then sets a title bar whose back arrow finishes the activity.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.fragment.DemandItemInitFragment;

/***
 * 
 * 活期乐项目首页
 */
public class DemandItemInitActivity extends AbstractActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_item_init);
		initView();
	}
	
	private void initView(){
		FragmentManager fragmentManager = getSupportFragmentManager();  
	    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();  
	    DemandItemInitFragment fragment = new DemandItemInitFragment();
	    
	    //准备数据到Fragment
		Bundle data = new Bundle();
		data.putString("project_id", getIntent().getStringExtra("project_id"));
		fragment.setArguments(data);
		
	    // The fragment is added only when the container is empty, so after recreation the fragment
	    // restored by the FragmentManager is kept and the freshly built one is discarded.
	    if (fragmentManager.findFragmentById(R.id.container) == null) {
		    fragmentTransaction.add(R.id.container, fragment);
		    fragmentTransaction.commit();
	    }
	    setTopbarTitle("活期乐");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				DemandItemInitActivity.this.finish();
			}
		});
	}
}
