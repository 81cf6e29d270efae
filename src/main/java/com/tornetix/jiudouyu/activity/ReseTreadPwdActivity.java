/*
 * Asks for an ID card number on the forgot-trade-password screen, checks that it is non-empty and
 * well formed, then sends a verify_idcard request with the stored token and imei. xUtils sets the
 * layout from @ContentView and fills the @ViewInject fields when initView calls ViewUtils.inject.
 * On status 2000 it opens GetAuthCodeResetTradePwdActivity with flag "coxf4". Otherwise it shows
 * the server message, or passes the status to handleSpecialStatus when there is no message.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.JsonParseUtil;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 重置交易密码 * */
@ContentView(R.layout.activity_reset_tread_pwd)
public class ReseTreadPwdActivity extends AbstractActivity {
	/**
	 * Sent as the "flag" extra to GetAuthCodeResetTradePwdActivity when verification succeeds.
	 */
	private static final String COME_FROM_RESET_TRADING_PWD = "coxf4";
	@ViewInject(R.id.reset_account_etv)
	private EditText reset_account_etv;
	@ViewInject(R.id.goto_auth_code_btn)
	private LinearLayout goto_auth_code_btn;
	/**
	 * Trimmed ID number, set by clickButton before the task starts and read by doInBackground for
	 * the "card" parameter.
	 */
	private String IDCardStr;
	private VerifyIdCardAsyncTask mTask;


	private void initView() {
		// Must run before any injected view is used, because it sets the layout and assigns the
		// annotated fields; requestWindowFeature in onCreate runs just before it, ahead of the
		// content being set.
		ViewUtils.inject(this);
		
		setTopbarTitle("忘记交易密码");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	

	public void clickButton(View view) {
		// Read on every click, before the id switch, so the value is current when the background
		// task later reads it.
		IDCardStr = reset_account_etv.getText().toString().trim();
		switch (view.getId()) {
		// 验证身份证号成功，成功到获取验证码界面
		case R.id.goto_auth_code_btn:
			if (StringUtil.isEmpty(IDCardStr)) {
				showPositionToast("输入的身份证号码不能为空");
			} else if (!Tools
					.isValidIdNum(IDCardStr)) {
				showPositionToast("您输入的身份证号码格式有误，请重新输入");
			}  else  {
				// A running verification is cancelled with interruption before a new one starts;
				// its onCancelled closes the dialog.
				if (mTask!=null&&mTask.getStatus()==AsyncTask.Status.RUNNING) {
					mTask.cancel(true);
				}
				mTask = new VerifyIdCardAsyncTask();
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
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initView();

	}
	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("page_reset_trader_pwd");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onPageStart("page_reset_trader_pwd");
	}
	
	class VerifyIdCardAsyncTask extends
			AsyncTask<String, String, CommonReturnModelWithJSONObj> {
		@Override
		protected void onPreExecute() {
			showProgress();
			System.out.println("正在登录...");
			super.onPreExecute();
		}

		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}

		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... params) {
			Map<String, String> paramsMap = new HashMap<String, String>();
			paramsMap.put("client", "android");
			paramsMap.put("version",PrefUtil.getStringPref(ReseTreadPwdActivity.this,"app_version"));
			paramsMap.put("request", "verify_idcard");
			paramsMap.put("uuid",
					PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			paramsMap.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			paramsMap.put("card", IDCardStr);
			CommonReturnModelWithJSONObj json = null;			
			try {
				json = JsonParseUtil.getJsonFromWebService(paramsMap);
				Loger.d("YUY", json.toString());
			} catch (Exception e1) {
				json = new CommonReturnModelWithJSONObj();
				if (e1 instanceof TimeoutException) {
					json.setStatus("302");
				} else {
					json.setStatus("999");
				}
				e1.printStackTrace();
			}
			return json;
		}

		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			if (result.getStatus().equals("2000")) {
					//跳转并将flag值在页面之间传递
					Intent intent = new Intent(ReseTreadPwdActivity.this,GetAuthCodeResetTradePwdActivity.class);
					intent.putExtra("flag", COME_FROM_RESET_TRADING_PWD);
				    startActivity(intent);
			} else {
				// A non-empty message takes priority over the status, so handleSpecialStatus runs
				// only when the reply has no message.
				if (StringUtil.isNotEmpty(result.getMsg())) {
					showPositionToast(result.getMsg());
				}
				else {
					handleSpecialStatus(result.getStatus());
				}
			}
		}
	}
}
