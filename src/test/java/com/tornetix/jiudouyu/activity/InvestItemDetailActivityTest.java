package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tornetix.jiudouyu.GatewayTestSupport;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.util.NoDoubleClickUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Project details, its records, calculator and sharing. */
@RunWith(RobolectricTestRunner.class)
public class InvestItemDetailActivityTest extends GatewayTestSupport {

	@Test
	public void detailsShowProjectRecordsCalculatorShareAndLeadToInvest() throws Exception {
		loginAs("13800000001");
		Activity detail = open("101", "1");
		assertEquals("九斗鱼-季度盈001期101", text(detail, R.id.topbar_title));
		assertEquals("90天", text(detail, R.id.detail_tip1));
		assertEquals("87人已投资，剩余可投:847700.00元", text(detail, R.id.invest_person_tv));

		detail.findViewById(R.id.invest_person_layout).performClick();
		Activity records = Robolectric.buildActivity(ParticipationRecordActivity.class, next(ParticipationRecordActivity.class)).setup().get();
		ListView list = (ListView) records.findViewById(R.id.participation_record_list);
		waitFor(() -> list.getAdapter().getCount() == 3);
		assertTrue(text(list.getAdapter().getView(1, null, list), R.id.participation_username_tv).startsWith("138****0001"));

		NoDoubleClickUtils.initLastClickTime();
		detail.findViewById(R.id.calculate_btn).performClick();
		Dialog calculator = ShadowDialog.getLatestDialog();
		View card = calculator.getWindow().getDecorView();
		((EditText) find(card, "请输入投资金额（元）")).setText("10000");
		find(card, "计算").performClick();
		waitFor(() -> find(card, "预期收益 234.24元") != null);

		NoDoubleClickUtils.initLastClickTime();
		detail.findViewById(R.id.topbar_rightimage).performClick();
		assertTrue(ShadowDialog.getLatestDialog() != calculator && ShadowDialog.getLatestDialog().isShowing());

		detail.findViewById(R.id.invest_btn).performClick();
		Intent amount = waitForNext(InputInvestAmtActivity.class);
		assertEquals("101", ((JSXProjectModel) amount.getSerializableExtra("project_info")).getProject_id());
	}

	@Test
	public void debtDetailsShowTheAssignmentAndItsOriginalProject() throws Exception {
		loginAs("13800000001");
		Activity detail = open("301", "3");
		assertEquals("3000.00元待承接(折让率0.5%)", text(detail, R.id.invest_person_tv));
		assertEquals("本期剩余：3000.00元", text(detail, R.id.can_invest_amt_tv));
		detail.findViewById(R.id.product_detail_layout).performClick();
		assertEquals("101", next(InvestItemDetailActivity.class).getStringExtra("project_id"));
	}

	@Test
	public void investingUnverifiedUserIsSentToAttestation() throws Exception {
		loginAs("13800000002");
		open("101", "1").findViewById(R.id.invest_btn).performClick();
		waitForNext(AttestationActivity.class);
	}

	/** Project screens nothing in the app opens yet, built with the extras their code reads. */
	@Test
	public void riskCompanyRepaymentAndCalculatorPagesShowTheProjectsData() throws Exception {
		Activity risk = Robolectric.buildActivity(RiskControlActivity.class, new Intent().putExtra("id", "101")).setup().get();
		Activity company = Robolectric.buildActivity(CompanyDetailActivity.class, new Intent().putExtra("id", "101")).setup().get();
		Activity plan = Robolectric.buildActivity(RepaymentPlanActivity.class, new Intent().putExtra("id", "101")).setup().get();
		Activity calc = Robolectric.buildActivity(CalculatorActivity.class, new Intent().putExtra("itemId", "101")).setup().get();
		waitFor(() -> text(risk, R.id.guarantee_info).equals("第三方担保公司全额本息担保")
				&& text(company, R.id.company_name).equals("上海某商贸有限公司")
				&& ((ListView) plan.findViewById(R.id.repayment_plan_list)).getAdapter().getCount() == 1
				&& text(calc, R.id.profitTip_Txtv).equals("234.24元"));
	}

	/** The details as the list opens them, once loaded. */
	static InvestItemDetailActivity open(String projectId, String type) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), InvestItemDetailActivity.class)
				.putExtra("project_id", projectId).putExtra("project_invest_type", type);
		InvestItemDetailActivity detail = Robolectric.buildActivity(InvestItemDetailActivity.class, intent).setup().get();
		waitFor(() -> detail.model != null);
		return detail;
	}

	public static Intent waitForNext(Class<?> cls) throws Exception {
		waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
		return next(cls);
	}

	/** The next activity started, checked to be cls. */
	public static Intent next(Class<?> cls) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return intent;
	}

	public static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** The text of the view id under v (id 0: of v itself). */
	public static String text(View v, int id) {
		return ((TextView) (id == 0 ? v : v.findViewById(id))).getText().toString();
	}

	/** The text view under root showing (or hinting) text, or null. */
	public static View find(View root, String text) {
		if (root instanceof TextView && (text.equals(text(root, 0)) || text.equals(String.valueOf(((TextView) root).getHint())))) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View found = find(((ViewGroup) root).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
