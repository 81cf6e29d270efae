/*
 * Shows a help page in a WebView at the URL passed in the "URL" extra. When the user tries to
 * leave, it asks whether the problem was solved. Both the top-bar arrow and Back open that dialog.
 * Its left button records the "help_1" event and closes the screen, and its right button records
 * "help_2" and places a phone call. The WebView is destroyed with the activity.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.view.MyDialog;
import com.umeng.analytics.MobclickAgent;

public class CommonProblemActivity extends AbstractActivity implements
		View.OnClickListener {
	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonproblem);
		initView();
		// initTask calls setWebView, which is the only place the webview field is assigned, and
		// onDestroy depends on that field.
		initTask();
	}
	
	private void initTask() {
		Intent intent = getIntent();
		String url = intent.getStringExtra("URL");
		Loger.d("TEST",url);
		setWebView(url);
	}

	private void initView() {
		setTopbarTitle("常见问题");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupDialog();
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The dialog is shown and Back is consumed; the dialog decides whether to close.
			popupDialog();
			return true;

		default:
			break;
		}

		return super.onKeyDown(keyCode, event);
	}

	private void setWebView(String url) {
		webview = (WebView) findViewById(R.id.common_webview);
		webview.setLongClickable(true);
		webview.loadUrl(url);
		// 允许JS自动打开窗口
		webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		// 设置默认字体大小
		webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webview.getSettings().setJavaScriptEnabled(true);
		// LOAD_CACHE_ELSE_NETWORK uses a cached copy even if it has expired, and goes to the
		// network only when nothing is cached.
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webview.setWebViewClient(new OneapmWebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Each started page shows the progress indicator until its onPageFinished
				// dismisses it.
				showProgress();
				// Network images are blocked when a page starts and allowed again when it
				// finishes, so remote images load after the page.
				webview.getSettings().setBlockNetworkImage(true);
				super.onPageStarted(view, url, favicon);
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				webview.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}
		});
	}

	/**
	 * 弹出对话框
	 */
	public void popupDialog() {
		final MyDialog dialog = new MyDialog(this);
		dialog.setButtonText("解决了", "电话求助");
		dialog.setContent("您的问题解决了么？","");
		dialog.hideTip2();
		dialog.setLister1(new MyDialog.LeftButotnClickLister() {
			@Override
			public void onClick(View v) {
				//页面埋点
				MobclickAgent.onEvent(CommonProblemActivity.this,"help_1");
				dialog.dismiss();
				finish();
			}
		});
		dialog.setLister2(new MyDialog.RightButotnClickLister() {
			@Override
			public void onClick(View v) {
				//页面埋点
				MobclickAgent.onEvent(CommonProblemActivity.this,"help_2");
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
				// ACTION_CALL dials directly rather than opening the dialer, which needs the
				// CALL_PHONE permission. The dialog stays open, so the question is still there
				// when the user returns.
				startActivity(intent);
			}
		});
		dialog.initDialog().show();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy releases the WebView; the WebView can't be used
		// after this.
		webview.removeAllViews();
		webview.destroy();
	}
}
