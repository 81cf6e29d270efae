/*
 * Wraps the inflated update layout in a dialog from DialogFactory. Unlike the other dialogs here,
 * it sets no layout params or effects and wires no listeners.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.DialogFactory;

public class UpdateDialog {
	Context context;
	private Dialog dialog;
	private ProgressBar gressBar;
	private TextView progress_tv;
	public UpdateDialog(Context context) {
		this.context = context;
	}

	/**
	 * Each call inflates a fresh view and replaces the stored dialog.
	 */
	public Dialog initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_update, null);
		
		dialog = DialogFactory.creatCommonDialog(context, view);



		return dialog;
	}

}
