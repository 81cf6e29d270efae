/*
 * Lets the user pick the bank for a withdrawal and returns the choice to the caller. initView sets
 * up an empty list and adapter, wires the item tap and the back arrow, and starts
 * BankListAsyncTask. The task requests the withdrawal bank list, parses each item into a
 * BankInfoModel in the background and, on success, passes the new list to the adapter. A tapped
 * row finishes with RESULT_OK carrying bankId and bankName; the back arrow and the back key finish
 * with RESULT_CANCELED.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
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

public class MyBankListActivity extends AbstractActivity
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

		bankList.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Intent i = new Intent();
				// Rows are looked up in the field, which after a successful load is the same list
				// that was handed to updateListView.
				i.putExtra("bankId", bankListData.get(position).getBankId());
				i.putExtra("bankName", bankListData.get(position).getBankName());
				setResult(RESULT_OK, i);
				finish();
			}
		});

		setTopbarTitle("选择开户行");

		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent i = new Intent();
				setResult(RESULT_CANCELED, i);
				finish();
			}
		});

		// A load that is still running is cancelled before a new one starts; on the first call
		// from onCreate mTask is still null.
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

		// The result is set before the default back handling runs, so the caller receives
		// RESULT_CANCELED.
		return super.onKeyDown(keyCode, event);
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
			reqParams.put("version", PrefUtil.getStringPref(MyBankListActivity.this, "app_version"));

			reqParams.put("request", "bank_withDrawBanks");
			reqParams.put("uuid",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			// 用户的token
			reqParams.put("token",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));

			CommonReturnModelWithJSONArray cj;

			try
			{
				cj = JsonParseUtil.getJsonArrayFromWebService(reqParams);

				// Status "2000" marks success; any other status leaves bankListData untouched, and
				// onPostExecute reports it.
				if (cj.getStatus().equals("2000"))
				{
					/* 取data 里的值 */
					JSONArray jsonObjects = cj.getItems();

					// A fresh list is built off the UI thread, and it is shown only after
					// onPostExecute hands it to the adapter.
					bankListData = new ArrayList<BankInfoModel>();

					for (int i = 0; i < jsonObjects.length(); i++)
					{
						JSONObject obj = jsonObjects.getJSONObject(i);
						BankInfoModel data = new BankInfoModel();

						// optString yields an empty string for a missing key, so an item without
						// image, name or id still becomes a row.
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
				// Failures map to local codes: a timeout becomes "302", and anything else,
				// including JSON parse errors, becomes "999".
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

			if (result.getStatus().equals("2000"))
			{
				bankListAdapter.updateListView(bankListData);
			}
			else
			{
				// handleSpecialStatus receives either the server's status or the local "302" or
				// "999" code.
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onCancelled()
		{
			dismissProgressDialog();
			super.onCancelled();
		}
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UMengUtils.onPageStart("page_with_draw_bank_list");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		UMengUtils.onPageEnd("page_with_draw_bank_list");
	}
}
