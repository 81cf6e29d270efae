/*
 * Shows a tip dialog whose single button closes it and then starts the activity described by the
 * intent given to the constructor. Each initDialog call inflates the layout, gives it match-parent
 * params and effects, and wraps it with DialogFactory.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

public class TraderModifyTipDialog {
	Context context;
	Intent intent;
	private Dialog dialog;

	public TraderModifyTipDialog(Context context,Intent intent) {
		this.context = context;
		this.intent = intent;
	}

	public Dialog initDialog() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.dialog_trader_modify_tip, null);
		view.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		TextView iKnowBtn = (TextView) view.findViewById(R.id.i_konw_btn);
		BaseEffects.startEffects(view);
		iKnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dismiss comes before the activity starts. The dialog field is read at click
				// time, so it is the instance from the latest initDialog call.
				dialog.dismiss();
				context.startActivity(intent);
			}
		});
		dialog = DialogFactory.creatCommonDialog(context, view);
		return dialog;
	}

	public static interface ClickListener {
		public void onClick();
	}
}
