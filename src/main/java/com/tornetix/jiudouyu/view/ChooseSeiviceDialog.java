package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 充值页“联系客服”的底部选择框：拨打客服电话（打开拨号界面）或取消。
 * 位置、透明度和动画由调用方通过 getWindow() 设置。
 */
public class ChooseSeiviceDialog extends Dialog {
	/** 客服电话，与常见问题页的电话求助相同 */
	private static final String SERVICE_PHONE = "4000000000";

	public ChooseSeiviceDialog(final Context context, int theme) {
		super(context, theme);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		float density = context.getResources().getDisplayMetrics().density;
		int btnHeight = (int) (50 * density);

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xfff2f2f2);

		TextView callBtn = option(context, "拨打客服电话 " + SERVICE_PHONE, 0xff26aeed);
		callBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + SERVICE_PHONE)));
			}
		});
		layout.addView(callBtn, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight));

		TextView cancelBtn = option(context, "取消", 0xff333333);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		LinearLayout.LayoutParams cancelLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, btnHeight);
		cancelLp.topMargin = (int) (8 * density);
		layout.addView(cancelBtn, cancelLp);

		setContentView(layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private static TextView option(Context context, String text, int color) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextSize(16);
		tv.setTextColor(color);
		tv.setGravity(Gravity.CENTER);
		tv.setBackgroundColor(Color.WHITE);
		return tv;
	}
}
