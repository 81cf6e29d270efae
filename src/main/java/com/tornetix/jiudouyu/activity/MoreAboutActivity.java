/*
 * Shows an about page inside a WebView. onCreate sets the layout and injects views. It then calls
 * initData, which builds a request URL from the stored app version and device id, sets the top bar
 * and hands the URL to setWebView. setWebView configures the WebView and attaches clients that
 * show a progress dialog when a page starts, update its percentage while loading and dismiss it
 * when loading finishes. onResume and onPause bracket each visit with analytics page start and end
 * events.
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

public class MoreAboutActivity extends AbstractActivity
{
	@ViewInject(R.id.help_webview)
	private WebView moreWebView;

	private String urlString;

	private void initData()
	{
		// The query becomes client=android&version=<app_version>&request=about&uuid=<imei>, with
		// both values read from preferences as they are stored.
		urlString = Const.BASE_HTTPS_URL + "?" + "client=android" + "&version="
				+ PrefUtil.getStringPref(this, "app_version") + "&request=about" + "&uuid="
				+ PrefUtil.getStringPref(this, "imei");

		setTopbarTitle("关于九斗鱼");

		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();

			}
		});
		// Any exception while setting up the WebView is printed, and the screen stays open without
		// content.
		try
		{
			setWebView(urlString);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	// 读取Web页面
	private void setWebView(String urlString) throws Exception
	{

		// The view is looked up again by this id, and the result replaces whatever reference the
		// field held.
		moreWebView = (WebView) findViewById(R.id.about_webview);
		moreWebView.setLongClickable(true);

		moreWebView.loadUrl(urlString);

		WebSettings webSettings = moreWebView.getSettings();
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setTextSize(WebSettings.TextSize.NORMAL);
		webSettings.setJavaScriptEnabled(true);
		// With this cache mode a stored copy of the page is shown whenever one exists; the network
		// is used only when nothing is cached.
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

		moreWebView.setWebViewClient(new WebViewClient()
		{
			@Override
			public void onPageFinished(WebView view, String url)
			{
				try
				{
					dismissProgressDialog();
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon)
			{
				showProgress();
				super.onPageStarted(view, url, favicon);
			}

		});
		moreWebView.setWebChromeClient(new WebChromeClient()
		{
			@Override
			public void onProgressChanged(WebView view, int progress)
			{
				try
				{
					// Progress runs from 0 to 100; at 50 the message reads 加载中...50% and the
					// window feature value is 5000. Exceptions are printed, and loading continues.
					mProgressDialog.setMessage("加载中..." + progress + "%");// 设置进度条对话框内容
					setProgress(progress * 1000);
					getWindow().setFeatureInt(Window.FEATURE_PROGRESS, progress * 100);
					if (progress == 100)
					{
						mProgressDialog.dismiss();// 进度条对话框消失
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
				super.onProgressChanged(view, progress);
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_more_about);
		ViewUtils.inject(this); // 注入view和事件

		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		UMengUtils.onPageEnd("page_about_jiudouyu");
	}

	@Override
	protected void onResume()
	{

		super.onResume();
		UMengUtils.onPageStart("page_about_jiudouyu");
	}
}
