/*
 * Collects a trade password, real name and identity number, checks them locally, and then sends
 * them as a verify_identy request on a background AsyncTask. The flag extra records where the
 * screen was opened from. From registration, a skip button is shown and success leads to
 * RegisterSucessActivity, carrying the password extra along. From the account screen, the skip
 * button is hidden and success leads to RealNameAuthSucessActivity. Both success screens receive
 * the response's custom item as notifyStr, and page start and end are reported to UMengUtils.
 */
package com.tornetix.jiudouyu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.RealNameAuthModelWithJSONbj;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RealNameAuthActivity extends AbstractActivity implements
		View.OnClickListener {
	/**
	 * These are the expected values of the flag extra. Any other value leaves the skip button as
	 * laid out, and a status 2000 response then opens nothing.
	 */
	private static final String COME_FROM_MY_REGISTRER = "0xf1";
	private static final String COME_FROM_MY_ACCOUNT = "0xf2";
	private MyEditText traderPwdEtv, nameEtv, idNumberEtv;
	private RelativeLayout skipBtn;
	private LinearLayout gotoSuccessBtn;
	/**
	 * Written by the background task from the response and read in onPostExecute, which runs only
	 * after doInBackground has returned.
	 */
	private String notifyStr;
	private String flag;
	private ResumeAsyncTask mTask;

	private void initView() {
		// The intent must carry a flag extra, because equals is called on it here and again when
		// the response arrives.
		flag = getIntent().getStringExtra("flag");
		traderPwdEtv = (MyEditText) findViewById(R.id.set_trader_pwd_etv);
		nameEtv = (MyEditText) findViewById(R.id.set_name_etv);
		idNumberEtv = (MyEditText) findViewById(R.id.set_id_number_etv);
		skipBtn = (RelativeLayout) findViewById(R.id.show_dialog_btn);
		if (flag.equals(COME_FROM_MY_REGISTRER)) {
			skipBtn.setVisibility(View.VISIBLE);
		} else if (flag.equals(COME_FROM_MY_ACCOUNT)) {
			skipBtn.setVisibility(View.INVISIBLE);
		}

		gotoSuccessBtn = (LinearLayout) findViewById(R.id.goto_register_success_btn);
		skipBtn.setOnClickListener(this);
		gotoSuccessBtn.setOnClickListener(this);
		setTopbarLogo(R.drawable.jiudouyu_logo);
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void showMyDialog() {
		// Skipping is confirmed through this dialog: confirming opens
		// RegisterSucessWithoutBonusdActivity, and cancelling only closes the dialog.
		AlertDialog.Builder b = new AlertDialog.Builder(this).setTitle(null).setMessage(
				"未进行实名认证用户将不能进行投资，您可以在【我的资产】-【账户安全】中完成实名认证及设置交易密码。");
		b.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switchActivity(RealNameAuthActivity.this,
						RegisterSucessWithoutBonusdActivity.class);
			}
		});
		b.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int which) {
				dialogInterface.dismiss();
			}
		});
		b.create().show();
	}

	class ResumeAsyncTask extends
	AsyncTask<String, String, RealNameAuthModelWithJSONbj> {
		@Override
		protected RealNameAuthModelWithJSONbj doInBackground(
				String... params) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("client", "android");
			map.put("version",
					PrefUtil.getStringPref(RealNameAuthActivity.this,
							"app_version"));
			map.put("request", "verify_identy");
			map.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			map.put("token", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "token"));
			map.put("tradePassword", traderPwdEtv.getText().toString());
			map.put("real_name", nameEtv.getText().toString());
			map.put("identity", idNumberEtv.getText().toString());
			RealNameAuthModelWithJSONbj modelReturn = null;
			try {
				// A null model throws on getItems and is caught, so null is returned. If only the
				// custom key is missing, the model is still returned and notifyStr keeps its
				// previous value.
				modelReturn = JsonParseUtil
						.getJsonFromURLForRealNameAuth(map);
				JSONObject  item = modelReturn.getItems();
				notifyStr = item.getString("custom");
				Loger.i("model", "modelReturn" + modelReturn.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return modelReturn;
		}

		@Override
		protected void onCancelled() {
			// Closes the progress dialog, because onPostExecute does not run for a cancelled task.
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(
				RealNameAuthModelWithJSONbj modelReturn) {
			super.onPostExecute(modelReturn);
			dismissProgressDialog();

			// A null result from a failed request is ignored here.
			if (modelReturn == null) {
				return;
			}
			if (modelReturn.getStatus().equals("2000")) {
				if (flag.equals(COME_FROM_MY_REGISTRER)) {
					Intent intent = new Intent();
					intent.setClass(RealNameAuthActivity.this,
							RegisterSucessActivity.class);
					intent.putExtra("notifyStr", notifyStr);
					intent.putExtra("password", getIntent().getStringExtra("password"));
					startActivity(intent);
				} else if (flag.equals(COME_FROM_MY_ACCOUNT)) {
					Intent intent = new Intent();
					intent.setClass(RealNameAuthActivity.this,
							RealNameAuthSucessActivity.class);
					intent.putExtra("notifyStr", notifyStr);
					startActivity(intent);

				}

			} else if(modelReturn.getStatus().equals("4000")){
				if (StringUtil.isNotEmpty(modelReturn.getMsg())) {
					showPositionToast(modelReturn.getMsg());
				}
			} else {
				handleSpecialStatus(modelReturn.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			super.onPreExecute();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.goto_register_success_btn:
			// Fields are checked top to bottom, and the first failure shows its toast. The name
			// must pass Tools.isChinese. The identity number is checked only by length: 15 or 18
			// characters start the request, while 17, for example, shows the format error.
			if (traderPwdEtv.getText().toString().equals("")) {
				showPositionToast("请输入6-18位交易密码");
			} else if (!Tools.isValidPwd(traderPwdEtv.getText().toString())) {
				showPositionToast("您输入的密码格式有误（6-18位字母数字组合）");
			} else if (nameEtv.getText().toString().equals("")) {
				showPositionToast("请输入您的姓名");
			} else if (!Tools.isChinese(nameEtv.getText().toString())) {
				showPositionToast("您输入的姓名格式有误，请重新输入");
			} else if (idNumberEtv.getText().toString().equals("")) {
				showPositionToast("请输入您的身份证号");
			} else if (idNumberEtv.getText().toString().length() == 15
					|| idNumberEtv.getText().toString().length() == 18) {
				// A request that is still running is cancelled before a new one starts.
				if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
					mTask.cancel(true);
				}
				mTask = new ResumeAsyncTask();
				mTask.execute();
			} else {
				showPositionToast("您输入的身份证号格式有误，请重新输入");
			}
			break;
		case R.id.show_dialog_btn:
			showMyDialog();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, and views are looked up only
		// after the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_real_name_auth);
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("real_name_auth");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("real_name_auth");
	}
}
