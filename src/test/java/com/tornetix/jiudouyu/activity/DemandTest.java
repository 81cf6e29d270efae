package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.yintong.secure.service.PayService;

import gateway.GatewayServer;
import gateway.GatewayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The demand product (活期乐): its page, transfer in and out, rate coupons, records. */
@RunWith(RobolectricTestRunner.class)
public class DemandTest extends AppFlowSupport {

	@Before
	public void bindPayService() {
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
				Robolectric.setupService(PayService.class).onBind(null));
	}

	private GatewayState.User user() {
		return gateway.state().user("13800000001");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void click(View v) {
		NoDoubleClickUtils.initLastClickTime();
		v.performClick();
	}

	/** Opens the screen the next started Intent names, after checking its class. */
	private <T extends Activity> T openNext(Class<T> cls) throws Exception {
		Intent i = next();
		assertEquals(cls.getName(), i.getComponent().getClassName());
		return open(cls, i);
	}

	/** The transfer-in screen; pausing it stops its 10 s refresh timer. */
	private ActivityController<DemandInvestActivity> investing;

	@After
	public void pauseTransferIn() {
		if (investing != null) {
			investing.pause();
		}
	}

	/** The product page, once its detail has answered. */
	private DemandItemInitActivity productPage(Intent intent) throws Exception {
		DemandItemInitActivity page = open(DemandItemInitActivity.class, intent);
		waitFor(() -> "立即转入".equals(text(page, R.id.button_tv)));
		return page;
	}

	/** The product page as the login screen returns to it, and the transfer-in screen it opens. */
	private DemandInvestActivity investScreen() throws Exception {
		loginAs("13800000001");
		productPage(new Intent(app, DemandItemInitActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				.findViewById(R.id.invest_btn).performClick();
		Intent i = next();
		assertEquals("201", i.getStringExtra("project_id"));
		investing = Robolectric.buildActivity(DemandInvestActivity.class, i).setup();
		DemandInvestActivity screen = investing.get();
		waitFor(() -> text(screen, R.id.demand_balance_tv).endsWith("元") && text(screen, R.id.selected_bonus).endsWith("可使用"));
		return screen;
	}

	/** My demand account, as home and the project list open it. */
	private DemandRecordActivity account() throws Exception {
		loginAs("13800000001");
		DemandRecordActivity a = open(DemandRecordActivity.class,
				new Intent(app, DemandRecordActivity.class).putExtra("project_id", "201"));
		waitFor(() -> text(a, R.id.assets_tv).endsWith("元") && text(a, R.id.rate_ticket_tv).endsWith("张"));
		return a;
	}

	/** Picks the first coupon on DemandinvestBonusActivity and hands its answer back. */
	private void chooseFirstCoupon(DemandInvestActivity screen) throws Exception {
		screen.findViewById(R.id.goto_bonus_btn).performClick();
		Intent pick = next();
		DemandinvestBonusActivity bonus = open(DemandinvestBonusActivity.class, pick);
		ListView list = (ListView) bonus.findViewById(R.id.bonus_lv);
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		shadowOf(screen).receiveResult(pick, Activity.RESULT_CANCELED, shadowOf(bonus).getResultIntent());
	}

	/** Types the trade password into InputTraderPwdDialog2 and confirms. */
	private static void tradePassword(String password) {
		View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(root, EditText.class, null).setText(password);
		find(root, TextView.class, "确定").performClick();
	}

	private static <T extends View> T find(View v, Class<T> cls, String text) {
		if (cls.isInstance(v) && (text == null || text.contentEquals(((TextView) v).getText()))) {
			return cls.cast(v);
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			T found = find(((ViewGroup) v).getChildAt(i), cls, text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private GatewayServer.Handled last(String command) {
		GatewayServer.Handled found = null;
		for (GatewayServer.Handled h : gateway.requests()) {
			if (command.equals(h.command)) {
				found = h;
			}
		}
		return found;
	}

	@Test
	public void productPageSendsToLoginAndComesBackToTransferIn() throws Exception {
		DemandItemInitActivity page = productPage(new Intent(app, DemandItemInitActivity.class));
		assertEquals("6.5", text(page, R.id.demand_rate_tv));
		assertEquals("1.78", text(page, R.id.daily_bonus_tv));
		assertEquals("3477000.00", text(page, R.id.remain_invest_tv));
		assertEquals("立即转入", text(page, R.id.button_tv));
		assertEquals("当日计息，随存随取", text(page, R.id.ad_tv));

		page.findViewById(R.id.invest_btn).performClick();
		LoginActivity login = openNext(LoginActivity.class);
		assertEquals("to_demand_init", login.getIntent().getStringExtra("flag"));
		((EditText) login.findViewById(R.id.login_account_etv)).setText("13800000001");
		login.findViewById(R.id.login_btn).performClick();
		LoginPswActivity psw = openNext(LoginPswActivity.class);
		((EditText) psw.findViewById(R.id.login_account_psw)).setText("abc12345");
		psw.findViewById(R.id.login_btn).performClick();
		Intent back = next();
		assertEquals(DemandItemInitActivity.class.getName(), back.getComponent().getClassName());
		productPage(back).findViewById(R.id.invest_btn).performClick();
		Intent invest = next();
		assertEquals(DemandInvestActivity.class.getName(), invest.getComponent().getClassName());
		assertEquals("201", invest.getStringExtra("project_id"));
	}

	@Test
	public void transferInWithARateCoupon() throws Exception {
		DemandInvestActivity screen = investScreen();
		assertEquals("5,000.00元", text(screen, R.id.demand_balance_tv));
		assertEquals("2个加息券可使用", text(screen, R.id.selected_bonus));

		chooseFirstCoupon(screen);
		assertEquals("活期加息券-1.0%-加息3天", text(screen, R.id.selected_bonus));

		((EditText) screen.findViewById(R.id.invest_amt_tv)).setText("500");
		click(screen.findViewById(R.id.next_btn));
		tradePassword("135790");
		DemandInvestSuccessActivity done = openNext(DemandInvestSuccessActivity.class);
		assertEquals("成功转入500.00元", text(done, R.id.invest_amt_tv));
		waitFor(() -> last("ads_show") != null && "invest".equals(last("ads_show").params.get("type")));

		GatewayState.User user = user();
		assertEquals(new BigDecimal("4500.00"), user.balance);
		assertEquals(new BigDecimal("1500.00"), user.current_cash);
		assertEquals("301", user.current_coupons.get(0).id);
		assertTrue(user.current_coupons.get(0).used_day != null);
		assertEquals("1", user.current_records.get(1).type);
	}

	@Test
	public void amountsTheScreenOrTheGatewayRefuse() throws Exception {
		DemandInvestActivity screen = investScreen();
		EditText amount = (EditText) screen.findViewById(R.id.invest_amt_tv);
		View button = screen.findViewById(R.id.next_btn);
		assertTrue(!button.isEnabled());

		amount.setText("0");
		click(button);
		assertEquals("金额输入错误", ShadowToast.getTextOfLatestToast());
		amount.setText("50");
		click(button);
		assertEquals("活期乐最小转入金额为100元", ShadowToast.getTextOfLatestToast());
		amount.setText("60000");
		assertEquals("您当前最多可以转入49000元", ShadowToast.getTextOfLatestToast());
		assertTrue(!button.isEnabled());

		amount.setText("500");
		click(button);
		tradePassword("000000");
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		ShadowDialog.getLatestDialog().dismiss();
		assertEquals(new BigDecimal("5000.00"), user().balance);

		// over the balance: the shortfall is recharged with the bound card
		amount.setText("6000");
		assertEquals("余额不足，还需充值1000元", text(screen, R.id.btn_text));
		click(button);
		waitFor(() -> count("user_recharge") == 1);
		assertEquals("1000", last("user_recharge").params.get("cash"));
		assertEquals("1", last("user_recharge").params.get("auth_card_id"));
		assertEquals(new BigDecimal("1000.00"), user().current_cash);
	}

	@Test
	public void transferOutGoesBackToTheBalance() throws Exception {
		DemandRecordActivity account = account();
		click(account.findViewById(R.id.withdraw_btn));
		DemandWithdrawActivity out = openNext(DemandWithdrawActivity.class);
		waitFor(() -> text(out, R.id.demand_with_draw_tip).startsWith("当前"));
		assertEquals("当前活期乐持有金额1000.00元", text(out, R.id.demand_with_draw_tip));

		EditText amount = (EditText) out.findViewById(R.id.with_draw_amt_tv);
		amount.setText("1500");
		click(out.findViewById(R.id.next_btn));
		assertEquals("转出金额不能大于1000.00元", ShadowToast.getTextOfLatestToast());

		amount.setText("300");
		click(out.findViewById(R.id.next_btn));
		tradePassword("135790");
		waitFor(out::isFinishing);
		assertEquals("转出成功，资金已转入账户余额", ShadowToast.getTextOfLatestToast());
		assertEquals("300", last("current_invest_out").params.get("cash"));
		assertEquals(new BigDecimal("5300.00"), user().balance);
		assertEquals(new BigDecimal("700.00"), user().current_cash);
	}

	@Test
	public void accountUsesARateCoupon() throws Exception {
		DemandRecordActivity account = account();
		assertEquals("1,000.00元", text(account, R.id.assets_tv));
		assertEquals("昨日收益0.17元", text(account, R.id.detail_tip2));
		assertEquals("6.5", text(account, R.id.year_bonus_tv));
		assertEquals("2张", text(account, R.id.rate_ticket_tv));

		account.findViewById(R.id.add_rate_ticket_layout).performClick();
		ListView coupons = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.rate_coupon_list);
		coupons.getAdapter().getView(1, null, coupons).findViewById(R.id.bonus_check_box).performClick();
		tradePassword("135790");
		waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.rate_success_note1) != null);
		Dialog success = ShadowDialog.getLatestDialog();
		assertEquals("成功加息0.5%", ((TextView) success.findViewById(R.id.rate_success_note1)).getText().toString());
		assertEquals("302", last("demand_rate_pay").params.get("bonus_id"));
		assertTrue(user().current_coupons.get(1).used_day != null);

		waitFor(() -> "1张".equals(text(account, R.id.rate_ticket_tv)));
		assertTrue(text(account, R.id.extra_bonus_tv).startsWith("加息券加息0.5%使用中"));
	}

	@Test
	public void recordsOfTransfersAndInterest() throws Exception {
		DemandRecordActivity account = account();
		account.mRightTextView.performClick();
		DemandInvestRecordActivity transfers = openNext(DemandInvestRecordActivity.class);
		ListView list = (ListView) transfers.findViewById(R.id.participation_record_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("+1000.00元", ((TextView) row.findViewById(R.id.demand_change)).getText().toString());

		click(account.findViewById(R.id.all_profit));
		DemandInterestRecordActivity interest = openNext(DemandInterestRecordActivity.class);
		waitFor(() -> text(interest, R.id.sum_bonus_tv_two).length() > 0);
		assertEquals("0.51", text(interest, R.id.sum_bonus_tv_two));
		assertEquals(3, ((ListView) interest.findViewById(R.id.demand_detail_list)).getAdapter().getCount());
	}

	@Test
	public void bonusDetailWithoutInterestShowsNoRow() throws Exception {
		loginAs("13800000001");
		user().current_interests.clear();
		DemandBonusDetailActivity detail = open(DemandBonusDetailActivity.class, new Intent(app, DemandBonusDetailActivity.class));
		waitFor(() -> "0.00".equals(text(detail, R.id.sum_bonus_tv_two)));
		assertEquals(0, ((ListView) detail.findViewById(R.id.demand_detail_list)).getAdapter().getCount());
	}

	@Test
	public void gatewayRefusesASecondCouponWhileOneRuns() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		day.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		user().current_coupons.get(0).used_day = day.format(new Date());
		DemandInvestActivity screen = investScreen();
		assertEquals("1个加息券可使用", text(screen, R.id.selected_bonus));

		chooseFirstCoupon(screen);
		((EditText) screen.findViewById(R.id.invest_amt_tv)).setText("500");
		click(screen.findViewById(R.id.next_btn));
		tradePassword("135790");
		waitFor(() -> "已有加息券在使用中".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("302", last("current_invest").params.get("bonus_id"));
		assertNull(user().current_coupons.get(1).used_day);
		assertEquals(new BigDecimal("5000.00"), user().balance);
	}
}
