/*
 * Shows a profit calculator for one project: its name, total amount and term come from the
 * launching intent, and each profit query runs through CalculateAsyncTask as an "invest_profit"
 * request. On start, a query for 10000 fills a default tip line and the keyboard opens on the
 * amount field. Tapping the calculate layout sends the typed amount instead. The task stores the
 * returned profit in defaultProfit, and onPostExecute chooses which labels to update from flag and
 * the investBoundStr field, so these three fields are shared between the UI thread and the task.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModel;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeoutException;

@ContentView(R.layout.activity_calculator)
public class CalculatorActivity extends AbstractActivity {

	@ViewInject(R.id.type_investMoney)
	private EditText	type_investMoney;
	@ViewInject(R.id.profit_Txv)
	private TextView	profit_Txv;
	@ViewInject(R.id.sumMoney_Txv)
	private TextView	sumMoney_Txv;
	@ViewInject(R.id.project_Id)
	private TextView	project_Id;
	@ViewInject(R.id.investTerm_txv)
	private TextView	investTerm_txv;
	@ViewInject(R.id.profitTip)
	private TextView	profitTip;
	@ViewInject(R.id.profitTip_Txtv)
	private TextView	profitTip_Txtv;

	@ViewInject(R.id.content_Layout)
	private LinearLayout	content_Layout;

	// 传递过来的参数
	private String			itemId;
	private CalculateAsyncTask	mTask;
	// 投资金额，用户输入
	private String			investBoundStr;
	// 接口返回的收益金额
	private String			defaultProfit;
	/**
	 * Stays true until the user runs their own calculation; while true, a successful result also
	 * updates the default tip text.
	 */
	private boolean			flag	= true;

	/** 显示软键盘 **/
	private void ShowSoftKeyboard()
	{
		this.type_investMoney.setFocusable(true);
		this.type_investMoney.setFocusableInTouchMode(true);
		this.type_investMoney.requestFocus();
		// Shows the keyboard from a timer thread 100 ms after focus is requested above, not right
		// away.
		new Timer().schedule(new TimerTask()
		{
			@Override
			public void run()
			{
				InputMethodManager inputManager = (InputMethodManager) type_investMoney.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(type_investMoney, 0);
			}
		}, 100);
	}

	private void initView()
	{
		// Sent as project_id in every query, so a missing extra puts null into that parameter.
		itemId = getIntent().getStringExtra("itemId");
		String name = getIntent().getStringExtra("name");
		String timeNote = getIntent().getStringExtra("TimeNote");
		String tatalAmt = getIntent().getStringExtra("TatalAmt");
		String during = getIntent().getStringExtra("during");

		this.project_Id.setText(name);
		this.sumMoney_Txv.setText(tatalAmt + "(元)");
		this.investTerm_txv.setText("投资期限 " + timeNote + during);

		setTopbarTitle("计算收益");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});

		// amount=10000
		// 先默认一万取一次收益
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			// A cancelled task runs onCancelled, which dismisses the progress dialog, instead of
			// onPostExecute, so only the newest task's result reaches the labels.
			mTask.cancel(true);
		}
		mTask = new CalculateAsyncTask();
		// investBoundStr is still null here unless clickButton has run, so this result only feeds
		// profitTip_Txtv through flag.
		mTask.execute(String.valueOf(10000));
	}

	/** 点击按钮 **/
	public void clickButton(View view)
	{
		// Stored in the field before the switch so that onPostExecute later labels the result with
		// this same text.
		investBoundStr = this.type_investMoney.getText().toString();
		switch (view.getId())
		{
		case R.id.caculate_layout:
			if (StringUtil.isEmpty(investBoundStr))
			{
				profit_Txv.setText("0.00");
				showShortToast("请输入投资金额");
			}
			else if (!"0".equals(investBoundStr.subSequence(0, 1)))
			{ // 第一个数字不能为0
				// 用户已自行计算，不再更新默认提示
				flag = false;
				// Only input whose first character is not '0' reaches this point: "500" is sent,
				// while "0" or "0500" fall to the error branch below.
				if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
				{
					mTask.cancel(true);
				}
				mTask = new CalculateAsyncTask();
				mTask.execute(type_investMoney.getText().toString());
			}
			else
			{
				showShortToast("请输入正确的投资金额");
				profit_Txv.setText("0.00");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Binds the @ContentView layout and the @ViewInject fields; initView reads those fields,
		// so it must come after this call.
		ViewUtils.inject(this);
		AppManager.getAppManager().addActivity(this);
		initView();

		ShowSoftKeyboard();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		AppManager.getAppManager().finishActivity(this);
	}

	class CalculateAsyncTask extends AsyncTask<String, String, CommonReturnModel>
	{
		@Override
		protected CommonReturnModel doInBackground(String... investBoundStr)
		{
			Map<String, String> params = new HashMap<String, String>();
			params.put("client", "android");
			params.put("version", PrefUtil.getStringPref(CalculatorActivity.this, "app_version"));
			params.put("request", "invest_profit");
			params.put("project_id", CalculatorActivity.this.itemId);
			// The amount given to execute, for example "10000" from initView or the typed text.
			params.put("cash", investBoundStr[0]);
			params.put("type", "1");
			params.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			CommonReturnModel item = null;
			try
			{
				item = JsonParseUtil.getStringFromWebService(params);
				// Only a "2000" status stores the profit; any other status leaves defaultProfit at
				// its earlier value.
				if (item.getStatus().equals("2000"))
				{
					CalculatorActivity.this.defaultProfit = item.getItems();
				}
				Loger.d("YUY", item.toString());
			}
			catch (Exception e)
			{
				// Any failure, including a null item from the call above, becomes a model with
				// status "302" for a TimeoutException or "999" otherwise, so onPostExecute always
				// gets a non-null result.
				item = new CommonReturnModel();
				if (e instanceof TimeoutException)
				{
					item.setStatus("302");
				}
				else
				{
					item.setStatus("999");
				}
			}

			return item;
		}

		@Override
		protected void onCancelled()
		{
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModel result)
		{
			super.onPostExecute(result);
			dismissProgressDialog();
			if (result.getStatus().equals("2000"))
			{

				// 尚未自行计算时，显示默认金额的收益提示
				if (flag)
				{
					CalculatorActivity.this.profitTip_Txtv.setText(defaultProfit + "元");
				}
				// Empty until clickButton runs; after a typed "5000" succeeds, both labels show
				// defaultProfit and the default tip line is hidden.
				if (!TextUtils.isEmpty(investBoundStr))
				{
					// 设置显示收益回报情况
					CalculatorActivity.this.profit_Txv.setText(defaultProfit + "元");
					CalculatorActivity.this.profitTip.setText("*每投资" + investBoundStr + "元,可获收益" + defaultProfit + "元");
					CalculatorActivity.this.profitTip_Txtv.setVisibility(View.GONE);
				}
			}
			else
			{
				// Any status other than "2000", including the "302" and "999" set in
				// doInBackground, goes to the shared handler.
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute()
		{
			showProgress();
			super.onPreExecute();
		}
	}
}
