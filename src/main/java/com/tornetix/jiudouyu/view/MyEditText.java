package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 应用里各输入框使用的 EditText（账号、密码、姓名、证件号、卡号、验证码等），用法同 EditText
 */
public class MyEditText extends EditText {

	public MyEditText(Context context) {
		super(context);
	}

	public MyEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
