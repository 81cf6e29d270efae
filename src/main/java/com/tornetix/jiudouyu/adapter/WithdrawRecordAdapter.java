/*
 * Builds rows for a withdrawal history list, one per record, showing the amount, the application
 * date, a status note and an arrival line. getView picks the status colour and the arrival text
 * from the record's status code. The amount and application date are filled the same way for every
 * record. Like the other list adapters, it keeps the caller's list and refreshes the view through
 * notifyDataSetChanged.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.WithdrawRecordItemModel;

import java.util.ArrayList;

public class WithdrawRecordAdapter extends BaseAdapter{
	
	private ArrayList<WithdrawRecordItemModel> mDatas;
	
	private LayoutInflater mInflater;
	
	/**
	 * Kept so getView can read colour resources when styling the status text.
	 */
	private Context context;
	
	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	
	public void addData(ArrayList<WithdrawRecordItemModel> datas) {
		mDatas.addAll(datas);
		updateListView(mDatas);
	}
	
	public void updateListView(ArrayList datas) {
		setmDatas(datas);
		notifyDataSetChanged();
	}

	public WithdrawRecordAdapter(ArrayList datas, Context context){
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public WithdrawRecordItemModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		// New rows are inflated and their four views cached in a holder stored as the tag.
		// Recycled rows reuse that holder, so the findViewById calls run once per row view.
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_withdraw_record_list, null);
			holder.status = ((TextView) convertView.findViewById(R.id.status_tv));
			holder.applyDate = (TextView) convertView.findViewById(R.id.apply_date_tv);
			holder.amount = (TextView) convertView.findViewById(R.id.amount_tv);
			holder.arriveDate = (TextView) convertView.findViewById(R.id.arrive_date_tv);
			convertView.setTag(holder);
		} else {
            holder = (ViewHoder) convertView.getTag();
        }
		
		// The status is compared as a string against five codes, and each one sets the
		// parenthesised status note, a blue or red colour, and an arrival line. Code 200 shows the
		// success time after a grey label. Codes 300 and 301 share the same T+1 arrival text, in
		// red and in blue. Codes 402 and 500 share the same red text. A status matching none of
		// them sets neither the status view nor the arrival view, and a null status throws on
		// equals.
		if(mDatas.get(position).getStatus().equals("200")){
			holder.status.setText("("+ mDatas.get(position).getStatus_note()+")");
			holder.status.setTextColor(context.getResources().getColor(R.color.common_blue));
			holder.arriveDate.setText(Html.fromHtml("<font color='#8c8c8c'>到账日   </font><font color='#414141'>"+mDatas.get(position).getSuccess_time()+"</font>"));
		}else if(mDatas.get(position).getStatus().equals("300")){
			holder.status.setText("("+ mDatas.get(position).getStatus_note()+")");
			holder.status.setTextColor(context.getResources().getColor(R.color.app_red));
			holder.arriveDate.setText(Html.fromHtml("<font color='#fe5353'>T+1日到账(节假日顺延)</font>"));
		}else if(mDatas.get(position).getStatus().equals("301")){
			holder.status.setText("("+ mDatas.get(position).getStatus_note()+")");
			holder.status.setTextColor(context.getResources().getColor(R.color.common_blue));
			holder.arriveDate.setText(Html.fromHtml("<font color='#26aeed'>T+1日到账(节假日顺延)</font>"));
		}else if(mDatas.get(position).getStatus().equals("402")){
			holder.status.setText("("+ mDatas.get(position).getStatus_note()+")");
			holder.status.setTextColor(context.getResources().getColor(R.color.app_red));
			holder.arriveDate.setText(Html.fromHtml("<font color='#fe5353'>如有疑问，请联系客服</font>"));
		}else if(mDatas.get(position).getStatus().equals("500")){
			holder.status.setText("("+ mDatas.get(position).getStatus_note()+")");
			holder.status.setTextColor(context.getResources().getColor(R.color.app_red));
			holder.arriveDate.setText(Html.fromHtml("<font color='#fe5353'>如有疑问，请联系客服</font>"));
		}
		
		// This runs for every record whatever its status. For a cash value of 100 the amount view
		// reads 100 followed by the currency unit.
		holder.applyDate.setText(Html.fromHtml("<font color='#8c8c8c'>申请日   </font><font color='#414141'>"+mDatas.get(position).getCreate_time()+"</font>"));
		holder.amount.setText(mDatas.get(position).getCash() + "元");
		
		
		return convertView;
	}
	
	class ViewHoder {
		TextView status,applyDate,arriveDate,amount;
	}
}
