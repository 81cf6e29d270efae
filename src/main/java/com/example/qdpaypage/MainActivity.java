package com.example.qdpaypage;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.Toast;

import com.example.qdpaypage.paypage.GetresourceID;

/**
 * 支付库的演示入口：点“button”由 PayClickListener 启动 PayThread，用一笔测试订单调用
 * new Qdpay(mContext, mHandler).pay(...)；支付库的结果消息（msg.what 11/13/15/16/71/72）
 * 到 mHandler，以 Toast 显示 msg.obj。
 */
public class MainActivity extends Activity {

	public Context mContext;

	/* 支付结果回调，在主线程处理 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Toast.makeText(mContext, "" + msg.obj, Toast.LENGTH_SHORT).show();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		String packageName = getApplication().getPackageName();
		setContentView(GetresourceID.layout.getId(packageName, "qdpaymain_layout"));
		Button button = (Button) findViewById(GetresourceID.id.getId(packageName, "button"));
		button.setOnClickListener(new PayClickListener(this));
	}
}
