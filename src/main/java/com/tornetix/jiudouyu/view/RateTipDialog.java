/*
 * Shows an informational tip dialog whose only button dismisses it. initDialog inflates the
 * layout, starts the entrance effect, and creates and keeps the Dialog so the button handler can
 * close it.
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

public class RateTipDialog {
	Context context;
	public RateTipDialog(Context context){
		this.context=context;
	}
	private Dialog dialog;
	
	/**
	 * Each call inflates a fresh view and replaces the stored Dialog, so a button always closes
	 * the most recently built dialog.
	 */
	public Dialog initDialog(){
		View contentView=LayoutInflater.from(context).inflate(R.layout.dialog_rate_tip, null);
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lparams);
		
		TextView iKnowBtn=(TextView) contentView.findViewById(R.id.i_konw_btn);
		
		BaseEffects.startEffects(contentView);
		iKnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		dialog=DialogFactory.creatCommonDialog(context, contentView);
		return dialog;
	}
	
	public interface ClickListener{
		public void onClick();
	}
}
