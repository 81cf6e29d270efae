package com.tornetix.jiudouyu.activity;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages as the app's screens open them (a WebView here loads nothing). */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppFlowSupport {

	private static String title(android.app.Activity a) {
		return ((TextView) a.findViewById(R.id.topbar_title)).getText().toString();
	}

	@Test
	public void projectSafetyPageAndDemandAgreement() throws Exception {
		loginAs("13800000001");
		InvestItemDetailActivity detail = InvestItemDetailActivityTest.open("101", "1");
		detail.findViewById(R.id.insurance_layout).performClick();
		Intent safe = next();
		assertOpens(AdWebViewActivity.class, safe);
		AdWebViewActivity page = open(AdWebViewActivity.class, safe);
		assertEquals("安全保障", title(page));
		ShadowWebView web = shadowOf((WebView) page.findViewById(R.id.ad_webview));
		String safePage = gateway.url().replace("/app/gateway", "/page/safe");
		assertEquals(safePage, web.getLastLoadedUrl());
		// the page came and a link in it was followed: back steps through that history first
		web.pushEntryToHistory(safePage);
		web.pushEntryToHistory(safePage + "/faq");
		page.onBackPressed();
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(page.isFinishing());
		page.onBackPressed();
		assertTrue(page.isFinishing());

		Intent transferIn = new Intent(app, DemandInvestActivity.class).putExtra("project_id", "201");
		DemandInvestActivity invest = open(DemandInvestActivity.class, transferIn);
		invest.findViewById(R.id.demand_agreement).performClick();
		Intent agreement = next();
		assertOpens(AgreementWebViewActivity.class, agreement);
		AgreementWebViewActivity shown = open(AgreementWebViewActivity.class, agreement);
		assertEquals("活期乐投资协议", title(shown));
		String html = shadowOf((WebView) shown.findViewById(R.id.more_webview)).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("出借人：张三") && html.contains("产品：活期乐"));
		assertEquals(1, count("invest_current_agreement"));
	}

	/** A recharge page (as ChargeActivity opens it for a web-paid order) asks before it is left. */
	@Test
	public void rechargePageAsksBeforeLeavingAndGivesUpToTheAssets() throws Exception {
		String pay = "http://127.0.0.1:1/pay?order=1";
		Intent charge = new Intent(app, CommonWebViewActivity.class).putExtra("url", pay)
				.putExtra("url_unchanged", "url_unchanged").putExtra("orderId", "1")
				.putExtra("flag", "to_my_fund").putExtra("title", "充值");
		CommonWebViewActivity page = open(CommonWebViewActivity.class, charge);
		assertEquals("充值", title(page));
		assertEquals(pay, shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl());

		page.findViewById(R.id.topbar_leftimage).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		find(ask.getWindow().getDecorView(), "继续充值").performClick();
		assertFalse(ask.isShowing() || page.isFinishing());
		page.onBackPressed();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "放弃充值").performClick();
		Intent assets = next();
		assertOpens(MainActivity.class, assets);
		assertEquals("to_my_fund", assets.getStringExtra("flag"));
		assertTrue(page.isFinishing());
	}
}
