/*
 * Shows the confirmation text passed as notifyStr after identity verification and offers one
 * button back to MainActivity with the flag to_my_fund. The back key is swallowed, so the button
 * is the only way out, and page views are reported to UMengUtils.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.UMengUtils;

public class RealNameAuthSucessActivity extends AbstractActivity {
	private LinearLayout gotoMainBtn;
	private String notifyStr;
	private TextView notify_txv;

	private void initView() {
		notifyStr = getIntent().getStringExtra("notifyStr");
		// An empty or missing notifyStr leaves the layout's own text in place.
		if(!TextUtils.isEmpty(notifyStr)){
			notify_txv.setText(notifyStr);
		}

		setTopbarLogo(R.drawable.jiudouyu_logo);
		gotoMainBtn = (LinearLayout) findViewById(R.id.goto_main_btn);
		gotoMainBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(RealNameAuthSucessActivity.this, MainActivity.class);
				// CLEAR_TOP finishes the activities above an existing MainActivity in the task,
				// and finish() also removes this screen.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("flag", "to_my_fund");
				startActivity(intent);
				RealNameAuthSucessActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_realname_auth_success);
		// Looked up before initView, which writes to it.
		notify_txv = (TextView) findViewById(R.id.notify_txv);
		initView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onPause() {
		super.onPause();

		UMengUtils.onPageEnd("page_real_name_success");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_real_name_success");
	}
}
