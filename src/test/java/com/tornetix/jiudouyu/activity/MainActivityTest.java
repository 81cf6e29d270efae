package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.fragment.HomeTabFragment;
import com.tornetix.jiudouyu.fragment.InvestListFragment2;
import com.tornetix.jiudouyu.fragment.MoreTabFragment;
import com.tornetix.jiudouyu.fragment.MyFundFragment2;
import com.tornetix.jiudouyu.util.PrefUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppFlowSupport {

	private MainActivity startMain() throws Exception {
		guideSeen();
		return open(MainActivity.class, launch());
	}

	private Fragment tab(MainActivity main, int index) {
		main.getSupportFragmentManager().executePendingTransactions();
		return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(index));
	}

	@Test
	public void tabsButtonsStartAdAndNoUpdate() throws Exception {
		MainActivity main = startMain();
		assertTrue(tab(main, 0) instanceof HomeTabFragment && tab(main, 0).isVisible());
		((RadioButton) main.findViewById(R.id.tab_invest_list)).performClick();
		assertTrue(tab(main, 1) instanceof InvestListFragment2 && tab(main, 1).isVisible());
		assertFalse(tab(main, 0).isVisible());
		((RadioButton) main.findViewById(R.id.tab_more)).performClick();
		assertTrue(tab(main, 3) instanceof MoreTabFragment && tab(main, 3).isVisible());
		tab(main, 3).getView().findViewById(R.id.more_about).performClick();
		assertOpens(AboutActivity.class, next());

		// no one logged in: the assets tab opens login instead of the assets page
		((RadioButton) main.findViewById(R.id.tab_my_fund)).performClick();
		Intent login = next();
		assertOpens(LoginActivity.class, login);
		assertEquals("to_my_fund", login.getStringExtra("flag"));
		assertNull(tab(main, 2));

		waitFor(() -> PrefUtil.getStringPref(app, "pic_url").endsWith("/img/start.png")
				&& ((RadioButton) main.findViewById(R.id.tab_more)).getCompoundDrawables()[1] instanceof StateListDrawable);
		assertEquals(1, count("check_version"));
		assertEquals(1, count("menu_button"));
		assertFalse(PrefUtil.getBooleanPref(app, "need_update", true));
	}

	@Test
	public void assetsTabShowsAssetsWhenLoggedIn() throws Exception {
		loginAs("13800000001");
		MainActivity main = startMain();
		((RadioButton) main.findViewById(R.id.tab_my_fund)).performClick();
		assertTrue(tab(main, 2) instanceof MyFundFragment2 && tab(main, 2).isVisible());
	}

	@Test
	public void newerVersionShowsTheUpdateDialog() throws Exception {
		gateway.state().version().current = "1.2.0";
		startMain();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("发现新版本 1.2.0", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
		assertTrue(PrefUtil.getBooleanPref(app, "need_update", false));
	}

	@Test
	public void backTwiceExits() throws Exception {
		MainActivity main = startMain();
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出九斗鱼客户端", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}
}
