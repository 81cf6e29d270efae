package com.tornetix.jiudouyu.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.LockPatternUtils;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.view.GestureLockView;

import cn.jpush.android.api.JPushInterface;

import gateway.GatewayServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A JPush notification opened by the user, through PushTipActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTipActivityTest extends AppFlowSupport {

	/** The phone's running tasks: the tip's own on top, below it the app (inApp) or the home screen. */
	private void tasks(boolean inApp) {
		ActivityManager.RunningTaskInfo tip = new ActivityManager.RunningTaskInfo();
		tip.baseActivity = new ComponentName(app, PushTipActivity.class);
		ActivityManager.RunningTaskInfo below = new ActivityManager.RunningTaskInfo();
		below.baseActivity = inApp ? new ComponentName(app, MainActivity.class)
				: new ComponentName("com.android.launcher", "com.android.launcher.Launcher");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(tip, below));
	}

	/** JPush opens the notification; the tip it shows, with its button pressed. */
	private PushTipActivity openAndConfirm(String msgId, String extras) throws Exception {
		JPushInterface.openNotification(app, msgId, "新项目开售", extras);
		Intent shown = next();
		assertOpens(PushTipActivity.class, shown);
		PushTipActivity tip = open(PushTipActivity.class, shown);
		assertEquals("新项目开售", ((TextView) tip.findViewById(R.id.dialog_tip_content)).getText().toString());
		tip.findViewById(R.id.dialog_btn).performClick();
		return tip;
	}

	@Test
	public void webPagePushGoesThroughTheGestureLock() throws Exception {
		loginAs("13800000001");
		LockPatternUtils.saveLockPattern(app, "password", "14789");
		tasks(false);
		String page = gateway.url().replace("/app/gateway", "/page/notice");
		PushTipActivity tip = openAndConfirm("m-1", "{\"open_type\":4,\"url\":\"" + page + "\"}");
		assertEquals("m-1", JPushInterface.lastOpenedReport());
		assertTrue(tip.isFinishing());

		Intent lock = next();
		assertOpens(GestureUnlockActivity.class, lock);
		GestureUnlockActivity unlock = open(GestureUnlockActivity.class, lock);
		draw((GestureLockView) unlock.findViewById(R.id.gestureLockView), "14789");
		Intent web = next();
		assertOpens(CommonWebViewActivity.class, web);
		CommonWebViewActivity screen = open(CommonWebViewActivity.class, web);
		WebView view = (WebView) screen.findViewById(R.id.common_webview);
		// no title was sent: the page's own title replaces the app's name
		TextView title = (TextView) screen.findViewById(R.id.topbar_title);
		assertEquals("九斗鱼", title.getText().toString());
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "系统公告");
		assertEquals("系统公告", title.getText().toString());
		// the page gets the app's common parameters, signed as the gateway checks them
		Uri loaded = Uri.parse(shadowOf(view).getLastLoadedUrl());
		assertEquals(page, loaded.buildUpon().clearQuery().build().toString());
		Map<String, String> params = new HashMap<String, String>();
		for (String name : loaded.getQueryParameterNames()) {
			params.put(name, loaded.getQueryParameter(name));
		}
		String sign = params.remove("sign");
		assertEquals(PrefUtil.getStringPref(app, "token"), params.get("token"));
		assertEquals(GatewayServer.sign(params, gateway.state().signKey()), sign);
		screen.onBackPressed();
		assertOpens(MainActivity.class, next());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void projectPushOpensMainWhichOpensTheProject() throws Exception {
		tasks(false);
		openAndConfirm("m-2", "{\"open_type\":2,\"project_id\":\"101\",\"project_invest_type\":\"1\"}");
		Intent main = next();
		assertOpens(MainActivity.class, main);
		assertEquals("2", main.getStringExtra("push"));
		open(MainActivity.class, main);
		Intent detail = next();
		assertOpens(InvestItemDetailActivity.class, detail);
		assertEquals("101", detail.getStringExtra("project_id"));
	}

	@Test
	public void inTheAppBonusPushOpensTheBonusesAndBadExtrasNothing() throws Exception {
		tasks(true);
		openAndConfirm("m-3", "{\"open_type\":3}");
		assertOpens(MyAllBonusActivity.class, next());

		openAndConfirm("m-4", "not json");
		assertNull(shadowOf(app).getNextStartedActivity());
		assertEquals("m-3", JPushInterface.lastOpenedReport());
	}
}
