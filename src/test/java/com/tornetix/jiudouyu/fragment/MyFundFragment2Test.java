package com.tornetix.jiudouyu.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.InvestRecordActivity;
import com.tornetix.jiudouyu.activity.MainActivity;
import com.tornetix.jiudouyu.activity.MyAccountBanlanceDetailActivity;
import com.tornetix.jiudouyu.activity.MyBankCardActivity;
import com.tornetix.jiudouyu.activity.PaymentPlanActivity;
import com.tornetix.jiudouyu.activity.YesterdayBonusActivity;
import com.tornetix.jiudouyu.data.BankInfoModel;
import com.tornetix.jiudouyu.util.PrefUtil;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The assets tab (MyFundFragment2) of the main screen and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MyFundFragment2Test extends GatewayTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();
	private MainActivity main;

	static String text(View root, int id) {
		TextView v = (TextView) root.findViewById(id);
		return v == null ? null : v.getText().toString();
	}

	/** Opens the main screen, taps the assets tab and waits until it shows the balance; its view. */
	private View assetsTab(final String balance) throws Exception {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_my_fund).performClick();
		waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null
				&& balance.equals(text(main.getSupportFragmentManager().findFragmentByTag("2").getView(), R.id.my_balance_tv)));
		return main.getSupportFragmentManager().findFragmentByTag("2").getView();
	}

	private Intent click(View root, int id) {
		root.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void assetsTabShowsTheUsersMoneyAndOpensItsScreens() throws Exception {
		loginAs("13800000001");
		View tab = assetsTab("5000.00");
		assertEquals("10000.00", text(tab, R.id.my_regular_tv));
		assertEquals("1000.00", text(tab, R.id.my_current_tv));
		// balance + principal still out + demand holding; yesterday: 10000 at 9.5% a day + demand's last day
		assertEquals("16000.00", text(tab, R.id.total_amt_tv));
		assertEquals("2.77", text(tab, R.id.yesterday_bonus_amt_tv));

		assertEquals(PaymentPlanActivity.class.getName(), click(tab, R.id.goto_payment_layout).getComponent().getClassName());
		assertEquals(MyAccountBanlanceDetailActivity.class.getName(), click(tab, R.id.goto_detail_layout).getComponent().getClassName());
		assertEquals(InvestRecordActivity.class.getName(), click(tab, R.id.goto_regular_layout).getComponent().getClassName());
		Intent card = click(tab, R.id.goto_card_layout);
		assertEquals(MyBankCardActivity.class.getName(), card.getComponent().getClassName());
		assertEquals("6222 **** **** 3445", ((BankInfoModel) card.getSerializableExtra("bank_info")).getCard_number());
		Intent invite = click(tab, R.id.goto_invite_layout);
		assertEquals(CommonWebViewActivity.class.getName(), invite.getComponent().getClassName());
		assertEquals(gateway.url().replace("/app/gateway", "/page/invite"), invite.getStringExtra("url"));
		// the pager's third page (累计收益) lights the third dot
		((ViewPager) tab.findViewById(R.id.my_fund_viewPager)).setCurrentItem(2);
		ImageView third = (ImageView) ((ViewGroup) tab.findViewById(R.id.dot_container)).getChildAt(2);
		assertEquals(R.drawable.my_fund_select_dot, shadowOf(third.getDrawable()).getCreatedFromResId());
		// the yesterday page of the pager
		((View) tab.findViewById(R.id.yesterday_bonus_amt_tv).getParent()).performClick();
		assertEquals(YesterdayBonusActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refundThatCameDueIsPaidIntoTheBalance() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		GatewayState.Investment running = user.investments.get(1);
		running.time = "2016-01-01 10:00:00";
		View tab = assetsTab("15234.24");
		assertEquals("0.00", text(tab, R.id.my_regular_tv));
		assertEquals("finished", running.status);
		GatewayState.FundRecord last = user.funds.get(user.funds.size() - 1);
		assertEquals("回款", last.type);
		assertEquals("10234.24", last.cash.toPlainString());
		// nothing is out any more: the regular row opens nothing
		assertNull(click(tab, R.id.goto_regular_layout));
	}

	@Test
	public void expiredSessionAndUserWithoutRealName() throws Exception {
		loginAs("13800000002");
		View tab = assetsTab("0.00");
		assertEquals("0.00", text(tab, R.id.total_amt_tv));
		tab.findViewById(R.id.goto_charge_btn).performClick();
		assertEquals("您还未实名认证，请先完成实名认证",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertEquals(0, count("bank_rechargeCards"));

		gateway.state().logout(PrefUtil.getStringPref(app, "token"));
		main.findViewById(R.id.tab_recommend).performClick();
		main.findViewById(R.id.tab_my_fund).performClick();
		waitFor(() -> count("user_info") == 2 && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()
				.toString().equals("您的账户已在其他终端登录，请您重新登录"));
	}
}
