package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

/**
 * 需充值金额低于单笔最低充值额时的询问：确定则按最低额充值（回调 listener），取消则关闭
 */
public class ChargeMinTipDialog {
	private Context context;
	private IClickListener listener;
	private String minMoney;

	public ChargeMinTipDialog(Context context, IClickListener listener, String minMoney) {
		this.context = context;
		this.listener = listener;
		this.minMoney = minMoney;
	}

	public Dialog initDialog() {
		final MyDialog dialog = new MyDialog(context);
		dialog.setContent("单笔充值金额不能低于" + minMoney + "元", "是否充值" + minMoney + "元？");
		dialog.setButtonText("取消", "确定");
		dialog.setLister1(new MyDialog.LeftButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setLister2(new MyDialog.RightButotnClickLister() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onClick();
			}
		});
		return dialog.initDialog();
	}

	public interface IClickListener {
		void onClick();
	}
}
