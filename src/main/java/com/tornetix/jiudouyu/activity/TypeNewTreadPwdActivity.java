/*
 * Collects a new trading password twice, checks it locally, and submits it with the stored token
 * through a background task. OnClick checks in order that the password is not empty, that
 * Tools.isValidPwd accepts it, and that it equals the confirmation field; only then does it start
 * the task with request "modify_trading". The task reads newTraderPwdStr, which OnClick sets just
 * before execute. On status "2000" it opens ModifySucActicity; otherwise it shows the server
 * message or falls back to handleSpecialStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.LoginReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 修改输入新交易密码界面
 * 
 */

@ContentView(R.layout.activity_type_new_tread_pwd)
public class TypeNewTreadPwdActivity extends AbstractActivity {

	/**
	 * Set from the new-password field on each submit click and sent by the task as "password".
	 */
	private String newTraderPwdStr;
	private TypeNewThreadAsyncTask mTask;
	/**
	 * Both fields are bound by ViewUtils.inject in initView. This one is compared against
	 * typeNew_TraderPsw_Edt before submitting.
	 */
	@ViewInject(R.id.typeNew_OnceTraderPsw_Edt)
	private EditText typeNew_OnceTraderPsw_Edt;
	@ViewInject(R.id.typeNew_TraderPsw_Edt)
	private EditText typeNew_TraderPsw_Edt;

	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.modify_TraderNewPsw_btn:
			newTraderPwdStr = typeNew_TraderPsw_Edt.getText().toString();
			if (newTraderPwdStr.equals("")) {
				showPositionToast("交易密码不能为空");
			} else if (!Tools.isValidPwd(newTraderPwdStr)) {
				showPositionToast("您的密码格式有误(请输入6-18位的密码)");
			} else if (!newTraderPwdStr.equals(typeNew_OnceTraderPsw_Edt
					.getText().toString())) {
				showPositionToast("两次输入的登录密码不同");
			} else {
				// Cancels a request still running, so only the latest submit reaches
				// onPostExecute.
				if (mTask != null && mTask.getStatus() == AsyncTask.Status.RUNNING) {
					mTask.cancel(true);
				}
				mTask = new TypeNewThreadAsyncTask();
				mTask.execute("modify_trading");
				
			}
			break;

		default:
			break;
		}
	}

	private void initView() {
		// Must run first: it applies the @ContentView layout and fills the @ViewInject fields that
		// OnClick reads.
		ViewUtils.inject(this);
		setTopbarTitle("修改交易密码");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TypeNewTreadPwdActivity.this.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();
	}

	class TypeNewThreadAsyncTask extends
			AsyncTask<String, String, LoginReturnModelWithJSONObj> {
		@Override
		protected LoginReturnModelWithJSONObj doInBackground(String... params) {
			// The request type comes from the execute argument; the stored imei and login token
			// identify the device and session.
			Map<String, String> maps = new HashMap<String, String>();
			maps.put("client", "android");
			maps.put("version",
					PrefUtil.getStringPref(TypeNewTreadPwdActivity.this,
							"app_version"));
			maps.put("request", params[0]);
			maps.put("password", newTraderPwdStr);
			maps.put("uuid", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "imei"));
			maps.put("token", PrefUtil.getStringPref(
					JiudouyuApplication.getApplication(), "token"));
			LoginReturnModelWithJSONObj json;
			try {
				json = JsonParseUtil.getJsonFromWebServiceForLogin(maps);
				Loger.d("YUY", json.toString());
			} catch (Exception e) {
				json = new LoginReturnModelWithJSONObj(); // 必须得重新实例化这个对象
				if (e instanceof TimeoutException) {
					json.setStatus("302");
				} else {
					json.setStatus("999");
				}
				e.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(LoginReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// Success opens the confirmation screen with the "flag" extra set.
			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent(TypeNewTreadPwdActivity.this,
						ModifySucActicity.class);
				intent.putExtra("flag", "oxf4");
				startActivity(intent);
			} else if (!TextUtils.isEmpty(result.getMsg())) {
				showPositionToast(result.getMsg());
			} else {
				handleSpecialStatus(result.getStatus());
			}
		}

		@Override
		protected void onPreExecute() {
			showProgress();
			System.out.println("正在提交");
			super.onPreExecute();
		}
	}
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_input_new_trader_pwd");
	// The activity finishes whenever it is paused, so leaving this screen closes it.
	this.finish();
	}
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_input_new_trader_pwd");
	}
}
