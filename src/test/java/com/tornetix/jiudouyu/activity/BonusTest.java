package com.tornetix.jiudouyu.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The user's bonuses (user_bonus), usable, used and expired. */
@RunWith(RobolectricTestRunner.class)
public class BonusTest extends GatewayTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void usableBonusesThenTheUsedAndExpiredOnes() throws Exception {
		loginAs("13800000001");
		// the assets tab's 我的优惠券 starts it without extras
		final MyAllBonusActivity all = Robolectric.buildActivity(MyAllBonusActivity.class).setup().get();
		final ListView list = (ListView) all.findViewById(R.id.bonus_lv);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View cash = list.getAdapter().getView(0, null, list);
		assertEquals("现金红包", text(cash, R.id.title));
		assertEquals("50", text(cash, R.id.bonus_money_tv));
		assertEquals("注册红包", text(cash, R.id.invest_award));
		assertEquals("投资满1000元可用", text(cash, R.id.bonus_invest_limit));
		assertEquals("有效期至: 2099-12-31", text(cash, R.id.bonus_date_limit));
		View rate = list.getAdapter().getView(1, null, list);
		assertEquals("加息券", text(rate, R.id.title));
		assertEquals("1.5", text(rate, R.id.bonus_ratio_tv));
		assertTrue(shadowOf((WebView) all.findViewById(R.id.explain_webview)).getLastLoadedUrl().endsWith("/page/bonus_rule"));

		// 历史红包: the used cash bonus and the expired rate coupon
		all.findViewById(R.id.past_bonus).performClick();
		Intent past = shadowOf(app).getNextStartedActivity();
		assertEquals(MyUnnormalBonusActivity.class.getName(), past.getComponent().getClassName());
		MyUnnormalBonusActivity old = Robolectric.buildActivity(MyUnnormalBonusActivity.class, past).setup().get();
		final ListView oldList = (ListView) old.findViewById(R.id.bonus_lv);
		waitFor(() -> oldList.getAdapter().getCount() == 2);
		View used = oldList.getAdapter().getView(0, null, oldList);
		assertEquals(View.VISIBLE, used.findViewById(R.id.bonus_state_unnormal_layout).getVisibility());
		assertEquals("20", text(used, R.id.bonus_money_tv_2));
		assertEquals(R.drawable.bonus_used2, image(used, R.id.bonus_status_img));
		View expired = oldList.getAdapter().getView(1, null, oldList);
		assertEquals("1.0", text(expired, R.id.bonus_ratio_tv_2));
		assertEquals(R.drawable.bonus_out_of_date2, image(expired, R.id.bonus_status_img_2));
	}

	@Test
	public void userWithoutBonusesSeesNoPlaceholderRow() throws Exception {
		// the gateway sends an empty page as total "0" with [{"__EMPTY"}]; the screen must show no row
		loginAs("13800000002");
		final MyAllBonusActivity all = Robolectric.buildActivity(MyAllBonusActivity.class).setup().get();
		final WebView rules = (WebView) all.findViewById(R.id.explain_webview);
		waitFor(() -> shadowOf(rules).getLastLoadedUrl() != null);
		assertEquals(0, ((ListView) all.findViewById(R.id.bonus_lv)).getAdapter().getCount());
	}

	/** Screens of the tree that no screen starts; opened as the manifest allows. */
	@Test
	public void cashBonusRecordsAndTheEnvelopeBanner() throws Exception {
		loginAs("13800000001");
		CashBonusHistoryActivity history = Robolectric.buildActivity(CashBonusHistoryActivity.class).setup().get();
		final ListView records = (ListView) history.findViewById(R.id.my_bonus_record_list);
		waitFor(() -> records.getAdapter().getCount() == 1);
		assertEquals("投资红包", text(records.getAdapter().getView(0, null, records), R.id.invest_award));
		assertEquals(View.INVISIBLE, history.findViewById(R.id.cash_empty_logo).getVisibility());

		final MyHistoryBonusActivity envelope = Robolectric.buildActivity(MyHistoryBonusActivity.class).setup().get();
		waitFor(() -> envelope.findViewById(R.id.ad_layout).getVisibility() == View.VISIBLE);
		assertEquals("邀请好友，各得10元红包", text(envelope.findViewById(android.R.id.content), R.id.ad_tv));
		envelope.findViewById(R.id.ad_tv).performClick();
		Intent ad = shadowOf(app).getNextStartedActivity();
		assertEquals(AdWebViewActivity.class.getName(), ad.getComponent().getClassName());
		assertTrue(ad.getStringExtra("url").endsWith("/page/invite"));
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static int image(View root, int id) {
		return shadowOf(((ImageView) root.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
