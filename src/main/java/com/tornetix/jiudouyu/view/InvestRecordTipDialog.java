package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 我的定期投资记录页的说明：显示服务端给出的说明文字，一个“我知道了”按钮关闭
 */
public class InvestRecordTipDialog {
	private Context context;
	private String tip;

	public InvestRecordTipDialog(Context context, String tip) {
		this.context = context;
		this.tip = tip;
	}

	public Dialog initDialog() {
		final SingleButtonDialog dialog = new SingleButtonDialog(context);
		dialog.setContent("说明", tip);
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
