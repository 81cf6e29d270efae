/*
 * Shows phone top-up options as list rows, each row giving a face value and, in parentheses, a
 * sale price, both in yuan. The caller's list is held directly; addTotalList appends into it and
 * calls updataListView to notify the view. Rows are reused through a ViewHolder stored as the
 * view's tag.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.PhoneChargeModle;

import java.util.ArrayList;

public class PhoneChargeAdapter extends BaseAdapter {

	private ArrayList<PhoneChargeModle> totalList;
	private LayoutInflater mInflater;

	public PhoneChargeAdapter(ArrayList<PhoneChargeModle> totalList, Context context) {
		this.totalList = totalList;

		mInflater = LayoutInflater.from(context);
	}
	
	public void addTotalList(ArrayList<PhoneChargeModle> addList) {
		// Extends the held list in place before notifying, so the caller's list grows as well.
		totalList.addAll(addList);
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

	/**
	 * @return totalList
	 */
	public ArrayList<PhoneChargeModle> getTotalList() {
		return totalList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// No reusable row: inflate one and keep its two text views in a holder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_phonecharge_detail, null);
			holder.phone_charge = (TextView) convertView.findViewById(R.id.phone_charge);
			holder.phone_real = (TextView) convertView.findViewById(R.id.phone_real);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Values are joined by string concatenation, e.g. cash 50 and privilege cash 48 give "50元"
		// and "(售价48元)"; a null value prints as "null".
		holder.phone_charge.setText(totalList.get(position).getCash()+"元");
		holder.phone_real.setText("(售价"+totalList.get(position).getPrivilege_cash()+"元)");
		
		
		return convertView;
	}

	/**
	 * @param totalList 要设置的 totalList
	 */
	public void setTotalList(ArrayList<PhoneChargeModle> totalList) {
		this.totalList = totalList;
	}
	
	/**
	 * Stores the given list and calls notifyDataSetChanged so the list view rereads its count and
	 * rows.
	 */
	public void updataListView(ArrayList<PhoneChargeModle> totalList){
		this.setTotalList(totalList);
		this.notifyDataSetChanged();
	}
	
	class ViewHolder{
		private TextView phone_charge;
		private TextView phone_real;
	}

}
