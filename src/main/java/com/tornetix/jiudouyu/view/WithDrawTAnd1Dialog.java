/*
 * Shows a message dialog. initDialog inflates the layout, puts the constructor's msg into its text
 * view, makes the button dismiss the dialog, and returns the Dialog built by DialogFactory.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

public class WithDrawTAnd1Dialog {
	private Context context;
	private Dialog dialog;
	private String msg;

	public WithDrawTAnd1Dialog(Context context,String msg) {
		this.context = context;
		this.msg = msg;
	}

	public Dialog initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_withdrawnd_t_and_1, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		TextView textView = (TextView) view.findViewById(R.id.textView);
		textView.setText(msg);
		TextView iKnowBtn = (TextView) view.findViewById(R.id.i_konw_btn);
		iKnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The click reads the dialog field when it fires. That field is assigned at the
				// end of initDialog, so the listener can be attached before the dialog exists.
				dialog.dismiss();
			}
		});
		// Effects start on the view before it is passed to the dialog factory, in the same order
		// as the other dialogs.
		BaseEffects.startEffects(view);
		dialog = DialogFactory.creatCommonDialog(context, view);
		return dialog;
	}



}
