/*
 * Second login step: takes the password for the phone number saved by the previous screen and
 * sends a login request. On status "2000" it stores the token and user fields in preferences,
 * posts "myfund_fragment_init" on EventBus, closes LoginActivity through AppManager, and opens the
 * screen named by the flag, passing project id and invest type where needed. Status "4003" opens a
 * dialog that sends the number and password to GetAuthCodeActivity, and other statuses go to
 * handleStatus. onCreate must run initView before initTask, because initTask writes into
 * show_PhoneNum.
 */
package com.tornetix.jiudouyu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.application.JiudouyuApplication;
import com.tornetix.jiudouyu.data.LoginReturnModel;
import com.tornetix.jiudouyu.data.LoginReturnsModel;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginPswActivity extends AbstractForMainActivity implements View.OnClickListener{

	private MyEditText login_account_psw;
	private LinearLayout login_btn;
	private TextView goto_reset_login_pwd_btn,show_PhoneNum;
    private String projectId;
	/**
	 * Holds the items of the last response with status "2000".
	 */
	private LoginReturnModel model;//返回用户登录信息实体
	/**DATA**/
	private String phoneNum,flag;
    private String projectInvestType;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loginpsw);
		initView();
		initTask();
	}
	
    private void initTask() {
    	Intent intent = this.getIntent();
    	phoneNum = intent.getStringExtra("phoneNum");
        projectId = intent.getStringExtra("project_id");
        projectInvestType = intent.getStringExtra("project_invest_type");
    	flag = intent.getStringExtra("flag");
    	if (StringUtil.isEmpty(flag)) {
    		flag = "";
    	}
    	// The Intent's phoneNum extra is overwritten here, so the number shown and sent is always
    	// the saved preference.
    	phoneNum = PrefUtil.getStringPref(LoginPswActivity.this, "phone_number");
    	// Shown with blanks inserted by StringUtil.formatPhnumWithBlank.
    	show_PhoneNum.setText(StringUtil.formatPhnumWithBlank(phoneNum));
	}

	private void initView() {
		login_account_psw = (MyEditText)findViewById(R.id.login_account_psw);
		show_PhoneNum = (TextView)findViewById(R.id.show_PhoneNum);
		goto_reset_login_pwd_btn = (TextView)findViewById(R.id.goto_reset_login_pwd_btn);		
		login_btn = (LinearLayout)findViewById(R.id.login_btn);		
		
		login_btn.setOnClickListener(this);
		goto_reset_login_pwd_btn.setOnClickListener(this);

        setTopbarTitle("登录");
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener(){

				@Override
				public void onClick(View v) {
					finish();
				}
		});
        login_btn.setEnabled(false);
        Tools.CheckClickable(login_account_psw, login_btn);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Unlike the first step, back here only finishes, so the user returns to LoginActivity
    	// with no flag-based routing.
    	switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:		
			finish();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.goto_reset_login_pwd_btn:
			UMengUtils.onEvent(this, "login_forget_pwd_action");
			// Opens the password reset screen with flagLogin "unLogin".
			switchActivityWithFlag(this, ResetLoginPwdActivity.class, "flagLogin","unLogin");
			overridePendingTransition(R.anim.next_in_translate,R.anim.next_out_translate);
			break;
		case R.id.login_btn:
			String password = login_account_psw.getText().toString();
			// An empty password and one rejected by Tools.isValidPwd each get a positioned toast;
			// only a valid one is sent.
			if(password.equals("")){
				showPositionToast("请输入登录密码");
			}else if(!Tools.isValidPwd(password)){
				showPositionToast("登录密码是6~16位数字和字母的组合");
			}else {
				UMengUtils.onEvent(this, "login_login_pwd_action");
				gotoLogin();
			}
			break;
		}
		
	}
		
	/**登录**/
	private void gotoLogin(){	
		// bd_user_id is attached only when the enable_push preference is true, and it is also true
		// when that preference is unset.
		Map<String,String> map = new HashMap<String, String>();
		map.put("request", "login");
		if (PrefUtil.getBooleanPref(this, "enable_push", true)) {
			map.put("bd_user_id",PrefUtil.getStringPref(JiudouyuApplication.getApplication(),"bd_user_id"));
		}
		map.put("password",login_account_psw.getText().toString());
        map.put("phone",phoneNum);
        asyncTask(new OkHttpClientManager.ResultCallback<LoginReturnsModel>() {
        	
			@Override
			public void onResponse(LoginReturnsModel response) {
				dismissProgressDialog();
				// Only "2000" stores login data; the order matters because the EventBus post and
				// the next screens may read these preferences.
				if ("2000".equals(response.getStatus())) {
		     		model = response.getItems();
		     		/** 存储用户登录信息 **/
		     		PrefUtil.savePref(LoginPswActivity.this, "is_logined", true);
                    PrefUtil.savePref(LoginPswActivity.this, "token", response.getToken());
                    PrefUtil.savePref(LoginPswActivity.this, "user_id", model.getId());
		     		PrefUtil.savePref(LoginPswActivity.this, "phone_number", model.getPhone());
		     		PrefUtil.savePref(LoginPswActivity.this, "name_status", model.getReal_name_auth());
		     		PrefUtil.savePref(LoginPswActivity.this, "real_name", model.getReal_name());
		     		PrefUtil.savePref(LoginPswActivity.this, "id_card_number", model.getIdentity_card());
		     		PrefUtil.savePref(LoginPswActivity.this, "current_invested", model.getCurrentStatus());
		     		PrefUtil.savePref(LoginPswActivity.this, "trader_status", model.getTrade_password_status());
                    EventBus.getDefault().post("myfund_fragment_init");
		     		
		     		// Removes the phone-number step so that back from the next screen does not
		     		// return to it.
		     		AppManager.getAppManager().finishActivity(LoginActivity.class);
		     		// For example, "to_item_datail" opens InvestItemDetailActivity with both
		     		// project fields and CLEAR_TOP, and "to_demand_init" passes only project_id.
		     		if("to_my_fund".equals(flag)){
		     			switchActivityWithFlag(LoginPswActivity.this, MainActivity.class, "flag","to_my_fund");
		     		}else if("to_item_datail".equals(flag)){
                        Intent intent = new Intent(LoginPswActivity.this, InvestItemDetailActivity.class);
                        intent.putExtra("project_id", projectId);
                        intent.putExtra("project_invest_type", projectInvestType);
                        /**Tag：加上 Intent.FLAG_ACTIVITY_CLEAR_TOP 可以结束掉前面的 Activity，避免新开的 Activity 成为新任务挤到最前面去。**/
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
		     		}else if("to_demand_init".equals(flag)){
                        Intent intent = new Intent(LoginPswActivity.this, DemandItemInitActivity.class);
                        intent.putExtra("project_id", projectId);
                        /**Tag：加上 Intent.FLAG_ACTIVITY_CLEAR_TOP 可以结束掉前面的 Activity，避免新开的 Activity 成为新任务挤到最前面去。**/
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
		     		}else if("to_invest_list".equals(flag)){
		     			switchActivityWithFlag(LoginPswActivity.this, MainActivity.class, "flag","to_invest_list");
		     		}else if("to_feedback".equals(flag)){
		     			Intent intent = new Intent(LoginPswActivity.this, FeedBackActivity.class);
		     	        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		     			startActivity(intent);
		     		}else if ("to_more".equals(flag)) {
                        EventBus.getDefault().post("more_fragment_refresh");
		     			switchActivityWithFlag(LoginPswActivity.this, MainActivity.class, "flag","to_more");
		     		}else if ("from_h5".equals(flag)) {
                        EventBus.getDefault().post("H5_refresh");
		     		}else {
                        switchActivityWithFlag(LoginPswActivity.this, MainActivity.class, "flag","to_recommend");
		     		}
		     		// Runs after every flag branch, so this screen never stays after a successful
		     		// login.
		     		finish();
                    overridePendingTransition(0,R.anim.login_close);
				}else if(response.getStatus().equals("4003")){
					showMyDialog();
				}else {
					handleStatus(response.getStatus(), response.getMsg());
				}
			}
			
			@Override
			public void onError(Exception e) {
				dismissProgressDialog();
				handleException(e);
			}
                
        },map);
	}
	
	/**
	 * Confirm passes the number, the flag "oxf1" and the typed password to GetAuthCodeActivity
	 * without closing this screen; Cancel only dismisses the dialog.
	 */
	private void showMyDialog(){
    	AlertDialog.Builder b = new AlertDialog.Builder(LoginPswActivity.this);
        b.setTitle("提示");
        b.setMessage("您的账号尚未激活，是否立即激活");
        b.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(LoginPswActivity.this, GetAuthCodeActivity.class);
                intent.putExtra("textStr", phoneNum);
                intent.putExtra("flag", "oxf1");
                intent.putExtra("pwd", login_account_psw.getText().toString());
                startActivity(intent);
        }});
    
        b.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
        }});
    
        b.create().show();
	}

	/**
	 * Adds nothing to the superclass teardown.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
