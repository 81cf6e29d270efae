package com.example.qdpaypage.paypage;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.example.qdpaypage.QdPayApplication;

/**
 * 《支付服务协议》页面：用 WebView 打开支付服务器上的协议页，标题栏返回键关闭本页。
 */
public class QdpayAgreementActivity extends ActivityUtils implements View.OnClickListener {
	/* 协议页在支付服务器上的文件名 */
	private static final String AGREEMENT_PAGE = "qdpayagreement.html";

	private WebView wv_qdpayagreement;
	private LinearLayout qdpay_title_back;
	private String packageName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		packageName = getApplication().getPackageName();
		setContentView(GetresourceID.layout.getId(packageName,
				"qdpayagreement_layout"));
		wv_qdpayagreement = (WebView) findViewById(GetresourceID.id.getId(
				packageName, "wv_qdpayagreement"));
		qdpay_title_back = (LinearLayout) findViewById(GetresourceID.id.getId(
				packageName, "qdpay_title_back"));
		qdpay_title_back.setOnClickListener(this);

		// 协议里的链接留在本页打开
		wv_qdpayagreement.setWebViewClient(new WebViewClient());
		wv_qdpayagreement.loadUrl(QdPayApplication.getInstance().FASTAPI + AGREEMENT_PAGE);
	}

	@Override
	public void onClick(View v) {
		if (v == qdpay_title_back) {
			finish();
		}
	}
}
