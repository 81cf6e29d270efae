package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.yintong.secure.service.PayService;

import gateway.GatewayState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Recharge with a new or a bound card (LianLian), my bank cards, WeChat recharge. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends AppFlowSupport {

	@Before
	public void bindPayService() {
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PayService.class),
				Robolectric.setupService(PayService.class).onBind(null));
	}

	@After
	public void resetPayStandIns() {
		PayService.setTestResult(null, null, null);
		WXAPIFactory.setTestSupportAPI(0);
	}

	/** A real-named user without cards (the second seed user after the attestation). */
	private GatewayState.User realNamedWithoutCard() {
		GatewayState.User user = gateway.state().user("13800000002");
		user.real_name = "李四";
		user.identity_card = "110101199202021234";
		return user;
	}

	/** Logs in, opens the assets tab and taps one of its rows; returns the screen it opens. */
	private Intent fromAssetsTab(String phone, int button, Class<?> opens) throws Exception {
		loginAs(phone);
		final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_my_fund).performClick();
		waitFor(() -> count("user_info") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(button).performClick();
		return started(opens);
	}

	/** The next started screen (of the class, when given), skipping others. */
	private Intent started(Class<?> cls) throws Exception {
		while (true) {
			Intent i = next();
			if (cls == null || cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Chooses a bank on the new-card screen: tip dialog, then the bank list. */
	private void chooseBank(ChargeByNewCardActivity screen, String bankName) throws Exception {
		waitFor(() -> count("bank_rechargeBanks") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		screen.findViewById(R.id.goto_bank_list_btn).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btn).performClick();
		ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (bankName.equals(((TextView) row.findViewById(android.R.id.text1)).getText().toString())) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no bank " + bankName);
	}

	private static <T extends View> T find(View v, Class<T> cls) {
		if (cls.isInstance(v)) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private ChargeByNewCardActivity newCardScreen() throws Exception {
		Intent intent = fromAssetsTab("13800000002", R.id.goto_charge_btn, ChargeByNewCardActivity.class);
		assertEquals("100", intent.getStringExtra("min_money"));
		return open(ChargeByNewCardActivity.class, intent);
	}

	@Test
	public void newCardRechargePaidCreditsTheBalanceAndBindsTheCard() throws Exception {
		GatewayState.User user = realNamedWithoutCard();
		ChargeByNewCardActivity screen = newCardScreen();
		chooseBank(screen, "工商银行");
		assertEquals("单笔限额50000元", text(screen, R.id.charge_tip2));
		type(screen, R.id.input_charge_amt_tv, "1000");
		type(screen, R.id.input_bank_card_number_tv, "6222020200998877665");
		PayService.setTestResult("0000", "交易成功", "SUCCESS");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();

		Intent success = started(ChargeSuccessActivity.class);
		ChargeSuccessActivity done = open(ChargeSuccessActivity.class, success);
		assertEquals("充值金额：1000元", text(done, R.id.success_amt_tv));
		assertEquals(new BigDecimal("1000.00"), user.balance);
		assertEquals("6222020200998877665", user.cards.get(0).card_number);
		assertEquals("paid", gateway.state().recharges().get(0).status);
		done.findViewById(R.id.goto_invest_list_btn).performClick();
		assertEquals("to_invest_list", started(MainActivity.class).getStringExtra("flag"));
	}

	@Test
	public void unpaidNewCardRechargeShowsThePayResultAndCreditsNothing() throws Exception {
		GatewayState.User user = realNamedWithoutCard();
		ChargeByNewCardActivity screen = newCardScreen();
		chooseBank(screen, "农业银行");
		type(screen, R.id.input_charge_amt_tv, "500");
		type(screen, R.id.input_bank_card_number_tv, "6228480012345678901");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();

		// the progress dialog is an AlertDialog too: wait for the pay result's dialog itself
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		assertEquals("未支付", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		assertFalse(screen.isFinishing());
		assertEquals("pending", gateway.state().recharges().get(0).status);
		assertEquals(0, user.balance.signum());
		assertTrue(user.cards.isEmpty());
	}

	@Test
	public void newCardMistakesAreRefused() throws Exception {
		realNamedWithoutCard();
		ChargeByNewCardActivity screen = newCardScreen();
		chooseBank(screen, "招商银行");
		type(screen, R.id.input_bank_card_number_tv, "6225880012345678");
		type(screen, R.id.input_charge_amt_tv, "50");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		assertEquals("最少充值100元", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.input_charge_amt_tv, "6000");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		assertEquals("该银行卡单笔充值限额为5000元", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.input_charge_amt_tv, "3000");
		type(screen, R.id.input_bank_card_number_tv, "62258800");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		assertEquals("银行卡格式有误，请重新输入", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("user_recharge"));
		// 20 digits pass the screen's check; the gateway takes 16-19
		type(screen, R.id.input_bank_card_number_tv, "62258800123456789012");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		waitFor(() -> "银行卡号有误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(gateway.state().recharges().isEmpty());
	}

	@Test
	public void boundCardRechargeFromTheAssetsTab() throws Exception {
		Intent intent = fromAssetsTab("13800000001", R.id.goto_charge_btn, ChargeByAuthedCardActivity.class);
		ChargeByAuthedCardActivity screen = open(ChargeByAuthedCardActivity.class, intent);
		assertEquals("工商银行", text(screen, R.id.bank_name));
		assertEquals("尾号 3445", text(screen, R.id.bank_info_tv));

		screen.findViewById(R.id.call_service_btn).performClick();
		Dialog service = ShadowDialog.getLatestDialog();
		assertTrue(service.isShowing());
		service.dismiss();

		// the assets tab hands on no limit, so the gateway's limit check answers
		type(screen, R.id.charge_amt_tv, "60000");
		screen.findViewById(R.id.charge_confirm_btn).performClick();
		waitFor(() -> "该银行卡单笔充值限额为50000元".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(gateway.state().recharges().isEmpty());
		type(screen, R.id.charge_amt_tv, "2000");
		PayService.setTestResult("0000", "交易成功", "SUCCESS");
		screen.findViewById(R.id.charge_confirm_btn).performClick();
		Intent success = started(ChargeSuccessActivity.class);
		assertEquals("2000", success.getStringExtra("chargeAmt"));
		GatewayState.User user = gateway.state().user("13800000001");
		assertEquals(new BigDecimal("7000.00"), user.balance);
		assertEquals("1", gateway.state().recharges().get(0).card_id);
		assertEquals(1, user.cards.size());
	}

	@Test
	public void myBankCardWithoutCardLeadsToTheNewCardRecharge() throws Exception {
		realNamedWithoutCard();
		Intent intent = fromAssetsTab("13800000002", R.id.goto_card_layout, MyBankCardActivity.class);
		MyBankCardActivity screen = open(MyBankCardActivity.class, intent);
		View tip = screen.findViewById(R.id.have_no_card_tip_tv);
		assertEquals(View.VISIBLE, tip.getVisibility());
		tip.performClick();
		Intent next = started(ChargeByNewCardActivity.class);
		assertEquals("my_card", next.getStringExtra("from"));
		assertEquals("0", next.getStringExtra("cash"));
	}

	@Test
	public void myBankCardShowsTheCardBoundByRecharge() throws Exception {
		Intent intent = fromAssetsTab("13800000001", R.id.goto_card_layout, MyBankCardActivity.class);
		MyBankCardActivity screen = open(MyBankCardActivity.class, intent);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.card_info_layout).getVisibility());
		assertEquals("工商银行", text(screen, R.id.bank_name));
		assertTrue(text(screen, R.id.bank_card_number).endsWith("3445"));
		assertEquals("张三", text(screen, R.id.bank_user_name));
	}

	@Test
	public void bankListsShowTheGatewaysBanks() throws Exception {
		loginAs("13800000001");
		// nothing in this version opens these two lists; they are opened here by class
		MyChargeBankListActivity charge = open(MyChargeBankListActivity.class, new Intent());
		final ListView chargeList = (ListView) charge.findViewById(R.id.bank_list);
		waitFor(() -> chargeList.getAdapter().getCount() == 4);
		MyBankListActivity withdraw = open(MyBankListActivity.class, new Intent());
		final ListView list = (ListView) withdraw.findViewById(R.id.bank_list);
		waitFor(() -> list.getAdapter().getCount() == 5);
		View row = list.getAdapter().getView(4, null, list);
		assertEquals("交通银行", ((TextView) row.findViewById(R.id.bank_name_tv)).getText().toString());
		list.performItemClick(row, 4, 4);
		Intent result = shadowOf(withdraw).getResultIntent();
		assertEquals("5", result.getStringExtra("bankId"));
		assertEquals("交通银行", result.getStringExtra("bankName"));
	}

	@Test
	public void weixinRechargeHandsThePrepayOrderToWeChat() throws Exception {
		loginAs("13800000001");
		// ChargeActivity is opened bare by PhoneChargeInvestActivity only; here with the extras
		// the assets tab gives the bound-card screen
		BankCardInfoModel card = new BankCardInfoModel();
		card.setId("1");
		card.setBankId("1");
		card.setCardName("工商银行");
		card.setCardNumber("3445");
		card.setLimit("50000");
		Intent intent = new Intent(app, ChargeActivity.class).putExtra("bank_info", card)
				.putExtra("min_money", "100").putExtra("cash", "0");
		ChargeActivity screen = open(ChargeActivity.class, intent);
		type(screen, R.id.charge_amt_tv, "500");
		screen.findViewById(R.id.goto_weixin_list_btn1).performClick();
		screen.findViewById(R.id.charge_confirm_btn).performClick();
		assertEquals("微信版本不支持支付功能", ShadowToast.getTextOfLatestToast());

		WXAPIFactory.setTestSupportAPI(0x22000001);
		NoDoubleClickUtils.initLastClickTime();
		screen.findViewById(R.id.charge_confirm_btn).performClick();
		waitFor(() -> WXAPIFactory.payRequests().size() == 1);
		PayReq req = WXAPIFactory.payRequests().get(0);
		GatewayState.Recharge order = gateway.state().recharges().get(0);
		assertEquals("wx" + order.no_order, req.prepayId);
		assertEquals("Sign=WXPay", req.packageValue);
		assertEquals(new BigDecimal("500"), order.cash);
		assertEquals("pending", order.status);
		assertEquals(new BigDecimal("5000.00"), gateway.state().user("13800000001").balance);
	}
}
