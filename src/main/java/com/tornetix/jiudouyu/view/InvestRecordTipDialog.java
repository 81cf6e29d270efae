package com.tornetix.jiudouyu.view;

import android.content.Context;

/**
 * 我的定期投资记录页的说明：显示服务端给出的说明文字，一个“我知道了”按钮关闭
 */
public class InvestRecordTipDialog extends MessageDialog {

	public InvestRecordTipDialog(Context context, String tip) {
		super(context, "说明", tip);
	}
}
