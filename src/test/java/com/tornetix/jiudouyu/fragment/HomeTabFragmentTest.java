package com.tornetix.jiudouyu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AppFlowSupport;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.MainActivity;
import com.tornetix.jiudouyu.convenientbanner.ConvenientBanner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class HomeTabFragmentTest extends AppFlowSupport {

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void homeDataFromTheStartAndNoviceActivities() throws Exception {
		guideSeen();
		MainActivity main = open(MainActivity.class, launch());
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
		assertEquals("活期乐", text(home, R.id.recommend_item_name));
		assertEquals("6.5", text(home, R.id.year_bonus_tv));
		assertEquals("立即转入", text(home, R.id.recommend_btn_tv));
		ViewPager banner = (ViewPager) ((ConvenientBanner) home.findViewById(R.id.view_pager_advert)).getChildAt(0);
		assertEquals(2, banner.getAdapter().getCount());
		banner.getChildAt(0).performClick();
		Intent page = next();
		assertOpens(CommonWebViewActivity.class, page);
		assertEquals("安全保障", page.getStringExtra("title"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.recommend_gift_img).getVisibility());
		assertEquals(2, ((ListView) home.findViewById(R.id.recommend_list)).getAdapter().getCount());
		assertEquals(1, count("home"));

		ListView activities = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_view);
		assertEquals(2, activities.getAdapter().getCount());
	}

	@Test
	public void loggedInUserLoadsHomeItselfWithoutTheDialog() throws Exception {
		loginAs("13800000002");
		MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
		waitFor(() -> count("home") == 1);
		settle();
		View home = main.getSupportFragmentManager().findFragmentByTag("0").getView();
		assertEquals("活期乐", text(home, R.id.recommend_item_name));
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertNull(shown.findViewById(R.id.list_view));
		}
	}
}
