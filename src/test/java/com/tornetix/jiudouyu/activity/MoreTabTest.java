package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.util.PrefUtil;

import gateway.GatewayServer;
import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The More tab's screens (about, help, feedback, messages, sharing, invitation). */
@RunWith(RobolectricTestRunner.class)
public class MoreTabTest extends AppFlowSupport {

	/** Starts the app, goes past the start screen to the main screen and opens the More tab. */
	private View moreTab() throws Exception {
		guideSeen();
		MainActivity main = open(MainActivity.class, launch());
		((RadioButton) main.findViewById(R.id.tab_more)).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag("3").getView();
	}

	/** Clicks a view and returns the Intent of the screen it starts. */
	private Intent click(View v, Class<? extends Activity> cls) throws Exception {
		v.performClick();
		Intent started = next();
		assertOpens(cls, started);
		return started;
	}

	private String faqPage() {
		return gateway.url() + "?client=android&version=1.0.0&request=faq&uuid=" + PrefUtil.getStringPref(app, "imei");
	}

	private static String loadedUrl(Activity a, int id) {
		return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The text view under root showing text, or null. */
	private static View find(View root, String text) {
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static View inLatestDialog(String text) {
		return find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
	}

	private void waitForToast(String text) throws Exception {
		waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Taps a share button; returns the share the QQ or WeChat stand-in took, no failure shown. */
	private static <T> T share(View button, java.util.List<T> taken) throws Exception {
		int before = taken.size();
		button.performClick();
		waitFor(() -> taken.size() > before);
		String toast = ShadowToast.getTextOfLatestToast();
		assertTrue(toast, toast == null || !toast.contains("失败"));
		return last(taken);
	}

	@Test
	public void aboutChecksTheVersionAndOpensItsPages() throws Exception {
		View tab = moreTab();
		AboutActivity about = open(AboutActivity.class, click(tab.findViewById(R.id.more_about), AboutActivity.class));
		assertEquals("当前版本1.0.0", text(about.getWindow().getDecorView(), R.id.about_verson));

		about.findViewById(R.id.about_update_tv).performClick();
		waitForToast("当前版本是最新版本");
		gateway.state().version().current = "1.2.0";
		about.findViewById(R.id.about_update_tv).performClick();
		// the progress dialog is an AlertDialog too: wait for the update dialog itself
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "发现新版本 1.2.0".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
		assertTrue(PrefUtil.getBooleanPref(app, "need_update", false));
		assertEquals(gateway.url().replace("/app/gateway", "/download/jiudouyu.apk"), PrefUtil.getStringPref(app, "update_url"));

		assertEquals("to_feedback", click(about.findViewById(R.id.about_feedback_layout), LoginActivity.class).getStringExtra("flag"));
		click(about.findViewById(R.id.share_to_friend_layout), RecommendActivity.class);
		Intent team = click(about.findViewById(R.id.team_intro), AdWebViewActivity.class);
		assertEquals("team_intro", team.getStringExtra("flag"));
		assertEquals(faqPage().replace("request=faq", "request=team_intro"), team.getStringExtra("url"));
		assertEquals(faqPage(), click(about.findViewById(R.id.about_faq_layout), CommonProblemActivity.class).getStringExtra("URL"));
		// the gateway serves both as pages (a web view here loads nothing)
		assertTrue(get(team.getStringExtra("url")).contains("<title>团队介绍</title>"));
		assertTrue(get(faqPage()).contains("<title>常见问题</title>"));
		about.findViewById(R.id.about_encourage_layout).performClick();
		inLatestDialog("现在就去").performClick();
		assertEquals("market://details?id=com.tornetix.jiudouyu", next().getDataString());

		// the about page of the gateway (nothing in the app opens it) and the plain screens
		Activity aboutPage = Robolectric.buildActivity(MoreAboutActivity.class).setup().get();
		assertEquals(gateway.url() + "?client=android&version=1.0.0&request=about&uuid=" + PrefUtil.getStringPref(app, "imei"),
				loadedUrl(aboutPage, R.id.about_webview));
		Activity update = open(MoreUpdataAvtivity.class, click(tab.findViewById(R.id.more_update), MoreUpdataAvtivity.class));
		Activity support = open(MoreSupportActivity.class, click(tab.findViewById(R.id.more_support), MoreSupportActivity.class));
		Activity share = Robolectric.buildActivity(MoreShareActivity.class).setup().get();
		for (Activity a : new Activity[] {update, support, share}) {
			assertTrue(a.onCreateOptionsMenu(new RoboMenu(a)));
		}
	}

	@Test
	public void helpAndCommonProblemsShowTheFaqPageAndOfferACall() throws Exception {
		View tab = moreTab();
		Activity help = open(UserHelpActivity.class, click(tab.findViewById(R.id.more_help), UserHelpActivity.class));
		assertEquals(faqPage(), loadedUrl(help, R.id.help_webview));

		Activity problem = open(CommonProblemActivity.class, click(tab.findViewById(R.id.more_problem), CommonProblemActivity.class));
		assertEquals(faqPage(), loadedUrl(problem, R.id.common_webview));
		problem.findViewById(R.id.topbar_leftimage).performClick();
		assertTrue(inLatestDialog("您的问题解决了么？") != null);
		inLatestDialog("电话求助").performClick();
		Intent call = next();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
		inLatestDialog("解决了").performClick();
		assertTrue(problem.isFinishing());
	}

	@Test
	public void feedbackIsKeptWithTheUser() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		View tab = moreTab();
		FeedBackActivity feedback = open(FeedBackActivity.class, click(tab.findViewById(R.id.more_feedback), FeedBackActivity.class));
		((EditText) feedback.findViewById(R.id.feed_back_et)).setText("希望增加更多活期产品");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		waitForToast("感谢您的反馈");
		assertTrue(feedback.isFinishing());
		assertEquals(1, user.feedbacks.size());
		assertEquals("希望增加更多活期产品", user.feedbacks.get(0).content);
		assertEquals(android.os.Build.MODEL, user.feedbacks.get(0).phone_type);
	}

	@Test
	public void feedbackNeedsALoginAndSomeText() throws Exception {
		View tab = moreTab();
		assertEquals("to_feedback", click(tab.findViewById(R.id.more_feedback), LoginActivity.class).getStringExtra("flag"));

		GatewayState.User user = loginAs("13800000001");
		FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals("请留下您宝贵意见", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("suggest_add"));
		// only spaces: the screen sends them, the gateway refuses
		((EditText) feedback.findViewById(R.id.feed_back_et)).setText("   ");
		feedback.findViewById(R.id.feedback_submit_btn).performClick();
		waitForToast("请填写反馈内容");
		assertTrue(user.feedbacks.isEmpty() && !feedback.isFinishing());
	}

	@Test
	public void messagesArePagedNewestFirst() throws Exception {
		loginAs("13800000001");
		for (int day = 1; day <= 20; day++) {
			GatewayState.Notice n = new GatewayState.Notice();
			n.title = "四月公告" + day;
			n.message = "内容" + day;
			n.time = String.format("2016-04-%02d 10:00:00", day);
			gateway.state().notices().add(n);
		}
		View tab = moreTab();
		Activity center = open(MessageCenterActivity.class, click(tab.findViewById(R.id.more_message), MessageCenterActivity.class));
		PullToRefreshListView ptr = (PullToRefreshListView) center.findViewById(R.id.message_refresh_list);
		ListView list = ptr.getRefreshableView();
		// row 0 is the pull header
		waitFor(() -> list.getAdapter().getCount() == 21);
		View first = list.getAdapter().getView(1, null, list);
		assertEquals("系统升级公告", text(first, R.id.txtV_title));
		assertEquals("2016-05-30 18:00:00", text(first, R.id.txtV_time));
		assertEquals("回款通知", text(list.getAdapter().getView(2, null, list), R.id.txtV_title));

		ptr.pullUpToRefresh();
		waitFor(() -> list.getAdapter().getCount() == 26);
		assertEquals("四月公告1", text(list.getAdapter().getView(25, null, list), R.id.txtV_title));
		ptr.pullUpToRefresh();
		waitForToast("没有更多消息了");
		assertEquals(26, list.getAdapter().getCount());
		GatewayServer.Handled last = gateway.requests().get(gateway.requests().size() - 1);
		assertEquals("user_notice 3 20", last.command + " " + last.params.get("p") + " " + last.params.get("size"));
	}

	@Test
	public void sharingReachesQqAndWechat() throws Exception {
		View tab = moreTab();
		waitFor(() -> !PrefUtil.getStringPref(app, "update_url").isEmpty());
		tab.findViewById(R.id.more_share).performClick();
		PopupWindow pop = shadowOf(app).getLatestPopupWindow();
		assertTrue(pop.isShowing());
		Bundle qq = share(pop.getContentView().findViewById(R.id.pop_qq), Tencent.shares());
		assertEquals(PrefUtil.getStringPref(app, "update_url"), qq.getString("targetUrl"));
		tab.findViewById(R.id.more_share).performClick();
		SendMessageToWX.Req wechat = share(pop.getContentView().findViewById(R.id.pop_wechat), WXAPIFactory.shareRequests());
		assertEquals(SendMessageToWX.Req.WXSceneSession, wechat.scene);
		assertEquals(PrefUtil.getStringPref(app, "update_url"), ((WXWebpageObject) wechat.message.mediaObject).webpageUrl);
		// the app's icon is the card's thumbnail
		assertTrue(wechat.message.thumbData.length > 0);

		// a project's share sheet (util.ShareDialogForUrl)
		loginAs("13800000001");
		Intent intent = new Intent(app, InvestItemDetailActivity.class).putExtra("project_id", "101").putExtra("project_invest_type", "1");
		InvestItemDetailActivity detail = Robolectric.buildActivity(InvestItemDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.model != null);
		NoDoubleClickUtils.initLastClickTime();
		detail.findViewById(R.id.topbar_rightimage).performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		Bundle project = share(sheet.findViewById(R.id.custom_share_qq_iv), Tencent.shares());
		assertTrue(!sheet.isShowing());
		assertEquals(gateway.url().replace("/app/gateway", "/page/project/101"), project.getString("targetUrl"));
	}

	@Test
	public void inviteSharesTheDownloadPageNamingTheUser() throws Exception {
		loginAs("13800000001");
		View tab = moreTab();
		Activity invite = open(RecommendActivity.class, click(tab.findViewById(R.id.more_invite), RecommendActivity.class));
		assertEquals("推荐好友下载", text(invite.getWindow().getDecorView(), R.id.topbar_title));
		waitFor(() -> count("invite_user_down") == 1);
		// the download page's QR code, a picture of the gateway's
		ImageView qr = (ImageView) invite.findViewById(R.id.code_iv);
		waitFor(() -> qr.getDrawable() != null);
		Bundle shared = share(invite.findViewById(R.id.custom_share_qq_iv), Tencent.shares());
		assertEquals(gateway.url().replace("/app/gateway", "/page/download?inviter=10001"), shared.getString("targetUrl"));
		assertEquals("九斗鱼理财，安心投资", shared.getString("title"));
	}

	private static String get(String url) throws Exception {
		try (Scanner in = new Scanner(new URL(url).openStream(), "UTF-8")) {
			return in.useDelimiter("\\A").next();
		}
	}

	private static <T> T last(java.util.List<T> list) {
		return list.get(list.size() - 1);
	}
}
