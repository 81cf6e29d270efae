package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 显示服务端给出的一段提示（如投资成功页的 alert_message），一个“我知道了”按钮关闭
 */
public class MessageDialog {
	private Context context;
	private String title;
	private String msg;

	public MessageDialog(Context context, String msg) {
		this(context, "温馨提示", msg);
	}

	protected MessageDialog(Context context, String title, String msg) {
		this.context = context;
		this.title = title;
		this.msg = msg;
	}

	public Dialog initDialog() {
		final SingleButtonDialog dialog = new SingleButtonDialog(context);
		dialog.setContent(title, msg);
		dialog.setButtonText("我知道了");
		dialog.setLister(new SingleButtonDialog.ButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog.initDialog();
	}
}
