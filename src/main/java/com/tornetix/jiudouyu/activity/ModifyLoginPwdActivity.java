/*
 * First step of changing the login password: it verifies the current password with a verify_login
 * request. On status "2000" it opens ModifyLoginNewPswActivity and passes the checked password as
 * "oldLoginPwdStr" for the second step. Otherwise it shows the server message or calls
 * handleSpecialStatus. A second button opens the password reset screen instead.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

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

/**
 * 修改登录密码页面
 */

@ContentView(R.layout.activity_modify_login_pwd)
public class ModifyLoginPwdActivity extends AbstractActivity{
	
	@ViewInject(R.id.modify_LoginPsw_Edt)private TextView modify_LoginPsw_Edt;
	/**
	 * Set on the confirm click, then read both as the request password and as the extra handed to
	 * the next screen.
	 */
	private String oldLoginPwdStr;
	private ModifyLoginAsyncTask   mTask;
	private void initView() {
		
		// Sets the content view through @ContentView after onCreate's requestWindowFeature call,
		// the order Android requires.
		ViewUtils.inject(this);
		
		setTopbarTitle("修改登录密码");
		setTopbarLeft(R.drawable.common_back_arrow,new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		initView();
	}

@Override
protected void onPause() {
	super.onPause();
	UMengUtils.onPageEnd("page_modify_login_pwd");
}
@Override
protected void onResume() {
	super.onResume();
	UMengUtils.onPageStart("page_modify_login_pwd");
}
	public void OnClick(View v){
		switch(v.getId()){
		case R.id.modify_PswNum_btn://确认
			oldLoginPwdStr = modify_LoginPsw_Edt.getText().toString(); 
			//校验密码格式
			if(oldLoginPwdStr.equals("")){
				showPositionToast("登录密码不能为空");
			} else if(!Tools.isValidPwd(oldLoginPwdStr)){
				showPositionToast("您的密码格式有误(请输入6-18位的密码)");
			}else{
				
				// cancel(true) sends the old task to onCancelled instead of onPostExecute, so only
				// the newest verification opens the next screen.
				if (mTask != null
						&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
					mTask.cancel(true); //把上一个任务取消
				}
				mTask = new ModifyLoginAsyncTask();
				mTask.execute(new String[0]); //开始新任务
					
			}
			
			break;
		// Opens the reset screen with flagLogin "Login"; with no break, control falls into
		// default, which only breaks.
		case R.id.goto_reset_login_pwd_btn://跳转至重置登录密码界面
			Intent intent3 = new Intent(ModifyLoginPwdActivity.this, ResetLoginPwdActivity.class);
			intent3.putExtra("flagLogin", "Login");
			startActivity(intent3);
			
		default:
			break;
		
		}
		
	}
	class ModifyLoginAsyncTask extends AsyncTask<String, String, CommonReturnModelWithJSONObj>{
		@Override
		protected CommonReturnModelWithJSONObj doInBackground(String... arg0) {
			//请求参数
			Map<String, String> params=new HashMap<String, String>(); 
			params.put("client", "android");
			params.put("version", PrefUtil.getStringPref(ModifyLoginPwdActivity.this, "app_version"));
			// Sends only the current password for checking; the change itself is requested by the
			// next screen.
			params.put("request", "verify_login");
			params.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
			params.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
			params.put("password", oldLoginPwdStr);	
			CommonReturnModelWithJSONObj modelReturn = null;
			try {
				modelReturn=JsonParseUtil.getJsonFromWebService(params);		
				Loger.i("ModifyLoginPsw", "=do=" + modelReturn.toString());
			} catch (Exception e) {
				e.printStackTrace();
				modelReturn = new CommonReturnModelWithJSONObj();
				modelReturn.setStatus("999");
			}
			return modelReturn;
		}
		
		/**
		 * onPostExecute is skipped for a cancelled task, so the dialog is dismissed here.
		 */
		@Override
		protected void onCancelled() {
			dismissProgressDialog();
			super.onCancelled();
		}
		@Override
		protected void onPostExecute(CommonReturnModelWithJSONObj result) {
			super.onPostExecute(result);
			dismissProgressDialog();
			// The verified password travels to the next screen as the "oldLoginPwdStr" extra.
			if (result.getStatus().equals("2000")) {
				Intent intent = new Intent();
				intent.setClass(ModifyLoginPwdActivity.this,ModifyLoginNewPswActivity.class);
				intent.putExtra("oldLoginPwdStr", oldLoginPwdStr);
				startActivity(intent);
			} else{
				// A non-empty server message takes priority; otherwise the status code decides the
				// handling.
				if(StringUtil.isNotEmpty(result.getMsg())){
					showPositionToast(result.getMsg());
				}else{
					handleSpecialStatus(result.getStatus());
				}
			}
		}
		
		@Override
		protected void onPreExecute() {
			showProgress();
			System.out.println("正在登录...");
			super.onPreExecute();
		}

}
	
}
