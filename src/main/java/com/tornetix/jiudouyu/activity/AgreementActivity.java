package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Loger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 投资协议（确认投资页打开）：extra "url" 是网关 invest_agreement 的原始应答，
 * items.info 为协议内容（html）；"type" 为 argument / factor / credit，决定标题。
 */
public class AgreementActivity extends AbstractActivity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		initView();
		initData();
	}

	private void initView() {
		webView = (WebView) findViewById(R.id.agreement_webview);
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initData() {
		Intent intent = getIntent();
		String type = intent.getStringExtra("type");
		if ("argument".equals(type)) {
			setTopbarTitle("投资咨询与咨询服务协议");
		} else if ("factor".equals(type)) {
			setTopbarTitle("应收账款转让及回购协议");
		} else if ("credit".equals(type)) {
			setTopbarTitle("债权转让协议");
		}

		String content = intent.getStringExtra("url");
		Loger.d("JDY_DEBUG", "agreement:" + content);
		try {
			JSONObject json = new JSONObject(content);
			String status = json.optString("status");
			if ("2000".equals(status)) {
				JSONObject items = json.optJSONObject("items");
				String info = items == null ? "" : items.optString("info");
				webView.loadDataWithBaseURL(null, info, "text/html", "utf-8", null);
			} else {
				handleStatus(status, json.optString("msg"));
			}
		} catch (JSONException e) {
			// 应答不是网关的JSON（如请求失败时的"-1"）
			handleSpecialStatus("999");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		webView.removeAllViews();
		webView.destroy();
	}
}
