/*
 * Shows the FAQ help page in a WebView. onCreate binds the layout and calls initData, which builds
 * the FAQ request URL and passes it to setWebView. setWebView loads the URL, sets its options and
 * wires page and progress callbacks to the progress dialog inherited from AbstractActivity.
 * onResume and onPause report the page under one name as a pair.
 */
package com.tornetix.jiudouyu.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Const;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

public class UserHelpActivity extends AbstractActivity {

	@ViewInject(R.id.help_webview)
	private WebView moreWebView;

	private String urlString;

	private void initData() {

		// Query values come straight from preferences, for example version "1.2" and imei "abc"
		// give BASE_HTTPS_URL?client=android&version=1.2&request=faq&uuid=abc.
		urlString = Const.BASE_HTTPS_URL + "?" + "client=android&version="
				+ PrefUtil.getStringPref(this, "app_version")
				+ "&request=faq" + "&uuid="
				+ PrefUtil.getStringPref(UserHelpActivity.this, "imei");
		setTopbarTitle("常见问题");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Any exception during WebView setup is only printed, so the screen opens with an empty
		// page instead of crashing.
		try {
			setWebView(urlString);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void setWebView(String url) throws Exception {
		moreWebView = (WebView) findViewById(R.id.help_webview);
		moreWebView.setLongClickable(true);
		moreWebView.loadUrl(url);
		moreWebView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);
		moreWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		moreWebView.getSettings().setJavaScriptEnabled(true);
		// A cached copy is used even if it has expired; the network is used only when nothing is
		// cached.
		moreWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		// The progress dialog opens on every page start, including pages reached by links, and
		// closes when that page finishes.
		moreWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				dismissProgressDialog();
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				showProgress();
				super.onPageStarted(view, url, favicon);
			}
		});

		// 设置setWebChromeClient对象
		moreWebView.setWebChromeClient(new WebChromeClient() {
			// WebView progress runs from 0 to 100; the dialog text shows the percentage and the
			// dialog is dismissed at 100.
			public void onProgressChanged(WebView view, int progress) {
				try {
					mProgressDialog.setMessage("加载中..." + progress + "%");
					UserHelpActivity.this.setProgress(progress * 1000);
					UserHelpActivity.this.getWindow().setFeatureInt(
							Window.FEATURE_PROGRESS, progress * 100);
					if (progress == 100) {
						mProgressDialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				super.onProgressChanged(view, progress);
			}
		});

	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		// Android requires requestWindowFeature before setContentView, and the view injection
		// needs the content view to exist first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_user_help);
		ViewUtils.inject(this);
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Closes the analytics page that onResume opened under the same name.
		UMengUtils.onPageEnd("page_user_help");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_user_help");
	}

}
