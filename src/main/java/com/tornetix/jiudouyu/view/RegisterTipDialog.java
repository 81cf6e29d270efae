/*
 * Shows a dialog with two choices during registration. The abandon button dismisses it and
 * finishes the Activity passed in; the wait button only dismisses it. initDialog inflates the
 * layout, starts the entrance effect and stores the Dialog that both handlers close.
 */
package com.tornetix.jiudouyu.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

public class RegisterTipDialog {
	Context context;
	Activity ac;
	/**
	 * context is used to inflate and create the dialog, while ac is the activity the abandon
	 * button finishes; the two may be the same object.
	 */
	public RegisterTipDialog(Context context,Activity ac){
		this.context=context;
		this.ac=ac;
	}
	private Dialog dialog;
	
	public Dialog initDialog(){
		
		View contentView=LayoutInflater.from(context).inflate(R.layout.dialog_register_tip, null);
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lparams);
		
		TextView abandonBtn=(TextView) contentView.findViewById(R.id.abandon_btn);
		BaseEffects.startEffects(contentView);
		abandonBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				ac.finish();
			}
		});
		
		TextView waitBtn=(TextView) contentView.findViewById(R.id.wait_btn);
		
		waitBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});

		
		// Both handlers read dialog only when tapped, so they close this instance even though they
		// were registered before it existed.
		dialog=DialogFactory.creatCommonDialog(context, contentView);
		return dialog;
	}
}
