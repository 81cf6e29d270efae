/*
 * Lists the user's saved withdrawal cards and leads to the amount screen. initView sets up the
 * list with an empty backing list and then starts BankCardListAsyncTask. The task sends the
 * bank_withdrawCards request and, on status "2000", builds a new bankCardListData off the main
 * thread. onPostExecute then hands that list to the adapter. Tapping a row passes that card's
 * number, name and id to WithdrawtInputAmtActivity. A separate button opens
 * WithDrawByNewCardActivity to add a card.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.BankCardListAdapter;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.BankCardInfoModel;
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

public class WithDrawCashActivity extends AbstractActivity {

	private ListView withDrawCardList;
	private RelativeLayout useNewBankCardBtn;
	private BankCardListAdapter bankCardListAdapter;
	private ArrayList<BankCardInfoModel> bankCardListData;
	private BankCardListAsyncTask mTask;

	private void initView() {
		withDrawCardList = (ListView) this
				.findViewById(R.id.my_withdraw_bankcard_list);
		// Starts with an empty list so the adapter has data before the request returns.
		bankCardListData = new ArrayList<BankCardInfoModel>();
		bankCardListAdapter = new BankCardListAdapter(bankCardListData, this);
		withDrawCardList.setAdapter(bankCardListAdapter);
		withDrawCardList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The position indexes the bankCardListData field, which is the same list
				// onPostExecute passed to the adapter.
				Intent intent = new Intent();
				intent.setClass(WithDrawCashActivity.this,
						WithdrawtInputAmtActivity.class);
				intent.putExtra("cardNumber",
						bankCardListData.get(position).getCardNumber());
				intent.putExtra("cardName",
						bankCardListData.get(position).getCardName());
				intent.putExtra("cardId",
						bankCardListData.get(position).getId());
				startActivity(intent);
			}
		});
		if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
			mTask.cancel(true);
		}
		// A new task instance is needed because an AsyncTask can execute only once.
		mTask = new BankCardListAsyncTask();
		mTask.execute();
		useNewBankCardBtn = (RelativeLayout) this
				.findViewById(R.id.use_new_bankcard_to_withdraw_btn);
		useNewBankCardBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchActivity(WithDrawCashActivity.this,
						WithDrawByNewCardActivity.class);
			}
		});

		// 标题部分
		setTopbarTitle("提现");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_with_draw);
		initView();
	}

	class BankCardListAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONArray> {

		@Override
		protected CommonReturnModelWithJSONArray doInBackground(
				String... params) {
			Map<String, String> requestArgs = new HashMap<String, String>();
			requestArgs.put("client", "android");

			requestArgs.put("version",
					PrefUtil.getStringPref(WithDrawCashActivity.this,
							"app_version"));
			requestArgs.put("request", "bank_withdrawCards");

			requestArgs.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			requestArgs.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),"token"));

			CommonReturnModelWithJSONArray data = null;
			try {
				data = JsonParseUtil.getJsonArrayFromWebService(requestArgs);
				// Cards are parsed only on success; other statuses keep the previous list.
				if (data.getStatus().equals("2000")) {
					JSONArray jsonArray = data.getItems();
					JSONObject jsonObject = null;
					int length = jsonArray.length();
					// A fresh list replaces the field, and the adapter receives it in
					// onPostExecute.
					bankCardListData = new ArrayList<BankCardInfoModel>();
					for (int i = 0; i < length; i++) {
						jsonObject = (JSONObject) jsonArray.get(i);
						BankCardInfoModel bankCardModel = new BankCardInfoModel();
						// optString returns "" for a missing key, so an incomplete entry still
						// yields a row with empty fields.
						bankCardModel.setCardName(jsonObject
								.optString("name"));
						bankCardModel.setCardNumber(jsonObject
								.optString("card_number"));
						bankCardModel.setId(jsonObject.optString("id"));
						bankCardListData.add(bankCardModel);
					}
				}
				Loger.d("YUY", data.toString());
			} catch (Exception e) {
				// Failures map to "302" for a timeout or "999" otherwise, for handleSpecialStatus
				// to act on.
				data = new CommonReturnModelWithJSONArray();
				if (e instanceof TimeoutException) {
					data.setStatus("302");
				} else {
					data.setStatus("999");
				}
			}
			return data;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONArray result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			if (result.getStatus().equals("2000")) {
				// On success the adapter is switched to the list built in doInBackground.
				bankCardListAdapter.updateListView(bankCardListData);
			} else {
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started.
		UMengUtils.onPageEnd("page_withdraw_cash");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_withdraw_cash");
	}
	
}
