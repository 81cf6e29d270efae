/*
 * Shows a list of rate-increase coupons in a dialog and reports the tapped coupon to the caller.
 * initDialog builds a ChooseRateBonusAdapter over the given data, gives it one check flag per row,
 * and stores the Dialog. A row click dismisses that Dialog and passes the matching RateBonusModel
 * to myListerner.listen. The close button dismisses without calling the listener.
 */
package com.tornetix.jiudouyu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.adapter.ChooseRateBonusAdapter;
import com.tornetix.jiudouyu.data.RateBonusModel;
import com.tornetix.jiudouyu.util.DialogFactory;

import java.util.ArrayList;
import java.util.Vector;

public class RateCouponListDialog {
	Context context;
	private Dialog dialog;
	private myListerner listener;
	private ArrayList<RateBonusModel> mData;
	private Vector<Boolean> checkTags;
	private ChooseRateBonusAdapter mAdaper;
	private String isUsing;
	public RateCouponListDialog(Context context,ArrayList<RateBonusModel> data,String isUsing,myListerner listenr){
		this.context=context;
		this.mData=data;
		this.isUsing=isUsing;
		this.listener=listenr;
	}
	
	public Dialog initDialog(){
		View contentView=LayoutInflater.from(context).inflate(R.layout.dialog_rate_coupon_list, null);
		RelativeLayout.LayoutParams lparams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lparams);
		
		TextView iKnowBtn=(TextView) contentView.findViewById(R.id.i_konw_btn);
		ListView list=(ListView) contentView.findViewById(R.id.rate_coupon_list);
	    // Receives the clicked position from the adapter. That position indexes mData directly, so
	    // it must fall within the list the adapter was built on.
	    ChooseRateBonusAdapter.MyClickListener listenr=new ChooseRateBonusAdapter.MyClickListener() {
			
			@Override
			public void onClick(int postion) {
				// The dialog is dismissed before the listener is notified, so the callback runs
				// with the dialog already closing.
				dialog.dismiss();
				listener.listen(mData.get(postion));
			}
		};
		
		mAdaper=new ChooseRateBonusAdapter(mData, context,listenr);
		checkTags=new Vector<Boolean>();
		//判正在使用的加息券要置为checked状态
		if (isUsing.equals("0")) {
			// Every row gets the same flag. "0" marks all rows checked, and any other value leaves
			// all rows unchecked; for example, three coupons with "1" give [false, false, false].
			// The count comes from the adapter, so there is one flag per row.
			for(int i=0;i<mAdaper.getCount();i++){
				checkTags.add(true);
			}
		}else {
			for(int i=0;i<mAdaper.getCount();i++){
				checkTags.add(false);
			}
		}
		// The flags are handed over before setAdapter, so the first layout pass already sees them.
		mAdaper.setTags(checkTags);
		list.setAdapter(mAdaper);
		
		iKnowBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
		
		dialog=DialogFactory.creatCommonDialog(context, contentView);
		return dialog;
	}
	
	public interface myListerner{
		public void listen(RateBonusModel item);
	}
}
