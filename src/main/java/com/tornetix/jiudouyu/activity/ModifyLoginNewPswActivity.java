/*
 * Second step of changing the login password. It takes the old password passed as
 * "oldLoginPwdStr", checks the new password typed twice, and sends a modify_password request
 * carrying both. On status "2000" it opens ModifySucActicity with flag "oxf2". Otherwise it shows
 * the server message if there is one, or passes the status to handleSpecialStatus.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashMap;
import java.util.Map;

@ContentView(R.layout.activity_modify_login_new_psw)
public class ModifyLoginNewPswActivity extends AbstractActivity{

	/**
	 * Bound by the ViewUtils.inject call in initView.
	 */
	@ViewInject(R.id.modify_LoginPsw_newEdt)private TextView modify_LoginPsw_newEdt;
	@ViewInject(R.id.modify_OnceLoginPsw_newEdt)private TextView modify_OnceLoginPsw_newEdt;

	/**
	 * Comes from the previous screen's Intent and is sent unchanged as old_password.
	 */
	private String oldLoginPwdStr;
	/**
	 * Set on the confirm click and read later by doInBackground from this field.
	 */
	private String newLoginPwdStr;


	private ModifyLoginAsyncTask mTask;
	
	
	private void initView() {
		
		oldLoginPwdStr = getIntent().getStringExtra("oldLoginPwdStr");
		
		// Sets the content view through @ContentView. onCreate calls requestWindowFeature before
		// initView, which is the order Android requires.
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
	UMengUtils.onPageEnd("page_modify_login_new_pwd");
}
@Override
protected void onResume() {
	super.onResume();
	UMengUtils.onPageStart("page_modify_login_new_pwd");
}
	/**
	 * Only the confirm button id is handled; any other id falls to default and does nothing.
	 */
	public void OnClick(View v){
		switch(v.getId()){
		case R.id.modify_LoginNewNum_btn://确认修改
			newLoginPwdStr = modify_LoginPsw_newEdt.getText().toString();
			 String passTwiceStr = modify_OnceLoginPsw_newEdt.getText().toString(); 
			//校验密码格式
				if(newLoginPwdStr.equals("")){
					showPositionToast("交易密码不能为空");
				} else if(!Tools.isValidPwd(newLoginPwdStr)){
					showPositionToast("您的密码格式有误(请输入6-18位的密码)");
				} else if(!newLoginPwdStr.equals(passTwiceStr)){
					showPositionToast("两次输入的登录密码不同");
				}else{
					// cancel(true) makes the old task report through onCancelled instead of
					// onPostExecute, so only the newest request's result is applied.
					if (mTask != null
							&& mTask.getStatus() == AsyncTask.Status.RUNNING) {
						mTask.cancel(true); //把上一个任务取消
					}
					mTask = new ModifyLoginAsyncTask();
					mTask.execute(new String[0]); //开始新任务
			     }
			break;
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
				params.put("version", PrefUtil.getStringPref(ModifyLoginNewPswActivity.this, "app_version"));
				params.put("request", "modify_password");
				params.put("uuid", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "imei"));
				params.put("token", PrefUtil.getStringPref(JiudouyuApplication.getApplication(), "token"));
				params.put("password", newLoginPwdStr);
				params.put("old_password", oldLoginPwdStr);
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
			 * A cancelled task never reaches onPostExecute, so the progress dialog has to be
			 * dismissed here.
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
				if (result.getStatus().equals("2000")) {
					Intent intent2 = new Intent(ModifyLoginNewPswActivity.this, ModifySucActicity.class);
					intent2.putExtra("flag", "oxf2");
					startActivity(intent2);
				} else{
					// TextUtils.isEmpty is true for both null and "", so a server message is shown
					// only when it has text.
					if(!TextUtils.isEmpty(result.getMsg())){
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
