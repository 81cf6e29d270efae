/*
 * Adds a new withdrawal card and then continues to the amount screen. The holder's name and ID
 * number come from preferences and are shown read-only. The bank is picked in MyBankListActivity,
 * and its id comes back through onActivityResult into selectedBankId. The withdraw button checks
 * the input and then runs AddWithDrawBankAsyncTask, which sends the bank_addWithDrawCard request.
 * The task stores the returned card id in cardId on the background thread. On status "2000",
 * onPostExecute passes the card name, number and id to WithdrawtInputAmtActivity.
 */
package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModel;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class WithDrawByNewCardActivity extends AbstractActivity implements
		View.OnClickListener {

	private TextView personName, personId;// 持卡人姓名、身份证号
	private TextView tip1, selectTip;// tip1 只能提现到此身份证名下卡 ； selectTip开户行提示
	private EditText bankcarNoEtv;// 银行卡号

	private RelativeLayout gotoBankListBtn;// 去选择开户行的按钮
	private LinearLayout gotoWithDrawBtn;// 去提现的按钮

	private String selectedBankId;// 银行ID
	private String cardId;// 提现卡卡ID

	/**
	 * Request code (0x65 = 101) used when opening the bank list.
	 */
	public static final int REQUEST = 0x65;

	private int REQUEST_CODE = 1001;

	private AddWithDrawBankAsyncTask mTask;

	private void initView() {

		// 设置标题
		setTopbarTitle("提现");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		bankcarNoEtv = (EditText) findViewById(R.id.input_bank_card_number1_tv);

		gotoBankListBtn = (RelativeLayout) findViewById(R.id.goto_bank_list_btn);
		gotoWithDrawBtn = (LinearLayout) findViewById(R.id.goto_withdraw_btn);

		gotoBankListBtn.setOnClickListener(this);
		gotoWithDrawBtn.setOnClickListener(this);

		personName = (TextView) findViewById(R.id.charge_person_name);
		personId = (TextView) findViewById(R.id.charge_id_card_info);

		tip1 = (TextView) findViewById(R.id.withdraw_by_new_card_tip2);
		selectTip = (TextView) findViewById(R.id.my_selected_bank_tv);

		// 获取开户人信息填充页面
		String name = PrefUtil.getStringPref(this, "real_name");
		String id = PrefUtil.getStringPref(this, "id_card_number");

		personName.setText(name);
		personId.setText(id);

		// Tells the user the card must belong to the same holder name as the account.
		tip1.setText("只能使用开户人为    " + name + "  的银行卡才能提现成功");

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 选择银行卡回调
		switch (resultCode) {
		case Activity.RESULT_OK:
			// The bank id is stored only when both id and name are non-empty, but the name is
			// shown either way.
			if(StringUtil.isNotEmpty(data.getStringExtra("bankId")) && StringUtil.isNotEmpty(data.getStringExtra("bankName"))){
				selectedBankId = data.getStringExtra("bankId");
			}
			selectTip.setText(data.getStringExtra("bankName"));
			break;
		case Activity.RESULT_CANCELED:
			// Clearing the id makes the withdraw check fail with "请选择开户行" until a bank is chosen
			// again.
			selectTip.setText("您未选择开户行");
			selectedBankId = "";
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_bank_list_btn:
			Intent intent = new Intent();
			intent.setClass(this, MyBankListActivity.class);
			startActivityForResult(intent,REQUEST);
			break;
		case R.id.goto_withdraw_btn:
			// Checks run in order: empty number, then no bank, then length. Only length is tested,
			// so 15 characters fails and 19 passes, with 16 to 20 inclusive allowed.
			if (StringUtil.isEmpty(bankcarNoEtv.getText().toString())) {
				showPositionToast("请输入银行卡号");
			} else if (StringUtil.isEmpty(selectedBankId)) {
				showPositionToast("请选择开户行");
			} else if (bankcarNoEtv.getText().toString().length() < 16
					|| bankcarNoEtv.getText().toString().length() > 20) {
				showPositionToast("银行卡格式有误，请重新输入");
			} else {
				// A running earlier request is cancelled so only the latest submit reaches
				// onPostExecute. Its onCancelled closes the dialog.
				if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
					mTask.cancel(true);
				}
				// An AsyncTask instance can run only once, so each submit needs a new one.
				mTask = new AddWithDrawBankAsyncTask();
				mTask.execute();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_withdraw_by_new_card);
		initView();
	}

	class AddWithDrawBankAsyncTask extends
			AsyncTask<String, String, CommonReturnModel> {

		@Override
		protected CommonReturnModel doInBackground(String... params) {
			Map<String, String> requestArgs = new HashMap<String, String>();
			requestArgs.put("client", "android");
			requestArgs.put("version",
					PrefUtil.getStringPref(WithDrawByNewCardActivity.this,
							"app_version"));
			requestArgs.put("request", "bank_addWithDrawCard");

			// Sends the id chosen in the bank list, not the bank name.
			requestArgs.put("bankType", selectedBankId);
			requestArgs.put("card_number",
					bankcarNoEtv.getText().toString());

			requestArgs.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			requestArgs.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(),"token"));

			CommonReturnModel data = null;
			try {
				data = JsonParseUtil.getStringFromWebService(requestArgs);
				// The response's items field is read as the new card's id and is used later by
				// onPostExecute.
				cardId = data.getItems();
				Loger.d("YUY", data.toString());
			} catch (Exception e) {
				// Any failure becomes a local model: "302" for a timeout and "999" for anything
				// else. onPostExecute passes these to handleSpecialStatus.
				data = new CommonReturnModel();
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
		protected void onPostExecute(CommonReturnModel result) {
			super.onPostExecute(result);
			dismissProgressDialog();

			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent();
				intent.setClass(WithDrawByNewCardActivity.this,
						WithdrawtInputAmtActivity.class);
				intent.putExtra("cardName", selectTip.getText()
						.toString());
				intent.putExtra("cardNumber", bankcarNoEtv.getText()
						.toString());
				intent.putExtra("cardId", cardId);
				startActivity(intent);
			} else if (result.getStatus().equals("4000")) {
				if(StringUtil.isNotEmpty(result.getMsg())){
					showPositionToast(result.getMsg());
				}					
			}else{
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
		UMengUtils.onPageEnd("page_withdraw_by_new_card");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_withdraw_by_new_card");
	}
	
}
