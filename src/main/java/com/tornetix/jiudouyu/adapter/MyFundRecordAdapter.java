/*
 * Binds a list of fund-record models to list rows, one row per element, showing each record's
 * time, type, balance and cash as text. The adapter keeps the caller's ArrayList rather than a
 * copy, so addList appends into that same list and then goes through updateListView, which calls
 * notifyDataSetChanged to make the list view redraw. getView reuses rows through a ViewHolder kept
 * in the row's tag and shades rows alternately by position.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.MyFoundRecordModle;

import java.util.ArrayList;

public class MyFundRecordAdapter extends BaseAdapter{
	
	/**
	 * Holds the list passed to the constructor or setTotalList; changes made to it elsewhere show
	 * only after the next notifyDataSetChanged.
	 */
	private ArrayList<MyFoundRecordModle> TotalList;
	private LayoutInflater mInflater;

	public MyFundRecordAdapter(ArrayList<MyFoundRecordModle> TotalList, Context context) {
		this.TotalList = TotalList;

		mInflater = LayoutInflater.from(context);
	}
	
	public void addList(ArrayList<MyFoundRecordModle> addList) {
		// Mutates the list this adapter already holds; an empty addList still triggers a redraw.
		TotalList.addAll(addList);
		updateListView(TotalList);
	}
	
	@Override
	public int getCount() {
		return TotalList.size();
	}

	@Override
	public Object getItem(int position) {
		return TotalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @return totalList
	 */
	public ArrayList<MyFoundRecordModle> getTotalList() {
		return TotalList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// No row to reuse: inflate a new one and cache its child views in a holder, so later calls
		// for recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_fundrecord_list, null);
			holder.fundrecord_time_tv = (TextView) convertView.findViewById(R.id.fundrecord_time_tv);
			holder.fundrecord_type_tv = (TextView) convertView.findViewById(R.id.fundrecord_type_tv);
			holder.fundrecord_balance_tv = (TextView) convertView.findViewById(R.id.fundrecord_balance_tv);
			holder.fundrecord_cash_tv = (TextView) convertView.findViewById(R.id.fundrecord_cash_tv);
			
			holder.background = (LinearLayout) convertView.findViewById(R.id.item_backgroud);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Even positions get #fafafa and odd ones #ffffff, e.g. rows 0, 1, 2 come out light grey,
		// white, light grey; the colour is set on every call because a reused row still carries
		// the colour of its previous position.
		if(position % 2 == 0){
			convertView.setBackgroundColor(Color.parseColor("#fafafa"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#ffffff"));
		}
		
		holder.fundrecord_time_tv.setText(TotalList.get(position).getTime());
		holder.fundrecord_cash_tv.setText(TotalList.get(position).getCash());
		holder.fundrecord_balance_tv.setText(TotalList.get(position).getBalance());
		holder.fundrecord_type_tv.setText(TotalList.get(position).getType());
		
		return convertView;
	}

	/**
	 * @param totalList 要设置的 totalList
	 */
	public void setTotalList(ArrayList<MyFoundRecordModle> totalList) {
		this.TotalList = totalList;
	}
	
	/**
	 * Swaps in the given list and notifies the view; addList passes the list already held, so
	 * there only the notification changes anything.
	 */
	public void updateListView(ArrayList<MyFoundRecordModle> totalList){
		this.setTotalList(totalList);
		this.notifyDataSetChanged();
	}
	
	class ViewHolder{
		private TextView fundrecord_time_tv;
		private TextView fundrecord_type_tv;
		private TextView fundrecord_cash_tv;
		private TextView fundrecord_balance_tv;
		
		LinearLayout background;
	}

}
