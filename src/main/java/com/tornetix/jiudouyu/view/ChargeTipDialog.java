package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 新卡充值选择开户行前的提醒；点“我知道了”关闭并回调 listener（充值页随后打开银行列表）
 */
public class ChargeTipDialog {
	private Context context;
	private ClickListener listener;

	public ChargeTipDialog(Context context, ClickListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public Dialog initDialog() {
		final SingleButtonDialog dialog = new SingleButtonDialog(context);
		dialog.setContent("温馨提示", "请选择与您的银行卡一致的开户行，开户行选择错误将导致充值失败");
		dialog.setButtonText("我知道了");
		dialog.setLister(new SingleButtonDialog.ButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick();
			}
		});
		return dialog.initDialog();
	}

	public interface ClickListener {
		void onClick();
	}
}
