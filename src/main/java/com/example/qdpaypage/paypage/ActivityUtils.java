package com.example.qdpaypage.paypage;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

/**
 * 支付页面的基类：页面自带标题栏（qdpay_title_back 等），所以去掉系统标题栏。
 */
public class ActivityUtils extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
