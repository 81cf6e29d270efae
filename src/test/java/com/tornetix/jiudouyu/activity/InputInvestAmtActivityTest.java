package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.find;
import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.next;
import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.text;
import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.waitForNext;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Investing from the details: amount, bonus, agreement, trade password, result. */
@RunWith(RobolectricTestRunner.class)
public class InputInvestAmtActivityTest extends GatewayTestSupport {

	@Test
	public void investWithCashBonusMovesMoneyAndShowsResult() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		Activity amt = openFromDetails("101", "1");
		assertEquals("847,700.00", text(amt, R.id.remain_amt));
		type(amt, "1000");
		waitFor(() -> text(amt, R.id.expect_profit).contains("23.42"));
		amt.findViewById(R.id.invest_agreement).performClick();
		Intent agreement = waitForNext(AgreementWebViewActivity.class);
		assertTrue(agreement.getStringExtra("url").contains("出借人：张三</p><p>项目：九斗鱼-季度盈001期</p><p>出借金额：1000元"));

		chooseBonus(amt, 0);
		assertEquals("现金红包-¥50--投资满1000元可用", text(amt, R.id.selected_bonus));

		assertNotNull(find(pay(amt, "135790"), "余额支付950.0元(红包抵扣50元)"));
		Activity success = Robolectric.buildActivity(InvestSuccessActivity.class, waitForNext(InvestSuccessActivity.class)).setup().get();
		assertEquals("成功投资1000.00元", text(success, R.id.success_amt));
		assertEquals("23.42元", text(success, R.id.success_bonus));
		assertNotNull(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "已使用注册红包抵扣50.00元，余额支付950.00元"));

		assertEquals(new BigDecimal("4050.00"), user.balance);
		assertEquals(new BigDecimal("153300.00"), gateway.state().project("101").invested);
		GatewayState.Investment inv = user.investments.get(2);
		assertEquals("101 1000", inv.project_id + " " + inv.cash);
		assertEquals(inv.id, user.bonuses.get(0).invest_id);
	}

	@Test
	public void rateCouponsExtraInterestIsPaidWithTheRefund() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		Activity amt = openFromDetails("101", "1");
		type(amt, "2000");
		chooseBonus(amt, 1);
		waitFor(() -> text(amt, R.id.bonus_rate_tv).contains("7.39"));
		pay(amt, "135790");
		waitForNext(InvestSuccessActivity.class);

		// once due (it runs 90 days), the refund pays 2000 + 46.84 interest + the coupon's 7.39
		user.investments.get(2).time = "2016-01-01 10:00:00";
		Robolectric.buildActivity(InvestRecordDetailActivity.class,
				new Intent().putExtra("project_id", "101")).setup();
		waitFor(() -> count("records_info") == 1);
		assertEquals(new BigDecimal("5054.23"), user.balance);
	}

	@Test
	public void debtIsTakenWhole() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		Activity amt = openFromDetails("301", "3");
		assertEquals("3000.00", text(amt, R.id.invest_amt_tv));
		pay(amt, "135790");
		waitForNext(InvestSuccessActivity.class);
		assertEquals(new BigDecimal("2000.00"), user.balance);
		assertEquals("fullscale", gateway.state().project("301").status(System.currentTimeMillis()));
	}

	@Test
	public void debtShortfallIsRoundedUpToWholeYuan() throws Exception {
		loginAs("13800000001").balance = new BigDecimal("2999.50");
		InvestItemDetailActivityTest.open("301", "3").findViewById(R.id.invest_btn).performClick();
		Activity amt = Robolectric.buildActivity(InputInvestAmtActivity.class, waitForNext(InputInvestAmtActivity.class)).setup().get();
		waitFor(() -> text(amt, R.id.balance_amt).equals("2,999.50"));
		// half a yuan short: a whole yuan is to be recharged
		assertEquals("余额不足，还需充值1元", text(amt, R.id.invest_btn_tv));
	}

	@Test
	public void refusesAmountUnderMinimumAndWrongPasswordAndAsksToRechargeWhenShort() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		Activity amt = openFromDetails("101", "1");
		type(amt, "1000");
		type(amt, "500");
		assertEquals("最小起投金额1000元", text(amt, R.id.invest_btn_tv));
		amt.findViewById(R.id.goto_input_pwd_btn).performClick();
		assertEquals("最小起投金额1000元", ShadowToast.getTextOfLatestToast());

		type(amt, "2000");
		pay(amt, "123456");
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(new BigDecimal("5000.00"), user.balance);
		assertEquals(2, user.investments.size());

		ShadowDialog.getLatestDialog().dismiss();
		type(amt, "5050");
		assertEquals("余额不足还需充值50元", text(amt, R.id.invest_btn_tv));
		NoDoubleClickUtils.initLastClickTime();
		amt.findViewById(R.id.goto_input_pwd_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog().isShowing()
				&& find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "单笔充值金额不能低于100元") != null);
	}

	/** The amount page as the details' 立即抢购 opens it (after get_user_verify_status), loaded. */
	private Activity openFromDetails(String projectId, String type) throws Exception {
		InvestItemDetailActivityTest.open(projectId, type).findViewById(R.id.invest_btn).performClick();
		Activity amt = Robolectric.buildActivity(InputInvestAmtActivity.class, waitForNext(InputInvestAmtActivity.class)).setup().get();
		waitFor(() -> text(amt, R.id.balance_amt).equals("5,000.00") && count("get_invest_percent") == 1
				&& (!"1".equals(type) || count("user_usable_bonus") == 1 && !text(amt, R.id.remain_amt).isEmpty()));
		return amt;
	}

	/** Picks the usable bonus at position on the bonus screen that 选择红包 opens. */
	private static void chooseBonus(Activity amt, int position) {
		NoDoubleClickUtils.initLastClickTime();
		amt.findViewById(R.id.goto_bonus_btn).performClick();
		Intent choose = next(InvestmentBonusActivity.class);
		Activity bonuses = Robolectric.buildActivity(InvestmentBonusActivity.class, choose).setup().get();
		((ListView) bonuses.findViewById(R.id.bonus_lv)).performItemClick(null, position, position);
		shadowOf(amt).receiveResult(choose, shadowOf(bonuses).getResultCode(), shadowOf(bonuses).getResultIntent());
	}

	private static void type(Activity amt, String amount) {
		((EditText) amt.findViewById(R.id.invest_amt_tv)).setText(amount);
	}

	/** 立即投资, then the trade password in the dialog and 确定; returns the dialog's view. */
	private static View pay(Activity amt, String password) {
		NoDoubleClickUtils.initLastClickTime();
		amt.findViewById(R.id.goto_input_pwd_btn).performClick();
		View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) find(card, "请输入交易密码")).setText(password);
		find(card, "确定").performClick();
		return card;
	}
}
