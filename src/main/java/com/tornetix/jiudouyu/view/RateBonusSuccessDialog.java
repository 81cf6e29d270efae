/*
 * Shows a confirmation dialog with two caller-supplied note texts and one button that dismisses
 * it. initDialog inflates the layout, fills both notes, starts the entrance effect, and creates
 * and stores the Dialog that the button's handler later closes.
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

public class RateBonusSuccessDialog {
	Context context;
	String note1,note2;
	/**
	 * note1 and note2 go straight to setText, so a null note shows as empty text.
	 */
	public RateBonusSuccessDialog(Context context,String note1,String note2){
		this.context=context;
		this.note1=note1;
		this.note2=note2;
	}
	private Dialog dialog;
	
	public Dialog initDialog(){
		View contentView=LayoutInflater.from(context).inflate(R.layout.dialog_rate_success_tip, null);
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lparams);
		
		TextView iKnowBtn=(TextView) contentView.findViewById(R.id.i_konw_btn);
		TextView note1Tv=(TextView)contentView.findViewById(R.id.rate_success_note1);
		TextView note2TV=(TextView)contentView.findViewById(R.id.rate_success_note2);
		note1Tv.setText(note1);
		note2TV.setText(note2);
		
		BaseEffects.startEffects(contentView);
		iKnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		// The handler reads dialog only when it is tapped, so it sees this assignment even though
		// it was registered earlier.
		dialog=DialogFactory.creatCommonDialog(context, contentView);
		return dialog;
	}
	
}
