/*
 * Shows the banks that support recharging, for display only. initView sets up an empty list and
 * adapter, sets the top bar and starts BankListAsyncTask. The task requests the recharge bank list
 * and parses each item into a BankInfoModel in the background. On status 2000 it passes the new
 * list to the adapter, and any other status goes to handleSpecialStatus. Rows have no click
 * listener, and nothing is returned on selection.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.BankListAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.BankInfoModel;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONArray;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyChargeBankListActivity extends AbstractActivity
{
	private ListView bankList;

	private BankListAdapter bankListAdapter;

	private ArrayList<BankInfoModel> bankListData;

	private void initView()
	{
		bankList = (ListView) findViewById(R.id.bank_list);

		bankListData = new ArrayList<BankInfoModel>();

		bankListAdapter = new BankListAdapter(bankListData, this);

		bankList.setAdapter(bankListAdapter);

		setTopbarTitle("支持充值的银行");

		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The back arrow finishes without setting a result, unlike the back key handler
				// below, which sets RESULT_CANCELED.
				finish();
			}
		});

		// Only one task runs at a time, so a still-running one is cancelled first; mTask is null
		// on the first call from onCreate.
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			mTask.cancel(true);
		}
		mTask = new BankListAsyncTask();
		mTask.execute();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bank_list);

		initView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent i = new Intent();
			setResult(RESULT_CANCELED, i);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UMengUtils.onPageStart("page_with_charge_bank_list");
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		UMengUtils.onPageEnd("page_with_charge_bank_list");
	}

	/**
	 * 异步任务数据交互
	 */
	private BankListAsyncTask mTask;

	class BankListAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONArray>
	{
		@Override
		protected void onPreExecute()
		{
			showProgress();
			super.onPreExecute();
		}

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(String... params)
		{
			Map<String, String> reqParams = new HashMap<String, String>();

			reqParams.put("client", "android");
			reqParams.put("version", PrefUtil.getStringPref(MyChargeBankListActivity.this, "app_version"));

			// The request has the same shape as the withdrawal bank list; only the request name
			// differs.
			reqParams.put("request", "bank_rechargeBanks");
			reqParams.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			// 用户的token
			reqParams.put("token",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));

			CommonReturnModelWithJSONArray cj;

			try
			{
				cj = JsonParseUtil.getJsonArrayFromWebService(reqParams);

				if (cj.getStatus().equals("2000"))
				{
					/* 取data 里的值 */
					JSONArray jsonObjects = cj.getItems();

					// The parsed list replaces the field in the background, and it reaches the
					// adapter only in onPostExecute on success.
					bankListData = new ArrayList<BankInfoModel>();

					for (int i = 0; i < jsonObjects.length(); i++)
					{
						JSONObject obj = jsonObjects.getJSONObject(i);
						BankInfoModel data = new BankInfoModel();

						// Missing keys become empty strings through optString, so incomplete items
						// still produce rows.
						data.setUrl(obj.optString("image"));
						data.setBankName(obj.optString("name"));
						data.setBankId(obj.optString("id"));

						bankListData.add(data);
					}
				}

				Loger.d("YUY", cj.toString());
			} catch (Exception e)
			{
				cj = new CommonReturnModelWithJSONArray();
				// A timeout is reported as "302", and every other exception, JSON errors included,
				// as "999".
				if (e instanceof TimeoutException)
				{
					cj.setStatus("302");
				}
				else
				{
					cj.setStatus("999");
				}
			}
			return cj;
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray result)
		{
			super.onPostExecute(result);
			dismissProgressDialog();

			// On failure the adapter keeps its previous list, which starts out empty.
			if (result.getStatus().equals("2000"))
			{
				bankListAdapter.updateListView(bankListData);
			}
			else
			{
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onCancelled()
		{
			// Cancelled tasks skip onPostExecute, so the progress dialog is closed here.
			dismissProgressDialog();
			super.onCancelled();
		}
	}
}
