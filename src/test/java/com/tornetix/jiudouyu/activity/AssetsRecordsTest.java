package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.BalanceDetailAdapter;
import com.tornetix.jiudouyu.data.RefundPlanItemModel;
import com.tornetix.jiudouyu.data.RepaymentSumModel;
import com.tornetix.jiudouyu.view.PaymentYearView;

import gateway.GatewayState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The screens the assets tab opens: fund records, investment records, repayment plan, yesterday's interest. */
@RunWith(RobolectricTestRunner.class)
public class AssetsRecordsTest extends GatewayTestSupport {
	private final Application app = RuntimeEnvironment.getApplication();

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static <T extends Activity> T open(Class<T> cls, Intent intent) {
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private <T extends Activity> T open(Class<T> cls) {
		return open(cls, new Intent(app, cls));
	}

	/** What the list does when the user scrolls to its last row and lets go. */
	private static void scrollToBottom(ListView list) {
		AbsListView.OnScrollListener l = shadowOf(list).getOnScrollListener();
		int n = list.getAdapter().getCount();
		l.onScroll(list, n - 1, 1, n);
		l.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void fundRecordsComePageByPage() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		for (int i = 0; i < 20; i++) {
			user.balance = user.balance.add(BigDecimal.TEN);
			user.recordFund("充值", BigDecimal.TEN);
		}
		MyAccountBanlanceDetailActivity a = open(MyAccountBanlanceDetailActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.pinnedSectionListView1);
		final BalanceDetailAdapter adapter = (BalanceDetailAdapter) list.getAdapter();
		waitFor(() -> adapter.getCount() > 0);
		// the 20 newest records under the header of this month
		assertEquals(21, adapter.getCount());
		View newest = adapter.getView(1, null, list);
		assertEquals("+10.00元", text(newest, R.id.balance_change_amt_tv));
		assertEquals("余额5200.00元", text(newest, R.id.balance_amt_tv));

		scrollToBottom(list);
		waitFor(() -> count("fund_history") == 2 && adapter.getCount() > 21);
		assertEquals("2", gateway.requests().get(gateway.requests().size() - 1).params.get("p"));
		int records = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			records += adapter.getItem(i).getShowType() == 0 ? 1 : 0;
		}
		assertEquals(user.funds.size(), records);
		View oldest = adapter.getView(adapter.getCount() - 1, null, list);
		assertEquals("充值", adapter.getItem(adapter.getCount() - 1).getType());
		assertEquals("余额26000.00元", text(oldest, R.id.balance_amt_tv));
	}

	@Test
	public void investRecordsOpenTheDetailOfTheirProject() throws Exception {
		loginAs("13800000001");
		InvestRecordActivity a = open(InvestRecordActivity.class);
		final ListView list = (ListView) a.findViewById(R.id.jsx_record_list);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
		assertEquals("已完结1个项目", text(a, R.id.finished_amt));
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("九斗鱼-季度盈001期", text(row, R.id.jsx_item_name));

		list.performItemClick(row, 1, 1);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals("101", detail.getStringExtra("project_id"));
		final InvestRecordDetailActivity d = open(InvestRecordDetailActivity.class, detail);
		waitFor(() -> "20000.00 元".equals(text(d, R.id.detailRec_invest_totalTxv)));
		assertEquals("NO. 101 九斗鱼-季度盈001期", text(d, R.id.detailRec_titleTxv));
		assertEquals("90天", text(d, R.id.detailRec_invest_time_noteTxv));
		assertEquals("10234.24 元", text(d, R.id.detailRec_refund_total));
		assertEquals("10234.24 元", text(d, R.id.detailRec_refunding_cash));
		ListAdapter refunds = ((ListView) d.findViewById(R.id.recDetailRec_lV)).getAdapter();
		assertEquals(2, refunds.getCount());
		assertEquals("已回款", text(refunds.getView(0, null, null), R.id.investItem_StatusTxv));
		assertEquals("待回款", text(refunds.getView(1, null, null), R.id.investItem_StatusTxv));

		a.findViewById(R.id.finished_layout).performClick();
		FinishedJSXRecordActivity f = open(FinishedJSXRecordActivity.class, shadowOf(app).getNextStartedActivity());
		final ListView done = (ListView) f.findViewById(R.id.finished_jsx_record_list);
		waitFor(() -> done.getAdapter().getCount() == 2);
		assertEquals("invested", gateway.requests().get(gateway.requests().size() - 1).params.get("type"));
	}

	@Test
	public void paymentPlanShowsTheRefundsOfTheMonthPicked() throws Exception {
		loginAs("13800000001");
		final PaymentPlanActivity a = open(PaymentPlanActivity.class);
		waitFor(() -> text(a, R.id.refund_sum_tv).startsWith("当月回款"));
		// the running investment (20 days ago) is paid back 1 + 90 days after it was made
		Calendar due = Calendar.getInstance(TimeZone.getTimeZone("GMT+8:00"));
		due.add(Calendar.DATE, 71);
		ViewPager pager = (ViewPager) a.findViewById(R.id.my_fund_viewPager);
		GridView grid = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.payment_year_tv).equals(due.get(Calendar.YEAR) + "年")) {
				grid = (GridView) pager.getChildAt(i).findViewById(R.id.payment_year_gridview);
			}
		}
		int month = due.get(Calendar.MONTH);
		grid.performItemClick(grid.getAdapter().getView(month, null, grid), month, month);
		assertEquals("当月回款10234.24元", text(a, R.id.refund_sum_tv));
		ExpandableListAdapter groups = ((ExpandableListView) a.findViewById(R.id.refund_plan_expand_list)).getExpandableListAdapter();
		assertEquals("待回款", groups.getGroup(0));
		RefundPlanItemModel refund = (RefundPlanItemModel) groups.getChild(0, 0);
		assertEquals("九斗鱼-季度盈001期", refund.getName());
		assertEquals("本金+收益", text(groups.getChildView(0, 0, true, null, null), R.id.payment_type_tv));
	}

	@Test
	public void yearViewShowsACellForEachMonthGiven() {
		ArrayList<RepaymentSumModel> sums = new ArrayList<RepaymentSumModel>();
		for (int month = 1; month <= 2; month++) {
			RepaymentSumModel sum = new RepaymentSumModel();
			sum.setMonth(String.valueOf(month));
			sum.setTotal("100.00");
			sums.add(sum);
		}
		GridView grid = (GridView) new PaymentYearView(app, sums).findViewById(R.id.payment_year_gridview);
		assertEquals("2月", ((TextView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.month_num_tv)).getText().toString());
	}

	@Test
	public void yesterdayInterestOfTheDemandHoldingAndEachInvestmentHeldAllDay() throws Exception {
		GatewayState.User user = loginAs("13800000001");
		// made today: no interest yesterday
		GatewayState.Investment today = new GatewayState.Investment();
		today.id = "3";
		today.project_id = "101";
		today.cash = new BigDecimal("5000.00");
		today.rate = "9.5";
		today.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		user.investments.add(today);
		final YesterdayBonusActivity a = open(YesterdayBonusActivity.class);
		waitFor(() -> "2.77".equals(text(a, R.id.yesterday_bonus_tv)));
		ListView list = (ListView) a.findViewById(R.id.yesterday_bonus_list);
		assertEquals(2, list.getAdapter().getCount());
		View demand = list.getAdapter().getView(0, null, list);
		assertEquals("活期乐", text(demand, R.id.yesterday_bonus_item_name));
		assertEquals("+0.17元", text(demand, R.id.yesterday_bonus_cash));
		View project = list.getAdapter().getView(1, null, list);
		assertEquals("投资金额10000.00元", text(project, R.id.yesterday_bonus_note));
		assertEquals("+2.60元", text(project, R.id.yesterday_bonus_cash));
	}

	@Test
	public void newUserHasNoRecords() throws Exception {
		loginAs("13800000002");
		final MyAccountBanlanceDetailActivity funds = open(MyAccountBanlanceDetailActivity.class);
		waitFor(() -> funds.findViewById(R.id.no_record_tip).getVisibility() == View.VISIBLE);
		final InvestRecordActivity invest = open(InvestRecordActivity.class);
		waitFor(() -> invest.findViewById(R.id.empty_icon).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, invest.findViewById(R.id.finished_layout).getVisibility());
		final PaymentPlanActivity plan = open(PaymentPlanActivity.class);
		waitFor(() -> "当月回款0元".equals(text(plan, R.id.refund_sum_tv)));
		assertEquals(0, ((ExpandableListView) plan.findViewById(R.id.refund_plan_expand_list)).getExpandableListAdapter().getGroupCount());
	}
}
