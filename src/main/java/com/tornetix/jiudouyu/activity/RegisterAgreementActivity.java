/*
 * Shows the registration agreement in a WebView with JavaScript enabled. The page URL is built
 * from the base HTTPS URL plus device, version, client and unique query parameters. A progress
 * dialog is shown whenever a page starts loading and is dismissed when it finishes.
 */
package com.tornetix.jiudouyu.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Const;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;

public class RegisterAgreementActivity extends AbstractActivity implements
		View.OnClickListener {

	private WebView help_webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registeragreement);
		initView();
		initTask();
	}

    private void initView() {
    	help_webview = (WebView) findViewById(R.id.help_webview);

    	setTopbarTitle("注册协议");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
    }
    
    private void initTask() {
		// Query values are joined as plain strings; imei and app_version come from stored
		// preferences, and a fresh genUnique value is added on each open.
		String url = Const.BASE_HTTPS_URL + "?request=register_agreement&uuid="
				+ PrefUtil.getStringPref(this, "imei") + "&version="
				+ PrefUtil.getStringPref(this, "app_version")
				+ "&client=android&unique=" + Tools.genUnique();
		help_webview.loadUrl(url);
		help_webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		help_webview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		help_webview.getSettings().setJavaScriptEnabled(true);
		// A cached copy is used whenever one exists, and the network is tried only when nothing is
		// cached.
		help_webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		help_webview.setWebViewClient(new OneapmWebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// These hooks run for every page the WebView loads, including followed links, so
				// the dialog is shown and dismissed for each one.
				showProgress();
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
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
}
