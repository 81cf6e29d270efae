/*
 * Lists the account security options and routes each tap to the screen that handles it. initView
 * runs once from onCreate. It reads the stored id number, phone number, real name, trade password
 * status and real-name status from preferences. It also reads the gesture password from a
 * preferences file named after the phone number, and uses all of these to fill the labels and
 * decide which rows react to taps. onClick then dispatches by view id, and the trade password row
 * is gated on its status. Labels are filled only in onCreate, so changes made on child screens
 * appear only when the activity is created again.
 */
package com.tornetix.jiudouyu.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

public class MyAccountActivity extends AbstractActivity implements View.OnClickListener
{

	/**
	 * 跳转到登录密码修改
	 */
	private RelativeLayout gotoModifyLoginPwdBtn;

	/**
	 * 跳转到手机号修改
	 */
	private RelativeLayout gotoModifyPhoneBtn;

	/**
	 * 跳转到交易密码设置
	 */
	private RelativeLayout gotoModifyTraderPwdBtn;

	/**
	 * 设置头像
	 */
	private RelativeLayout gotoSetAvatarBtn;

	/**
	 * 跳转到实名认证
	 */
	private RelativeLayout gotoCertificateBtn;

	/**
	 * 实名认证信息显示TextView
	 */
	private TextView myCertificateInfoTv;

	/**
	 * 手机号码修改信息显示TextView
	 */
	private TextView myPhoneInfoTv;

	/**
	 * 交易密码设置或更改
	 */
	private TextView traderPwdStatusTv;
	
	// 交易密码状态on、off
	private String traderStatus;

	/**
	 * 实名认证图片
	 */
	private ImageView certificateBtn;
	
	private RelativeLayout goto_modify_gesture_pwd_btn;
    
	private TextView gesture_pwd_status_tv;

	/**
	 * Stored gesture password; empty when none is saved for the current phone number.
	 */
	private String lockNum;

	private void initView()
	{
		gesture_pwd_status_tv = (TextView) findViewById(R.id.gesture_pwd_status_tv);
		gotoSetAvatarBtn = (RelativeLayout) findViewById(R.id.goto_set_avatar_btn);
		gotoCertificateBtn = (RelativeLayout) findViewById(R.id.goto_certificate_btn);
		gotoModifyPhoneBtn = (RelativeLayout) findViewById(R.id.goto_modify_Phone_btn);
		gotoModifyLoginPwdBtn = (RelativeLayout) findViewById(R.id.goto_modify_login_pwd_btn);
		gotoModifyTraderPwdBtn = (RelativeLayout) findViewById(R.id.goto_modify_trader_pwd_btn);
		goto_modify_gesture_pwd_btn = (RelativeLayout) findViewById(R.id.goto_modify_gesture_pwd_btn);

		myCertificateInfoTv = (TextView) findViewById(R.id.my_certification_tv);
		myPhoneInfoTv = (TextView) findViewById(R.id.phone_number_tv);
		traderPwdStatusTv = (TextView) findViewById(R.id.trader_pwd_status_tv);
		certificateBtn = (ImageView) findViewById(R.id.certificate_btn);

		String idNum = PrefUtil.getStringPref(MyAccountActivity.this, "id_card_number");
		String phoneNum = PrefUtil.getStringPref(MyAccountActivity.this, "phone_number");
		String realName = PrefUtil.getStringPref(MyAccountActivity.this, "real_name");
		traderStatus = PrefUtil.getStringPref(MyAccountActivity.this, "trader_status");
		
		// Each phone number has its own preferences file, so the gesture password read here
		// belongs to the phone number currently stored.
		SharedPreferences preferences = getSharedPreferences(PrefUtil.getStringPref(MyAccountActivity.this, "phone_number"),
				Activity.MODE_PRIVATE);
		lockNum = preferences.getString("password", "");

		if (idNum != null && !"".equals(idNum))
		{
			// Name and id number are joined with no separator, so the label shows the name
			// followed directly by the id digits.
			myCertificateInfoTv.setText(realName + idNum);
		}
		else
		{
			myCertificateInfoTv.setText("尚未实名认证");
		}

		if (phoneNum != null && !"".equals(phoneNum))
		{
			myPhoneInfoTv.setText(phoneNum);
		}

		// Only when name_status is "off" does the certification row get a listener; otherwise the
		// row ignores taps and its certification image is hidden.
		if (PrefUtil.getStringPref(this, "name_status").equals("off"))
		{
			gotoCertificateBtn.setOnClickListener(this);
		}
		else
		{
			certificateBtn.setVisibility(View.INVISIBLE);
		}
		
		// Values other than "off" and "on" leave the label as the layout defines it, and the
		// matching click case in onClick then does nothing.
		if(traderStatus.equals("off"))
		{
			traderPwdStatusTv.setText("设置交易密码");
		}
		else if(traderStatus.equals("on"))
		{
			traderPwdStatusTv.setText("修改交易密码");
		}
		
		// Only the empty case changes the text; a saved gesture password keeps the layout's label.
		if(TextUtils.isEmpty(lockNum))
		{
			gesture_pwd_status_tv.setText("设置手势密码");
		}
		
		gotoModifyPhoneBtn.setOnClickListener(this);
		gotoModifyLoginPwdBtn.setOnClickListener(this);
		gotoModifyTraderPwdBtn.setOnClickListener(this);
		goto_modify_gesture_pwd_btn.setOnClickListener(this);

		setTopbarTitle("账户安全");

		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	private void showMyDialog()
	{
		// Shown when the trade password status is "off". Confirming opens real-name authentication
		// with the same flag the certification row passes, and cancelling just closes the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(MyAccountActivity.this);
		builder.setTitle(null);
		builder.setMessage("请先进行实名认证");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Intent intent = new Intent(MyAccountActivity.this, RealNameAuthActivity.class);
				intent.putExtra("flag", "0xf2");
				startActivity(intent);
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// 跳转到实名认证
		case R.id.goto_certificate_btn:
			Intent intent = new Intent(MyAccountActivity.this, RealNameAuthActivity.class);
			intent.putExtra("flag", "0xf2");
			startActivity(intent);
			break;
		// 跳转到手机号更改
		case R.id.goto_modify_Phone_btn:

			switchActivity(MyAccountActivity.this, ModifyPhoneActivity.class);
			break;
		// 跳转登陆密码修改
		case R.id.goto_modify_login_pwd_btn:
			switchActivity(MyAccountActivity.this, ModifyLoginPwdActivity.class);
			break;
		case R.id.goto_modify_trader_pwd_btn:
			// For "off" the dialog steers the user to real-name authentication first; "on" opens
			// the change screen directly.
			if(traderStatus.equals("off"))
			{
				showMyDialog();
			}
			else if(traderStatus.equals("on"))
			{
				switchActivity(MyAccountActivity.this, ModifyTraderPwdActivity.class);
			}
			break;
		case R.id.goto_modify_gesture_pwd_btn:
			
			Intent intentLock = new Intent();
			// The "hide" flag is passed along for the gesture password screen to read.
			intentLock.putExtra("flag", "hide");
			intentLock.setClass(MyAccountActivity.this, SetGesturePwdActivity.class);
			startActivity(intentLock);
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView adds the content view, or the
		// request fails.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_my_account);

		initView();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		UMengUtils.onPageStart("page_my_account");
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		UMengUtils.onPageEnd("page_my_account");
	}
}
