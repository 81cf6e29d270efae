/*
 * Shows the outcome of a payment from the Qdpayresult, message and money extras of its launching
 * intent. Views are found through GetresourceID, so the layout and ids must exist under the
 * application's package name. onCreate finds the views, binds listeners and then fills data, in
 * that order, because initData writes to the views that initHolder looks up. Both back controls
 * post code 15 with the message text to QdPayApplication.mHandler and close the screen.
 */
package com.example.qdpaypage.paypage;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.example.qdpaypage.QdPayApplication;

import org.json.JSONObject;

public class PayResultActivity extends ActivityUtils implements View.OnClickListener {
	private Context mContext;
	private ImageView iv_result;
	private TextView tv_result;
	private TextView tv_reason;
	private TextView tv_pay_sum;
	private LinearLayout ll_back;
	private LinearLayout qdpay_title_back;
	private TextView tv_goback;
	private String Qdpayresult = "";
	private String packageName;
	private String message = "";
	private String money = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Every resource lookup uses this package name, so it must be set before setContentView.
		packageName = getApplication().getPackageName();
		setContentView(GetresourceID.layout.getId(packageName,
				"pay_result_activity"));
		initHolder();
		bindLinstener();
		initData();
	}

	private void initData() {
		Bundle bundle = getIntent().getExtras();
		try {
			Qdpayresult = bundle.getString("Qdpayresult");
			message = bundle.getString("message");
			money = bundle.getString("money");
			// Only SUCCESS and FAIL change the screen; any other value leaves the layout's default
			// texts. A missing bundle or result throws into the empty catch below.
			if (Qdpayresult.equals("SUCCESS")) {
				iv_result.setImageResource(GetresourceID.drawable.getId(
						packageName, "check"));
				tv_result.setText("支付成功");
				tv_reason.setText("已成功支付");
				// money is shown as given, so 12.50 becomes ￥12.50.
				tv_pay_sum.setText("￥" + money);
				tv_goback.setText("完成");
			} else if (Qdpayresult.equals("FAIL")) {
				iv_result.setImageResource(GetresourceID.drawable.getId(
						packageName, "error"));
				tv_result.setText("支付失败");
				tv_pay_sum.setText("");
				tv_goback.setText("返回首页");
				// On failure the message extra must be JSON with an rstmsg key; otherwise the
				// reason text keeps its layout default.
				JSONObject json = JSONObjectInstrumentation.init(message);
				String rstmsg = json.getString("rstmsg");
				tv_reason.setText("" + rstmsg);
			}
		} catch (Exception e) {

		}

	}

	private void bindLinstener() {
		ll_back.setOnClickListener(this);
		qdpay_title_back.setOnClickListener(this);

	}

	private void initHolder() {
		iv_result = (ImageView) findViewById(GetresourceID.id.getId(
				packageName, "iv_result"));
		tv_result = (TextView) findViewById(GetresourceID.id.getId(
				packageName, "tv_result"));
		tv_reason = (TextView) findViewById(GetresourceID.id.getId(
				packageName, "tv_reason"));
		tv_pay_sum = (TextView) findViewById(GetresourceID.id.getId(
				packageName, "tv_pay_sum"));
		ll_back = (LinearLayout) findViewById(GetresourceID.id.getId(
				packageName, "ll_back"));
		qdpay_title_back = (LinearLayout) findViewById(GetresourceID.id.getId(
				packageName, "qdpay_title_back"));
		tv_goback = (TextView) findViewById(GetresourceID.id.getId(
				packageName, "tv_goback"));

	}

	@Override
	public void onClick(View v) {
		// Both controls behave the same: the message, empty unless the intent supplied one, is
		// handed back before finish.
		if (v == qdpay_title_back) {
			QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler
					.obtainMessage(15, message));
			finish();

		} else if (v == ll_back) {
			QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler
					.obtainMessage(15, message));
			finish();
		}
	}

}
