/*
 * Collects a phone number as the first login step, shows it enlarged in 3-4-4 groups while it is
 * typed, and asks the server through a check_phone request whether the number is known. The reply
 * routes either to RegisterActivity or to LoginPswActivity, which gets the flag, project id and
 * invest type read from the launching Intent. An ads_show request fills the top image, and a
 * layout-change listener hides that image while the layout shrinks, as when the soft keyboard
 * opens. The flag also decides where the close button and the back key lead.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.base.http.MyBaseHttpRequestCallback;
import com.tornetix.jiudouyu.bean.AdVo;
import com.tornetix.jiudouyu.data.CommonReturnModelWithJSONObj;
import com.tornetix.jiudouyu.util.ImageLoadingConfig;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.OkHttpClientManager;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StatusBarUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.MyEditText;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AbstractForMainActivity implements View.OnClickListener, View.OnLayoutChangeListener{

	private ImageView iv_ad;
	private LinearLayout image_layout;
	private View login_layout;
	private MyEditText login_account_etv;
	private LinearLayout login_btn, Lin_showBigPhone;
	private TextView showBig_PhoneNum;
	/** DATA **/
	private String phoneNum,flag;
    private String projectId;
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * The login_ad drawable is what iv_ad shows until an ad URL is loaded, and it stays if the ad
	 * list is empty.
	 */
	private DisplayImageOptions ImgOptions = ImageLoadingConfig.displayImageOption(R.drawable.login_ad);
    private String projectInvestType;
    /**
     * Threshold in pixels for onLayoutChange; at 0, any change at all in the layout's bottom edge
     * counts as the keyboard opening or closing.
     */
    private int keyHeight = 0;// 输入法高度

    /**
     * Back key mirrors the close button: "to_my_fund" returns to MainActivity with that flag,
     * "first_start" and "reset" go to MainActivity with "to_", and any other flag just finishes;
     * super.onKeyDown still runs afterwards.
     */
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				hideSoftInput();
				if("to_my_fund".equals(flag)){
					switchActivityWithFlag(LoginActivity.this,MainActivity.class,"flag","to_my_fund");
				} else if (!"first_start".equals(flag) && !"reset".equals(flag)) { // 处理第一次启动时的特殊情况
					finish();
				} else {
					switchActivityWithFlag(LoginActivity.this, MainActivity.class, "flag", "to_");
				}
				overridePendingTransition(0,R.anim.login_close);
				break;
		}
		return super.onKeyDown(keyCode, event);
	}  

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
        StatusBarUtil.setColor(this, 0xfff8f8f8,80);// 设置沉浸式状态栏颜色
		initView();
		initTask();
		
	}

	private void initView() {
		Intent intent = this.getIntent();
		flag = intent.getStringExtra("flag");
        projectId = intent.getStringExtra("project_id");
        projectInvestType = intent.getStringExtra("project_invest_type");
		// Defaulting to "login" keeps flag non-null for the flag.equals calls here and in doLogin.
		if (StringUtil.isEmpty(flag)) {
			flag = "login";
		}
        // With no project id, both project fields become "0", so an invest type sent without an id
        // is dropped too and the map for LoginPswActivity never carries null.
        if (StringUtil.isEmpty(projectId)) {
            projectId = "0";
            projectInvestType = "0";
        }
        login_layout = findViewById(R.id.login_layout);
        image_layout = (LinearLayout)findViewById(R.id.image_layout);
		iv_ad = (ImageView)findViewById(R.id.iv_ad);
		showBig_PhoneNum = (TextView)findViewById(R.id.showBig_PhoneNum);
		login_account_etv = (MyEditText)findViewById(R.id.login_account_etv);
		if (flag.equals("reset")) {
			// For "reset", the number saved under phone_number by an earlier doLogin is prefilled,
			// which also fires the text watcher below.
			login_account_etv.setText(PrefUtil.getStringPref(LoginActivity.this, "phone_number"));
		}
		login_btn = (LinearLayout)findViewById(R.id.login_btn);
		Lin_showBigPhone = (LinearLayout)findViewById(R.id.Lin_showBigPhone);
		
		login_btn.setOnClickListener(this);
		// Stays disabled until afterTextChanged sees at least one non-blank character.
		login_btn.setEnabled(false);

        setTopbarTitle("手机号码");
        // Same routing as the back key; the transition is overridden both before and after the
        // navigation call.
        setTopbarLeft(R.drawable.close, new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				overridePendingTransition(0,R.anim.login_close);
				if("to_my_fund".equals(flag)){
					switchActivityWithFlag(LoginActivity.this,MainActivity.class,"flag","to_my_fund");
				} else if (!"first_start".equals(flag) && !"reset".equals(flag)) { // 处理第一次启动时的特殊情况
					finish();
				} else {
					switchActivityWithFlag(LoginActivity.this, MainActivity.class, "flag", "to_");
				}
				overridePendingTransition(0,R.anim.login_close);
			}
		});
		
		login_account_etv.addTextChangedListener(new TextWatcher() {//监听editText
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// 将输入的手机号按 3-4-4 分组放大显示
				String tempPhoneNo = login_account_etv.getText().toString().trim();
				if(tempPhoneNo.length() > 0) { //when inputPhone length > 0
					Lin_showBigPhone.setVisibility(View.VISIBLE);
					// Lengths 3 to 6 get one space after the third digit, e.g. "13812" becomes
					// "138 12".
					if(tempPhoneNo.length() > 2 && tempPhoneNo.length() < 7) {
						StringBuffer str = new StringBuffer(tempPhoneNo);
						tempPhoneNo = str.insert(3, " ").toString();
					} else if(tempPhoneNo.length() > 6) {
						StringBuffer str = new StringBuffer(tempPhoneNo);
						str.insert(3, " ").toString();
						tempPhoneNo = str.insert(8, " ").toString();
					}
					showBig_PhoneNum.setText(tempPhoneNo);
					login_btn.setEnabled(true);
				} else {
					Lin_showBigPhone.setVisibility(View.GONE);
					login_btn.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Only a non-empty number that passes Tools.isValidMobileNum reaches doLogin; the others
		// get a toast.
		switch (v.getId()) {
			case R.id.login_btn:
				UMengUtils.onEvent(this, "login_login_account_action");
				phoneNum = login_account_etv.getText().toString();
				if (phoneNum.equals("")) {
					showShortToast("请输入手机号");
				} else if (!Tools.isValidMobileNum(phoneNum)) {
					showShortToast("请输入有效的手机号码");
				} else {
					doLogin();
				}
				break;

			default:
				break;
		}
	}

	private void doLogin()
	{
		// Sends the number with the device model, Android release and SDK level; the number is
		// read again from the edit field rather than from phoneNum.
		Map<String,String> map = new HashMap<String, String>();
		map.put("request", "check_phone");
		map.put("phone", login_account_etv.getText().toString());
        map.put("phone_type", android.os.Build.MODEL );
        map.put("phone_version", android.os.Build.VERSION.RELEASE );
        map.put("phone_system_version", android.os.Build.VERSION.SDK);

		asyncTask(new OkHttpClientManager.ResultCallback<CommonReturnModelWithJSONObj>() {
			
			@Override
			public void onResponse(CommonReturnModelWithJSONObj result) {
				// The progress dialog is dismissed first in both onResponse and onError.
				dismissProgressDialog();
				// Saved before the status check because LoginPswActivity reads phone_number from
				// preferences instead of from its Intent.
				PrefUtil.savePref(LoginActivity.this, "phone_number", login_account_etv.getText().toString());
				// Status "6000" opens RegisterActivity with the current flag.
				if(result.getStatus().equals("6000")){
					switchActivityWithFlag(LoginActivity.this,RegisterActivity.class,"flag",flag);
				}else if(result.getStatus().equals("2000")){
					Map<String,String> map = new HashMap<String, String>();
					map.put("phoneNum", login_account_etv.getText().toString());
					map.put("flag", flag);
                    map.put("project_id",projectId);
                    map.put("project_invest_type",projectInvestType);
					switchActivityWithParams(LoginActivity.this, LoginPswActivity.class,map);
					overridePendingTransition(R.anim.next_in_translate,R.anim.next_out_translate);
                    // Only "to_feedback" closes this screen here; in other cases LoginPswActivity
                    // closes it through AppManager after a successful login.
                    if (flag.equals("to_feedback")) {
                        finish();
                    }
				}else if(result.getStatus().equals("4003")){
					
				}else{
					// Any status not handled above is passed with its message to handleStatus.
					handleStatus(result.getStatus(), result.getMsg());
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
	 * Asks for ads of type "login"; the result only swaps the image and has no effect on the login
	 * flow.
	 */
	private void initTask() {
		Map<String,String> map = new HashMap<String, String>();
		map.put("request", "ads_show");
		map.put("type", "login");
		requestData(new MyBaseHttpRequestCallback<AdVo>(){

			@Override
			public void onStart() {
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onLogicSuccess(AdVo vo) {
				// Only the first ad item is shown; an empty item list leaves the default image.
				if (vo.getItems() != null && !vo.getItems().isEmpty()) {
					imageLoader.displayImage(vo.getItems().get(0).getPurl(), iv_ad, ImgOptions);
				}
			}

			@Override
			public void onLogicFailure(AdVo vo) {
				// A logical failure is reported through handleStatus like other status errors.
				handleStatus(vo.getStatus(), vo.getMsg());
			}

			@Override
			public void onError(Exception e) {
				handleException(e);
			}}, map);
	}

    // 监听软件盘开启
    @Override
    protected void onResume() {
        // The listener is registered here rather than in onCreate, so it is added again each time
        // the screen resumes.
        super.onResume();
        login_layout.addOnLayoutChangeListener(this);
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Zero checks skip the first layout pass. For example, oldBottom 1800 and bottom 1000
        // gives 800 > 0, so the ad area is hidden.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom) > keyHeight) {
            Loger.d("devlog" , "监听到软件盘开启...");
            image_layout.setVisibility(View.GONE);
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom) > keyHeight) {
            Loger.d("devlog" , "监听到软件盘关闭...");
            image_layout.setVisibility(View.VISIBLE);
        }
    }
}
