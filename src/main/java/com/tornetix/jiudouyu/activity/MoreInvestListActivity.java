/*
 * Hosts one investment list fragment, built from the "flag" string extra of the starting intent
 * and added into the container view when the activity is first created.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.fragment.InvestListFragment2;

public class MoreInvestListActivity  extends AbstractActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_invest_list);
		// Skipped on recreation because the fragment manager restores the fragment already added;
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			initView();
		}
	}

	private void initView() {
        String flag=getIntent().getStringExtra("flag");
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		InvestListFragment2 fragment = InvestListFragment2.newInstance(flag);
		fragmentTransaction.add(R.id.container, fragment);
		fragmentTransaction.commit();
	}
}
