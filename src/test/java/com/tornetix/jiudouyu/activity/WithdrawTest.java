package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;
import com.tornetix.jiudouyu.data.WithdrawCardModel;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Withdrawing from the assets tab to a bound or a new card; the withdrawal records. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends AppFlowSupport {

	/** Logs in, opens the assets tab and taps its withdraw button; returns the screen it opens. */
	private Intent withdrawFromAssetsTab(String phone, Class<?> opens) throws Exception {
		loginAs(phone);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_my_fund).performClick();
		waitFor(() -> count("user_info") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.goto_withdraw_btn).performClick();
		return started(opens);
	}

	/** The next started screen of the class, skipping others. */
	private Intent started(Class<?> cls) throws Exception {
		while (true) {
			Intent i = next();
			if (cls.getName().equals(i.getComponent().getClassName())) {
				return i;
			}
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static <T extends View> T find(View v, Class<T> cls, String text) {
		if (cls.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) {
			return cls.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), cls, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Confirms the amount on the confirm screen; returns the fee dialog pre_withdraw brings. */
	private View confirm(WithDrawConfirmActivity screen, String amount) throws Exception {
		type(screen, R.id.invest_amt_tv, amount);
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.go_on_withdraw_btn) != null);
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	/** Goes on from the fee dialog and enters the trade password. */
	private static void tradePassword(View feeDialog, String password) {
		feeDialog.findViewById(R.id.go_on_withdraw_btn).performClick();
		View pwd = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(pwd, EditText.class, null).setText(password);
		find(pwd, TextView.class, "确定").performClick();
	}

	@Test
	public void withdrawToTheBoundCardFromTheAssetsTab() throws Exception {
		Intent intent = withdrawFromAssetsTab("13800000001", WithDrawConfirmActivity.class);
		assertEquals("authcard", intent.getStringExtra("type"));
		WithDrawConfirmActivity screen = open(WithDrawConfirmActivity.class, intent);
		assertEquals("工商银行", text(screen, R.id.bank_name));
		assertEquals("尾号3445", text(screen, R.id.my_selected_bank_tv));
		assertEquals("账户可提余额 5000.00元", text(screen, R.id.can_withdraw_amt));
		screen.findViewById(R.id.withdraw_info).performClick();
		assertTrue(text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.textView).startsWith("提现申请后T+1个工作日到账"));

		View fee = confirm(screen, "500");
		assertEquals("提现手续费: 0.00元", text(fee, R.id.tax_tv));
		assertEquals("实际到账: 500.00元", text(fee, R.id.act_withdraw_tv));
		assertEquals("剩余免费提现次数: 2次", text(fee, R.id.left_free_count));
		tradePassword(fee, "135790");

		WithdrawSuccessActivity done = open(WithdrawSuccessActivity.class, started(WithdrawSuccessActivity.class));
		assertEquals("500.00元申请提现成功", text(done, R.id.success_amt));
		assertEquals("500.00元", text(done, R.id.success_act_amount));
		assertEquals("工商银行(尾号3445)", text(done, R.id.success_bank_card));
		GatewayState.User user = gateway.state().user("13800000001");
		assertEquals(new BigDecimal("4500.00"), user.balance);
		GatewayState.Withdrawal w = user.withdrawals.get(1);
		assertEquals("1", w.card_id);
		assertEquals(new BigDecimal("500"), w.cash);
	}

	@Test
	public void newCardAddedFromTheAssetsTabAndChosenOnTheConfirmScreen() throws Exception {
		GatewayState.User user = gateway.state().user("13800000001");
		user.cards.clear();
		Intent intent = withdrawFromAssetsTab("13800000001", WithDrawBankByNewCardActivity.class);
		WithDrawBankByNewCardActivity add = open(WithDrawBankByNewCardActivity.class, intent);
		waitFor(() -> count("bank_withDrawBanks") == 1);
		shadowOf(Looper.getMainLooper()).idle();
		add.findViewById(R.id.goto_bank_list_btn).performClick();
		ListView banks = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
		banks.performItemClick(null, 3, 3);
		assertEquals("招商银行", text(add, R.id.my_selected_bank_tv));
		type(add, R.id.input_bank_card_number_tv, "6225880012345678");
		add.findViewById(R.id.new_bank_card_next_btn).performClick();

		Intent confirm = started(WithDrawConfirmActivity.class);
		assertEquals("card", confirm.getStringExtra("type"));
		assertEquals("5000.00", confirm.getStringExtra("available_money"));
		assertEquals("6225880012345678", user.withdraw_cards.get(0).card_number);
		WithDrawConfirmActivity screen = open(WithDrawConfirmActivity.class, confirm);
		assertEquals("尾号5678", text(screen, R.id.my_selected_bank_tv));

		assertEquals("招商银行", text(screen, R.id.bank_name));

		// a second card, of another bank, was added meanwhile; it heads the picker's list
		GatewayState.Card other = new GatewayState.Card();
		other.id = "99";
		other.bank_id = "5";
		other.card_number = "6222600012347890";
		user.withdraw_cards.add(other);
		screen.findViewById(R.id.goto_bank_list_btn).performClick();
		Intent choose = started(ChooseWithdrawCardActivity.class);
		ChooseWithdrawCardActivity chooser = open(ChooseWithdrawCardActivity.class, choose);
		ListView cards = (ListView) chooser.findViewById(R.id.withdraw_card_list);
		waitFor(() -> cards.getAdapter().getCount() == 2);
		cards.performItemClick(null, 0, 0);
		Intent picked = shadowOf(chooser).getResultIntent();
		assertEquals("99", ((WithdrawCardModel) picked.getSerializableExtra("bank")).getId());
		shadowOf(screen).receiveResult(choose, 0, picked);
		assertEquals("交通银行(尾号7890)", text(screen, R.id.my_selected_bank_tv));
		assertEquals("交通银行", text(screen, R.id.bank_name));
	}

	@Test
	public void amountsAndPasswordsTheFlowRefuses() throws Exception {
		WithDrawConfirmActivity screen = open(WithDrawConfirmActivity.class,
				withdrawFromAssetsTab("13800000001", WithDrawConfirmActivity.class));
		type(screen, R.id.invest_amt_tv, "5000.01");
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		assertEquals("提现金额不能大于账户余额", ShadowToast.getTextOfLatestToast());
		type(screen, R.id.invest_amt_tv, "99.99");
		NoDoubleClickUtils.initLastClickTime();
		screen.findViewById(R.id.new_bank_card_next_btn).performClick();
		assertEquals("最少提现100元", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("pre_withdraw"));

		tradePassword(confirm(screen, "100"), "000000");
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		GatewayState.User user = gateway.state().user("13800000001");
		assertEquals(new BigDecimal("5000.00"), user.balance);
		assertEquals(1, user.withdrawals.size());
	}

	@Test
	public void confirmingAfterThePickerIsLeftWithNoCardAsksForACard() throws Exception {
		GatewayState.User user = gateway.state().user("13800000001");
		user.cards.clear();
		GatewayState.Card added = new GatewayState.Card();
		added.id = "99";
		added.bank_id = "5";
		added.card_number = "6222600012347890";
		user.withdraw_cards.add(added);
		WithDrawConfirmActivity screen = open(WithDrawConfirmActivity.class,
				withdrawFromAssetsTab("13800000001", WithDrawConfirmActivity.class));
		// the card picker is left by its back arrow: no card is chosen any more
		screen.findViewById(R.id.goto_bank_list_btn).performClick();
		Intent choose = started(ChooseWithdrawCardActivity.class);
		ChooseWithdrawCardActivity chooser = open(ChooseWithdrawCardActivity.class, choose);
		chooser.findViewById(R.id.topbar_leftimage).performClick();
		shadowOf(screen).receiveResult(choose, 0, shadowOf(chooser).getResultIntent());

		confirm(screen, "500").findViewById(R.id.go_on_withdraw_btn).performClick();
		assertEquals("请选择提现银行卡", ShadowToast.getTextOfLatestToast());
		settle();
		assertEquals(0, count("user_withdraw"));
		assertEquals(new BigDecimal("5000.00"), user.balance);
	}

	@Test
	public void withdrawalRecordsNewestFirst() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		GatewayState.Withdrawal today = new GatewayState.Withdrawal();
		today.cash = new BigDecimal("300.00");
		SimpleDateFormat beijing = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		beijing.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		today.time = beijing.format(new Date());
		user.withdrawals.add(today);
		WithdrawRecordActivity screen = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.withdraw_record_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("300.00元", text(first, R.id.amount_tv));
		assertEquals("(处理中)", text(first, R.id.status_tv));
		assertEquals("T+1日到账(节假日顺延)", text(first, R.id.arrive_date_tv));
		View second = list.getAdapter().getView(1, null, list);
		assertEquals("10234.25元", text(second, R.id.amount_tv));
		assertEquals("(提现成功)", text(second, R.id.status_tv));
		assertTrue(text(second, R.id.arrive_date_tv).startsWith("到账日"));
		assertFalse(screen.mProgressDialog.isShowing());
	}
}
