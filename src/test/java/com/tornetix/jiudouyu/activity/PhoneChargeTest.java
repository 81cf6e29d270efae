package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Phone top-up. No current screen opens it (only the older assets tab MyFundFragment,
 * left out of the build, did), so it is opened as that tab opened it: with the "Balance" extra.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneChargeTest extends AppFlowSupport {

	/** The top-up screen as MyFundFragment opened it, with its price list loaded. */
	private PhoneChargeActivity openTopUp(GatewayState.User user) throws Exception {
		PhoneChargeActivity screen = open(PhoneChargeActivity.class,
				new Intent(app, PhoneChargeActivity.class).putExtra("Balance", user.balance.toPlainString()));
		final ListView list = (ListView) screen.findViewById(R.id.listView_charge_show);
		waitFor(() -> list.getAdapter().getCount() == 4 && screen.findViewById(R.id.phoneCharge_btn).isEnabled());
		return screen;
	}

	/** The confirm screen with the extras the top-up screen gives it. */
	private PhoneChargeInvestActivity openConfirm(String phone, String charge, String real, String balance) {
		return open(PhoneChargeInvestActivity.class, new Intent(app, PhoneChargeInvestActivity.class)
				.putExtra("phone", phone).putExtra("charge", charge).putExtra("real", real).putExtra("Balance", balance));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void pay(Activity confirm, String password) {
		type(confirm, R.id.input_amt_etv, password);
		NoDoubleClickUtils.initLastClickTime();
		confirm.findViewById(R.id.phoneNum_Pay_btn).performClick();
	}

	@Test
	public void topsUpTheAccountNumberFromTheBalance() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		PhoneChargeActivity screen = openTopUp(user);
		assertEquals("13800000001", text(screen, R.id.phoneNum_etv));
		assertEquals("10元", text(screen, R.id.phoneNum_money));
		ListView list = (ListView) screen.findViewById(R.id.listView_charge_show);
		assertEquals("(售价49.80元)", ((TextView) list.getAdapter().getView(2, null, list)
				.findViewById(R.id.phone_real)).getText().toString());
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		assertEquals("专享价：49.80元", text(screen, R.id.phoneNum_discountPrice));
		screen.findViewById(R.id.phoneCharge_btn).performClick();

		Intent toConfirm = next();
		assertOpens(PhoneChargeInvestActivity.class, toConfirm);
		PhoneChargeInvestActivity confirm = open(PhoneChargeInvestActivity.class, toConfirm);
		assertEquals("13800000001", text(confirm, R.id.total_pay_tv));
		assertEquals("50元", text(confirm, R.id.balance_pay_tv));
		assertEquals("49.80元", text(confirm, R.id.bonus_pay_tv));
		assertEquals("5000.00元", text(confirm, R.id.available_balance_tv));
		pay(confirm, "135790");

		Intent toSuccess = next();
		assertOpens(PhoneChargeSuccessActivity.class, toSuccess);
		PhoneChargeSuccessActivity success = open(PhoneChargeSuccessActivity.class, toSuccess);
		assertEquals("13800000001", text(success, R.id.phone_number_show));
		assertEquals("50元", text(success, R.id.phone_charge_show));
		assertEquals("49.80元", text(success, R.id.phone_real_charge_show));
		success.findViewById(R.id.phoneCharge_Suc_btn).performClick();
		assertOpens(MainActivity.class, next());

		assertEquals(new BigDecimal("4950.20"), user.balance);
		GatewayState.PhoneRecharge r = user.phone_recharges.get(0);
		assertEquals("13800000001", r.phone);
		assertEquals("50", r.face_value);
		assertEquals(new BigDecimal("49.80"), r.price);
		GatewayState.FundRecord f = user.funds.get(user.funds.size() - 1);
		assertEquals("话费充值", f.type);
		assertEquals(new BigDecimal("-49.80"), f.cash);
	}

	@Test
	public void aNumberTypedAfterATappedRowChargesTheDefaultPriceShown() throws Exception {
		PhoneChargeActivity screen = openTopUp(loginAs("13800000001"));
		ListView list = (ListView) screen.findViewById(R.id.listView_charge_show);
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		// an empty phone book, which the screen looks the typed number up in
		shadowOf(app.getContentResolver()).setCursor(new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return false;
			}
		});
		type(screen, R.id.phoneNum_etv, "13900000002");
		screen.findViewById(R.id.goto_amount_btn).performClick();
		waitFor(() -> count("phone_price_list") == 2 && screen.findViewById(R.id.phoneCharge_btn).isEnabled());
		assertEquals("10元", text(screen, R.id.phoneNum_money));
		screen.findViewById(R.id.phoneCharge_btn).performClick();

		PhoneChargeInvestActivity confirm = open(PhoneChargeInvestActivity.class, next());
		assertEquals("13900000002", text(confirm, R.id.total_pay_tv));
		assertEquals("10元", text(confirm, R.id.balance_pay_tv));
		assertEquals("9.98元", text(confirm, R.id.bonus_pay_tv));
	}

	@Test
	public void malformedPhoneNumberIsRefusedBeforeAnyRequest() throws Exception {
		loginAs("13800000001");
		PhoneChargeActivity screen = openTopUp(gateway.state().user("13800000001"));
		type(screen, R.id.phoneNum_etv, "12345678901");
		assertFalse(screen.findViewById(R.id.phoneCharge_btn).isEnabled());
		assertEquals("点击查询价格", text(screen, R.id.phoneNum_money));
		screen.findViewById(R.id.goto_amount_btn).performClick();
		assertEquals("请选择有效的手机号码", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(1, count("phone_price_list"));
	}

	@Test
	public void refusesABadPasswordAndAShortBalance() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		PhoneChargeInvestActivity confirm = openConfirm("13800000001", "100", "99.50", "5000.00");
		pay(confirm, "12");
		assertEquals("您输入的密码格式有误,请重新输入6-18位密码", ShadowToast.getTextOfLatestToast());
		pay(confirm, "000000");
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));

		user.balance = new BigDecimal("50.00");
		pay(confirm, "135790");
		waitFor(() -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, count("phone_recharge"));
		assertEquals(new BigDecimal("50.00"), user.balance);
		assertTrue(user.phone_recharges.isEmpty());
		confirm.findViewById(R.id.goto_charge_btn).performClick();
		assertOpens(ChargeActivity.class, next());
	}
}
