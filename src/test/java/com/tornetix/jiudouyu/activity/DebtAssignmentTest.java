package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Debt assignment (user_credit_assign, user_pre_credit_assign, ...) and its sale. */
@RunWith(RobolectricTestRunner.class)
public class DebtAssignmentTest extends GatewayTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void assignedInvestmentIsListedAndTakenByAnotherUser() throws Exception {
		GatewayState.User seller = loginAs("13800000001");
		heldDays(seller, 40);
		// the assets tab's 债权转让 starts it without extras
		ExpandableListView groups = debtScreen();
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		assertEquals("1笔", text(adapter.getGroupView(0, true, null, groups), R.id.debt_counts));
		View can = adapter.getChildView(0, 0, false, null, groups);
		assertEquals("九斗鱼-季度盈001期", text(can, R.id.debt_item_name));
		can.findViewById(R.id.debt_lable_tv).performClick();
		EnsureAssignmentActivity ensure = open(EnsureAssignmentActivity.class);
		waitFor(() -> "10,000.00 元".equals(text(ensure, R.id.assignment_principal)));
		assertEquals("50.00 元", text(ensure, R.id.handling_charge));
		((EditText) ensure.findViewById(R.id.ensure_rate_et)).setText("2.5");
		assertEquals("9750.0 元", text(ensure, R.id.assignment_price));
		ensure.findViewById(R.id.assignment_verify).performClick();
		password("135790");
		DebtSucessActivity success = open(DebtSucessActivity.class);
		assertEquals("债转-季度盈001期-03", text(success, R.id.debt_sucess_projiectId_tv));
		assertEquals("9700.00元", text(success, R.id.success_bonus));
		GatewayState.Project debt = gateway.state().project("303");
		assertEquals("2.5", debt.discount_rate);
		assertEquals(0, new BigDecimal("10000").compareTo(debt.amount));
		assertEquals("doing", seller.assignments.get(0).status);
		// the debt screen reloads: now 转让中
		waitFor(() -> "1笔".equals(text(adapter.getGroupView(1, true, null, groups), R.id.debt_counts)));

		// another user finds it among the assign projects and takes it whole
		GatewayState.User buyer = gateway.state().user("13800000002");
		buyer.real_name = "李四";
		buyer.trade_password = "246810";
		buyer.balance = new BigDecimal("20000.00");
		loginAs("13800000002");
		Activity more = Robolectric.buildActivity(MoreInvestListActivity.class,
				new Intent(app, MoreInvestListActivity.class).putExtra("flag", "assign_project")).setup().get();
		ListView list = find(more.getWindow().getDecorView(), ListView.class);
		waitFor(() -> position(list, "债转-季度盈001期-03") >= 0);
		NoDoubleClickUtils.initLastClickTime();
		list.performItemClick(null, position(list, "债转-季度盈001期-03"), 0);
		InvestItemDetailActivity detail = open(InvestItemDetailActivity.class);
		waitFor(() -> detail.model != null);
		NoDoubleClickUtils.initLastClickTime();
		detail.findViewById(R.id.invest_btn).performClick();
		InputInvestAmtActivity amount = open(InputInvestAmtActivity.class);
		waitFor(() -> "立即投资".equals(text(amount, R.id.invest_btn_tv)));
		NoDoubleClickUtils.initLastClickTime();
		amount.findViewById(R.id.goto_input_pwd_btn).performClick();
		password("246810");
		open(InvestSuccessActivity.class);
		assertEquals("done", seller.assignments.get(0).status);
		// 10000 less 2.5% less the 0.5% fee
		assertEquals("14700.00", seller.balance.toPlainString());
		assertEquals(1, seller.investments.size());
		assertEquals("10000.00", buyer.balance.toPlainString());
		assertEquals("303", buyer.investments.get(0).project_id);
	}

	@Test
	public void rulesRateAndTradePasswordAreCheckedAndAnAssignmentCanBeCancelled() throws Exception {
		GatewayState.User seller = loginAs("13800000001");
		// held 20 days: not yet assignable
		ExpandableListView groups = debtScreen();
		ExpandableListAdapter adapter = groups.getExpandableListAdapter();
		assertEquals("0笔", text(adapter.getGroupView(0, true, null, groups), R.id.debt_counts));

		heldDays(seller, 40);
		EnsureAssignmentActivity ensure = Robolectric.buildActivity(EnsureAssignmentActivity.class,
				new Intent(app, EnsureAssignmentActivity.class).putExtra("id", "2")).setup().get();
		waitFor(() -> "10,000.00 元".equals(text(ensure, R.id.assignment_principal)));
		EditText rate = (EditText) ensure.findViewById(R.id.ensure_rate_et);
		rate.setText("12");
		assertEquals("折让率在0.0%~10.0%之间", ShadowToast.getTextOfLatestToast());
		assertFalse(ensure.findViewById(R.id.assignment_verify).isEnabled());
		rate.setText("1.5");
		ensure.findViewById(R.id.assignment_verify).performClick();
		password("135790");
		open(DebtSucessActivity.class);
		waitFor(() -> "1笔".equals(text(adapter.getGroupView(1, true, null, groups), R.id.debt_counts)));

		// 取消转让: a wrong trade password is refused, the right one takes it off sale
		View doing = adapter.getChildView(1, 0, false, null, groups);
		assertEquals("折让率 1.5%", text(doing, R.id.debt_bonus_tv));
		doing.findViewById(R.id.debt_lable_tv).performClick();
		password("000000");
		waitFor(() -> "交易密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("doing", seller.assignments.get(0).status);
		password("135790");
		waitFor(() -> "已取消债权转让".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("cancelled", seller.assignments.get(0).status);
		assertNull(gateway.state().project("303"));
		waitFor(() -> "1笔".equals(text(adapter.getGroupView(0, true, null, groups), R.id.debt_counts)));
	}

	/** Makes the user's running investment (id 2, 10000 in project 101) days old. */
	private static void heldDays(GatewayState.User user, int days) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		f.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
		user.investments.get(1).time = f.format(new Date(System.currentTimeMillis() - days * 86400000L));
	}

	private ExpandableListView debtScreen() throws Exception {
		DebtAssignmentActivity screen = Robolectric.buildActivity(DebtAssignmentActivity.class).setup().get();
		ExpandableListView groups = (ExpandableListView) screen.findViewById(R.id.debt_expand_list);
		waitFor(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
		return groups;
	}

	/** Types the trade password into InputTraderPwdDialog2 and confirms. */
	private static void password(String password) throws Exception {
		View card = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		find(card, EditText.class).setText(password);
		View confirm = InvestItemDetailActivityTest.find(card, "确定");
		waitFor(confirm::isEnabled);
		confirm.performClick();
	}

	/** Waits for the next screen started, checks its class and opens it with the Intent it got. */
	private <T extends Activity> T open(Class<T> cls) throws Exception {
		waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static int position(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			TextView title = (TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_item_name_tv);
			if (title != null && name.equals(title.getText().toString())) {
				return i;
			}
		}
		return -1;
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View root, Class<T> cls) {
		if (cls.isInstance(root)) {
			return (T) root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				T found = find(((ViewGroup) root).getChildAt(i), cls);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}
}
