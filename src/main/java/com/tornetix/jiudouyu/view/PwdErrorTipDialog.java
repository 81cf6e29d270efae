/*
 * Builds a two-button tip dialog shown after a password error. One button dismisses the dialog,
 * starts the caller's Intent and finishes whatever activity AppManager reports as current. The
 * other button clears an optional EditText set through setmView and then dismisses. Both handlers
 * dismiss the Dialog stored by initDialog.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.AppManager;
import com.tornetix.jiudouyu.util.BaseEffects;
import com.tornetix.jiudouyu.util.DialogFactory;

public class PwdErrorTipDialog {
	Context context;
	
	EditText mView;
	Intent intent;
	private DoubleClickListener listener;
	/**
	 * Optional; when it is set, the second button empties this field before dismissing.
	 */
	public void setmView(EditText mView) {
		this.mView = mView;
	}

	public PwdErrorTipDialog(Context context,Intent intent){
		this.context=context;
		this.intent=intent;
	}
	private Dialog dialog;
	
	public Dialog initDialog(){
		
		View contentView=LayoutInflater.from(context).inflate(R.layout.dialog_pwd_error_tip, null);
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lparams);
		
		TextView goOnBtn=(TextView) contentView.findViewById(R.id.go_on_withdraw_btn);

		BaseEffects.startEffects(contentView);
		goOnBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// The order is: dismiss the dialog, start the new activity, then finish the
				// activity AppManager tracks as current.
				dialog.dismiss();
				context.startActivity(intent);
				AppManager.getAppManager().currentActivity().finish();
			}
		});
		
		TextView goInvestBtn=(TextView) contentView.findViewById(R.id.go_to_invest_btn);
		
		goInvestBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				if (mView != null) {
					mView.setText("");
				}
				dialog.dismiss();
			}
		});

		
		dialog=DialogFactory.creatCommonDialog(context, contentView);
		return dialog;
	}
	
	public interface DoubleClickListener{
		public void onClick();
		public void onClick2();
	}
}
