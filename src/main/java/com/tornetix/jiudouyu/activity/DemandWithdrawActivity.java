/*
 * Transfers money out of the current-deposit product into the account balance. initTask requests
 * "current_invest_out" to fill demandBalance, the held amount, and maxAmt, today's limit. The
 * TextWatcher keeps input to two decimals and forbids leading zeros. submit checks the format and
 * both limits, then opens InputTraderPwdDialog2 with the amount and "current_withdraw_pay" so the
 * user confirms with a trade password.
 */
package com.tornetix.jiudouyu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.CurrentBanlanceReturnModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.view.InputTraderPwdDialog2;

import java.util.HashMap;
import java.util.Map;

/***
 * 
 * 活期乐转出
 * 
 */
public class DemandWithdrawActivity extends AbstractForMainActivity {

	private EditText withDrawAmt;
	private LinearLayout investBtn;
	private TextView tipTv;
	/**
	 * Null until initTask succeeds; submit then hits a NullPointerException in Float.parseFloat,
	 * which its catch turns into the generic toast.
	 */
	String demandBalance;
	String maxAmt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_demand_withdraw);
		initView();
		initTask();

	}

	private void initView() {
		investBtn = (LinearLayout) findViewById(R.id.next_btn);
		investBtn.setOnClickListener(new NoDoubleClickListener() {

			@Override
			public void onNoDoubleClick(View v) {
				submit();
			}

		});
		tipTv = (TextView) findViewById(R.id.demand_with_draw_tip);
		withDrawAmt = (EditText) findViewById(R.id.with_draw_amt_tv);
		// 监听余额输入框输入情况
		withDrawAmt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 设置输入框只能输入小数点后两位
				if (s.toString().contains(".")) {
					Loger.d("david", "" + s.toString().indexOf("."));
					Loger.d("david", "" + s.length());
					// Example: "12.345" has length 6 and the point at index 2, so 6-1-2 = 3 > 2;
					// the text becomes "12.34" with the cursor at the end. setText re-enters this
					// watcher with the shorter text.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						withDrawAmt.setText(s.toString().substring(0, s.toString().indexOf(".") + 3));
						withDrawAmt.setSelection(withDrawAmt.getText().length());
					}
				}

				// substring(0) is the whole trimmed string, so only an input of exactly "."
				// becomes "0.", with the cursor after the point.
				if (s.toString().trim().substring(0).equals(".")) {
					withDrawAmt.setText("0" + s);
					withDrawAmt.setSelection(2);
				}

				// "05" has '5' at index 1, so the text is cut back to "0"; "0.5" passes because
				// index 1 is '.'.
				if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						withDrawAmt.setText(s.subSequence(0, 1));
						withDrawAmt.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		setTopbarTitle("活期乐转出");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DemandWithdrawActivity.this.finish();
			}
		});
	}

	private void initTask() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("request", "current_invest_out");
		asyncTask(new OkHttpClientManager.ResultCallback<CurrentBanlanceReturnModel>() {
			@Override
			public void onResponse(CurrentBanlanceReturnModel response) {
				dismissProgressDialog();

				if (response.getStatus().equals("2000")) {
					demandBalance = response.getItems().getInfo().getCash();
					maxAmt = response.getItems().getMax_out_cash();
					tipTv.setText("当前活期乐持有金额" + demandBalance + "元");
				} else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}

			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
		}, map);
		Loger.d("Const.DEBUG", "活期转出页加载:current_invest_out");
	}

	private void submit() {
		try {
			// The empty check runs first; the null comparison follows it.
			if (withDrawAmt.getText().toString().equals("") || withDrawAmt.getText().toString() == null) {
				showPositionToast("请输入正确的金额");
			} else {
				if (withDrawAmt.getText().toString().startsWith(".")) {
					showPositionToast("请输入正确的金额");
					return;
				}
				// A lone "0" makes substring(1, 2) throw StringIndexOutOfBoundsException, which
				// the catch turns into the same toast; "0.5" passes.
				if (withDrawAmt.getText().toString().startsWith("0")) {
					if (!withDrawAmt.getText().toString().substring(1, 2).equals(".")) {
						showPositionToast("请输入正确的金额");
						return;
					}
				}
				// A trailing point such as "12." is rejected.
				if (withDrawAmt.getText().toString().endsWith(".")) {
					showPositionToast("请输入正确的金额");
					return;
				}

				// The comparison uses float values; for example, "100.01" against a balance of
				// "100" is rejected.
				if (Float.parseFloat(withDrawAmt.getText().toString()) > Float.parseFloat(demandBalance)) {
					showPositionToast("转出金额不能大于" + demandBalance + "元");
					return;
				}
				// The daily limit is checked only after the balance, so an amount over both
				// reports the balance.
				if (Float.parseFloat(withDrawAmt.getText().toString()) > Float.parseFloat(maxAmt)) {
					showPositionToast("今日最多可转出" + maxAmt + "元");
					return;
				}
				InputTraderPwdDialog2 dialog = new InputTraderPwdDialog2(this, "活期乐转出", withDrawAmt.getText().toString(), "转出至   账户余额", "current_withdraw_pay");
				dialog.initDialog().show();
			}
		} catch (Exception e) {
			showPositionToast("请输入正确的金额");
		}
	}
}
