package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ShareDialog;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pop-up banners (ads_show indexPop) of the assets and list tabs. */
@RunWith(RobolectricTestRunner.class)
public class BigBannerActivityTest extends AppFlowSupport {

	/** Opens the main screen on a tab and taps its gift icon once the banners are in; the banner screen. */
	private BigBannerActivity bannersFrom(int tabButton, final String tab, final int giftId) throws Exception {
		loginAs("13800000001");
		final MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
		// the start ad's task done first: the tab's banner task then runs at once, before its user_info
		waitFor(() -> count("home") == 1 && !PrefUtil.getStringPref(app, "pic_url").isEmpty());
		main.findViewById(tabButton).performClick();
		final View[] gift = new View[1];
		for (int tap = 1; ; tap++) {
			try {
				waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(tab) != null
						&& (gift[0] = main.getSupportFragmentManager().findFragmentByTag(tab).getView().findViewById(giftId)).hasOnClickListeners()
						&& gift[0].getVisibility() == View.VISIBLE);
				break;
			} catch (AssertionError e) {
				// the gift shows only when the banners are in before user_info's reply; the assets
				// tab, rebuilt on each tap, asks for both again when it is tapped again
				if (tap == 3) {
					throw e;
				}
				main.findViewById(tabButton).performClick();
			}
		}
		gift[0].performClick();
		Intent banner = next();
		assertOpens(BigBannerActivity.class, banner);
		return open(BigBannerActivity.class, banner);
	}

	private static View page(BigBannerActivity banner, int position) {
		return banner.findViewById(R.id.viewpager).findViewWithTag(position);
	}

	@Test
	public void assetsTabBannerOpensItsSharablePage() throws Exception {
		BigBannerActivity banner = bannersFrom(R.id.tab_my_fund, "2", R.id.my_fund_gift_img);
		assertEquals(1, ((ViewPager) banner.findViewById(R.id.viewpager)).getAdapter().getCount());
		assertTrue(page(banner, 0) instanceof ImageView);
		page(banner, 0).performClick();
		Intent web = next();
		assertOpens(CommonWebViewActivity.class, web);
		assertTrue(banner.isFinishing());
		assertEquals("1", ((AdsModel) web.getSerializableExtra("adsModel")).getShare_type());

		CommonWebViewActivity page = open(CommonWebViewActivity.class, web);
		assertEquals("新手专享", ((TextView) page.findViewById(R.id.topbar_title)).getText().toString());
		String novice = gateway.state().noviceUrl().replace("{base}", gateway.url().replace("/app/gateway", ""));
		String loaded = shadowOf((WebView) page.findViewById(R.id.common_webview)).getLastLoadedUrl();
		assertTrue(loaded, loaded.startsWith(novice + "?"));
		page.findViewById(R.id.topbar_rightimage).performClick();
		assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, gateway.requests().stream().filter(r -> "indexPop".equals(r.params.get("type"))).count());
	}

	@Test
	public void listTabBannersOfOtherTypes() throws Exception {
		JsonObject messages = new JsonObject();
		messages.addProperty("id", "12");
		messages.addProperty("title", "消息");
		messages.addProperty("type", "2");
		JsonObject noUrl = new JsonObject();
		noUrl.addProperty("id", "13");
		noUrl.addProperty("title", "无链接");
		noUrl.addProperty("type", "4");
		gateway.state().ads("indexPop").add(messages);
		gateway.state().ads("indexPop").add(noUrl);
		BigBannerActivity banner = bannersFrom(R.id.tab_invest_list, "1", R.id.topbar_rightimage);
		assertEquals(3, ((ViewPager) banner.findViewById(R.id.viewpager)).getAdapter().getCount());
		// a page of type 4 without a link opens nothing
		page(banner, 2).performClick();
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(banner.isFinishing());
		page(banner, 1).performClick();
		assertOpens(MessageCenterActivity.class, next());
		assertTrue(banner.isFinishing());
	}
}
