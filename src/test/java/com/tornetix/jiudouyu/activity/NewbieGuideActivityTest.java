package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class NewbieGuideActivityTest extends AppFlowSupport {

	@Test
	public void pagesThenNovicePageOrMainAndChannelActivated() throws Exception {
		NewbieGuideActivity guide = open(NewbieGuideActivity.class, launch());
		waitFor(() -> count("novice_info") == 1 && count("activate_channel") == 1);
		settle();
		assertEquals("jiudouyu", gateway.state().channel(PrefUtil.getStringPref(app, "imei")));

		ViewPager pager = (ViewPager) guide.findViewById(R.id.guidePages);
		assertEquals(3, pager.getAdapter().getCount());
		View main = guide.findViewById(R.id.button_main);
		assertEquals(View.GONE, main.getVisibility());
		assertEquals(0, PrefUtil.getIntPref(app, "app_version_code", 0));
		pager.setCurrentItem(2, false);
		assertEquals(View.VISIBLE, main.getVisibility());
		assertEquals(Tools.getVersionCode(app), PrefUtil.getIntPref(app, "app_version_code", 0));

		main.performClick();
		Intent web = next();
		assertOpens(CommonWebViewActivity.class, web);
		assertEquals(gateway.url().replace("/app/gateway", "/page/novice"), web.getStringExtra("url"));

		guide = open(NewbieGuideActivity.class, new Intent(app, NewbieGuideActivity.class));
		guide.findViewById(R.id.button_login).performClick();
		assertOpens(MainActivity.class, next());
	}
}
