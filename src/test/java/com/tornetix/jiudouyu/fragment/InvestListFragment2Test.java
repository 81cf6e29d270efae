package com.tornetix.jiudouyu.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.BigBannerActivity;
import com.tornetix.jiudouyu.activity.InputInvestAmtActivity;
import com.tornetix.jiudouyu.activity.InvestItemDetailActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.activity.MainActivity;
import com.tornetix.jiudouyu.activity.MoreInvestListActivity;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.next;
import static com.tornetix.jiudouyu.activity.InvestItemDetailActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The project list (main screen's second tab), its sold-out and debt lists. */
@RunWith(RobolectricTestRunner.class)
public class InvestListFragment2Test extends GatewayTestSupport {

	@Test
	public void listShowsProjectsAndLeadsToInvestDetailsBannerSoldOutAndDebts() throws Exception {
		loginAs("13800000001");
		InvestListFragment2 list = tab();
		ListView lv = list.mRefreshableList;
		assertEquals("2个", text(list.findViewById(R.id.debt_amt_tv), 0));
		assertEquals("即将开售", text(row(lv, "九斗鱼-年度盈002期"), R.id.invest_btn));
		assertNull(row(lv, "九斗鱼-月度盈000期"));

		row(lv, "九斗鱼-季度盈001期").findViewById(R.id.invest_btn).performClick();
		Intent amount = next(InputInvestAmtActivity.class);
		assertEquals("101", ((JSXProjectModel) amount.getSerializableExtra("project_info")).getProject_id());
		NoDoubleClickUtils.initLastClickTime();
		lv.performItemClick(null, position(lv, "九斗鱼-季度盈001期"), 0);
		assertEquals("101", next(InvestItemDetailActivity.class).getStringExtra("project_id"));
		list.findViewById(R.id.topbar_rightimage).performClick();
		next(BigBannerActivity.class);

		list.findViewById(R.id.goto_sold_out_list).performClick();
		InvestListFragment2 more = open(next(MoreInvestListActivity.class));
		assertEquals("已售罄产品", text(more.findViewById(R.id.topbar_title), 0));
		assertEquals(View.VISIBLE, row(more.mRefreshableList, "九斗鱼-月度盈000期").findViewById(R.id.sold_out_icon).getVisibility());
		list.findViewById(R.id.goto_debt_list).performClick();
		InvestListFragment2 debt = open(next(MoreInvestListActivity.class));
		assertEquals(2, debt.allDataList.size());
		assertEquals("3000.00", text(row(debt.mRefreshableList, "债转-季度盈001期-01"), R.id.dept_money));
		NoDoubleClickUtils.initLastClickTime();
		debt.mRefreshableList.performItemClick(null, position(debt.mRefreshableList, "债转-季度盈001期-01"), 0);
		assertEquals("3", next(InvestItemDetailActivity.class).getStringExtra("project_invest_type"));
	}

	@Test
	public void investWithoutLoginOpensLogin() throws Exception {
		ListView lv = tab().mRefreshableList;
		row(lv, "九斗鱼-季度盈001期").findViewById(R.id.invest_btn).performClick();
		assertEquals("to_invest_list", next(LoginActivity.class).getStringExtra("flag"));
	}

	/** The main screen's second tab once its list has come. */
	private InvestListFragment2 tab() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_invest_list).performClick();
		InvestListFragment2 list = (InvestListFragment2) main.fragments.get(1);
		waitFor(() -> list.isAdded() && list.allDataList.size() == 3
				&& list.findViewById(R.id.topbar_rightimage).getVisibility() == View.VISIBLE);
		return list;
	}

	private InvestListFragment2 open(Intent intent) throws Exception {
		MoreInvestListActivity activity = Robolectric.buildActivity(MoreInvestListActivity.class, intent).setup().get();
		InvestListFragment2 f = (InvestListFragment2) activity.getSupportFragmentManager().findFragmentById(R.id.container);
		waitFor(() -> f.allDataList.size() > 0);
		return f;
	}

	/** The row of the project named so, made by the list's adapter (null when not listed). */
	private static View row(ListView lv, String name) {
		int i = position(lv, name);
		return i < 0 ? null : lv.getAdapter().getView(i, null, lv);
	}

	private static int position(ListView lv, String name) {
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			View title = lv.getAdapter().getView(i, null, lv).findViewById(R.id.list_item_name_tv);
			if (title != null && name.equals(text(title, 0))) {
				return i;
			}
		}
		return -1;
	}
}
