package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.StringUtil;

/**
 * 广告与介绍网页（API 17及以上）：按原样加载 url。标题按 flag：ad 用传入的 title，
 * finance_page 项目介绍，safe 安全保障，product_detail 产品详情，team_intro 团队介绍，
 * demand_introduction 活期乐介绍；没有 flag 时用传入的 title 或网页标题。
 * 返回时网页能后退则后退，否则关闭页面。
 */
public class AdWebViewActivity extends AbstractForMainActivity {

	private WebView webView;
	private String urlString;
	private String flag;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_web_view);
		initData();
	}

	private void initData() {
		Intent intent = getIntent();
		urlString = intent.getStringExtra("url");
		flag = intent.getStringExtra("flag");
		title = intent.getStringExtra("title");
		Loger.d("JDY_DEBUG", "ad url:" + urlString);

		if ("finance_page".equals(flag)) {
			title = "项目介绍";
		} else if ("safe".equals(flag)) {
			title = "安全保障";
		} else if ("product_detail".equals(flag)) {
			title = "产品详情";
		} else if ("team_intro".equals(flag)) {
			title = "团队介绍";
		} else if ("demand_introduction".equals(flag)) {
			title = "活期乐介绍";
		}
		setTopbarTitle(StringUtil.isNotEmpty(title) ? title : "九斗鱼");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				back();
			}
		});
		webView = CommonWebViewActivity.setUpWebView(this, R.id.ad_webview, title);
		webView.loadUrl(urlString);
	}

	@Override
	public void onBackPressed() {
		back();
	}

	private void back() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}
}
