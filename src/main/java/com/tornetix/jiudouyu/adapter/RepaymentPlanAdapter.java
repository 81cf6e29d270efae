/*
 * Lists repayment entries, each showing a time, an amount after "¥", a status in parentheses and a
 * coloured type badge. The badge colour and text come from matching the item's type string.
 * addData appends to the current list and redraws through updateListView. The list must be
 * non-null before getCount is called.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RepaymentItemModel;

import java.util.ArrayList;

public class RepaymentPlanAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<RepaymentItemModel> mDatas;
	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	
	public void addData(ArrayList<RepaymentItemModel> datas) {
		mDatas.addAll(datas);
		updateListView(mDatas);
	}

	private Context context;

	public void updateListView(ArrayList datas) {
		setmDatas(datas);
		this.notifyDataSetChanged();
	}

	/**
	 * The list is stored as passed in, so the adapter shares it with the caller.
	 */
	public RepaymentPlanAdapter(ArrayList datas, Context context) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public RepaymentItemModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoder holder = null;
		if (convertView == null) {

			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_repayment_plan_list,
					null);
			holder.time = (TextView) convertView
					.findViewById(R.id.repayment_time_tv);
			holder.type = (TextView) convertView
					.findViewById(R.id.repayment_type_tv);
			holder.amount = (TextView) convertView
					.findViewById(R.id.repayment_amt_tv);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.repayment_layout);
			holder.status = (TextView)convertView.findViewById(R.id.repayment_status_tv);
			convertView.setTag(holder);
		} else {

			holder = (ViewHoder) convertView.getTag();
		}
		
		// A status value X is shown as "(X)".
		holder.status.setText("(" + mDatas.get(position).getStatus() + ")");
		holder.time.setText(mDatas.get(position).getTime());
		holder.amount.setText("¥" + mDatas.get(position).getAmount());
		// Exact string matches pick the badge. An interest-only item gets yellow, and "本金 + 利息"
		// gets green with the shorter label "本息".
		if (mDatas.get(position).getType().equals("利息"))
		{
			
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_yellow));
			holder.type.setText(mDatas.get(position).getType());
		}
		else if (mDatas.get(position).getType().equals("本金 + 利息"))
		{
			// View.setBackground(Drawable) needs API level 16 or higher.
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_green));
			holder.type.setText("本息");
		}
		else
		{
			// Any other type, including principal-only, shows its own text on a blue badge.
			holder.type.setText(mDatas.get(position).getType());
			holder.layout.setBackground(context.getResources().getDrawable(R.drawable.repayment_tip_background_blue));
		}
		return convertView;
	}

	class ViewHoder {
		TextView time;
		TextView type;
		TextView status;
		TextView amount;
		LinearLayout layout;
	}

}
