package com.tornetix.jiudouyu.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 加载提示框
 */
public class DialogsFactory {

	public static ProgressDialog createCommonProgressDialog(Context context, String msg) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setIndeterminate(true);
		dialog.setMessage(msg);
		return dialog;
	}
}
