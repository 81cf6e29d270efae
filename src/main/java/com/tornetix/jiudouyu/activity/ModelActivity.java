/*
 * Shows a top bar with a title and a back arrow that finishes the activity, over the invest-amount
 * layout; initTask and the click handler do nothing.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.tornetix.jiudouyu.R;

public class ModelActivity extends AbstractActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_input_invest_amt);
		initView();
		initTask();
	}

	private void initTask() {

	}

	private void initView() {
		setTopbarTitle("\u6211\u7684\u94f6\u884c\u5361");
		setTopbarLeft(R.drawable.common_back_arrow,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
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
}
