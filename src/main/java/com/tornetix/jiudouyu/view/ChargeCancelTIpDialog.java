package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 充值网页中途离开时的确认：“继续充值”关闭对话框，“放弃充值”关闭并回调 listener
 */
public class ChargeCancelTIpDialog {
	private Context context;
	private ClickListener listener;

	public ChargeCancelTIpDialog(Context context, ClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public Dialog initDialog() {
		final MyDialog dialog = new MyDialog(context);
		dialog.setContent("确定放弃本次充值吗？", "");
		dialog.hideTip2();
		dialog.setButtonText("放弃充值", "继续充值");
		dialog.setLister1(new MyDialog.LeftButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick();
			}
		});
		dialog.setLister2(new MyDialog.RightButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		return dialog.initDialog();
	}

	public interface ClickListener {
		void onClick();
	}
}
