/*
 * Binds MyBoundModel items to rows showing the cash with a 元 suffix, the end time, the name and
 * the usage range. Each row's four TextViews are cached in a ViewHolder tag when the row is first
 * inflated, and all four are rebound on every call. The caller's list is held by reference.
 * addTotalList appends to it and redraws, while setTotalList only swaps the reference and
 * updataListView swaps it and redraws.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.MyBoundModel;

import java.util.ArrayList;

public class MyBonudsAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<MyBoundModel> totalList;
	public MyBonudsAdapter(ArrayList<MyBoundModel> arrayList, Context context) {
		totalList=arrayList;
		mInflater=LayoutInflater.from(context);
	}

	/**
	 * Appends to the held list and then redraws through updataListView; the held list object stays
	 * the same.
	 */
	public void addTotalList(ArrayList<MyBoundModel> arrayList)
	{
		totalList.addAll(arrayList);
		updataListView(totalList);
	}
	@Override
	public int getCount() {
		return totalList.size();
	}

	@Override
	public Object getItem(int position) {
		return totalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_mybound_listview, null);
			holder.myBound_cashTxv=(TextView) convertView.findViewById(R.id.myBound_cashTxv);
			holder.myBound_end_timeTxv=(TextView) convertView.findViewById(R.id.myBound_end_timeTxv);
			holder.myBound_nameTxv=(TextView) convertView.findViewById(R.id.myBound_nameTxv);
			holder.myBound_using_rangeTxv=(TextView) convertView.findViewById(R.id.myBound_using_rangeTxv);
			convertView.setTag(holder);
		}else {
			holder=(ViewHolder) convertView.getTag();
		}
		// The cash value is concatenated with "元", so a cash of 50 shows "50元" and a null cash
		// shows "null元".
		holder.myBound_cashTxv.setText(totalList.get(position).getCash()+"元");
		holder.myBound_end_timeTxv.setText(totalList.get(position).getEnd_time());
		holder.myBound_nameTxv.setText(totalList.get(position).getName());
		holder.myBound_using_rangeTxv.setText(totalList.get(position).getUsing_range());
		return convertView;
	}

	class ViewHolder
	{
		private TextView  myBound_cashTxv,myBound_end_timeTxv,myBound_nameTxv,myBound_using_rangeTxv;
	}
	/**
	 * Use this rather than setTotalList when the view must redraw, because setTotalList only swaps
	 * the reference.
	 */
	public void updataListView(ArrayList<MyBoundModel> arrayList)
	{
		setTotalList(arrayList);
		notifyDataSetChanged();
	}
	public void setTotalList(ArrayList<MyBoundModel> totalList) {
		this.totalList = totalList;
	}
	public ArrayList<MyBoundModel> getTotalList() {
		return totalList;
	}
}
