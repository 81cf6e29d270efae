/*
 * A bottom-anchored share chooser. Tapping the QQ, WeChat or Moments icon reports that platform's
 * logo drawable id to DialogCallback, and ShareManger.initShare takes the same ids as its platform
 * keys. Any click, including cancel, dismisses the dialog.
 */
package com.tornetix.jiudouyu.customshare;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.tornetix.jiudouyu.R;

public class ShareDialog extends Dialog implements View.OnClickListener {

	private Context context;
	public DialogCallback callback;

	private ImageView qq_iv;
	private ImageView weixin_iv;
	private ImageView timeline_iv;
	private Button button;

	// 创建回调接口
	interface DialogCallback {
		void getresId(int resId);
	}

	/**
	 * callback must be non-null, because onClick calls it for every icon click.
	 */
	public ShareDialog(Context context, DialogCallback callback) {
		super(context, R.style.commonDialog);
		this.context = context;
		this.callback = callback;
	}

	/**
	 * Runs on the first show(); the four click listeners can only be attached after the layout is
	 * inflated here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_share_dialog);
		qq_iv = (ImageView) findViewById(R.id.custom_share_qq_iv);
		weixin_iv = (ImageView) findViewById(R.id.custom_share_weixin_iv);
		timeline_iv = (ImageView) findViewById(R.id.custom_share_timeline_iv);
		button = (Button) findViewById(R.id.share_cancel);
		qq_iv.setOnClickListener(this);
		weixin_iv.setOnClickListener(this);
		timeline_iv.setOnClickListener(this);
		button.setOnClickListener(this);
	}

	// 显示dialog
	public void showDialog() {
		// 调用window的设置方法
		Window win = getWindow();
		// 动态获取应用布局文件的属性
		WindowManager.LayoutParams params = win.getAttributes();
		// 设置透明度
		params.alpha = 0.9f;
		// 设置布局显示位置
		win.setGravity(Gravity.BOTTOM);
		// An x and y offset of 0 keeps the window flush against the bottom edge set by the
		// gravity.
		params.x = 0;
		params.y = 0;
		// 设置窗口动画
		win.setWindowAnimations(R.style.mypopwindow_anim_style);
		// 应用属性
		win.setAttributes(params);
		// 显示窗口
		show();
	}

	@Override
	public void onClick(View v) {
		// resid stays 0 for the cancel button, so that click only dismisses. Tapping the WeChat
		// icon, for example, passes R.drawable.logo_wechat to the callback.
		int resid = 0;
		switch (v.getId()) {
		case R.id.custom_share_qq_iv:
			resid = R.drawable.logo_qq;
			break;
		case R.id.custom_share_weixin_iv:
			resid = R.drawable.logo_wechat;

			break;
		case R.id.custom_share_timeline_iv:
			resid = R.drawable.logo_wechatmoments;
			break;

		default:
			break;
		}
		if (resid != 0) {
			callback.getresId(resid);
		}

		dismiss();
	}
}
