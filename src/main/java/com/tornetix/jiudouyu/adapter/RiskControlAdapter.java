/*
 * Shows risk-control items as grid cells, each with a name and an icon drawn from a resource id
 * held by the model. The caller's list is kept directly; addData appends into it and calls
 * updateListView, which stores the list and calls notifyDataSetChanged. getView reuses cells
 * through a holder kept in the view's tag and colours cells alternately by position.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RiskControlModel;

import java.util.ArrayList;

public class RiskControlAdapter extends BaseAdapter {

	private ArrayList<RiskControlModel> mDatas;
	private LayoutInflater mInflater;
	
	public RiskControlAdapter(ArrayList<RiskControlModel> mDatas, Context context) {
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Extends the held list in place, then notifies so the new cells appear.
	 */
	public void addData(ArrayList<RiskControlModel> addList){
		mDatas.addAll(addList);
		updateListView(mDatas);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public RiskControlModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder holder = null;
		// No cell to reuse: inflate one and cache its name and icon views in the holder tag.
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_risk_control_grid_view, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.auth_name);
			holder.itemIcon = (ImageView) convertView.findViewById(R.id.auth_img);

			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		holder.itemName.setText(mDatas.get(position).getAuthName());
		// getAuthImgSource is used as a drawable resource id.
		holder.itemIcon.setImageResource(mDatas.get(position).getAuthImgSource());
		
		// Even positions get #f5f8ff and odd ones #e5f3ff, e.g. positions 0, 1, 2 alternate
		// between the two; set on each call because a reused cell keeps its old colour.
		if(position % 2 == 0) {
			convertView.setBackgroundColor(Color.parseColor("#f5f8ff"));
		}else{
			convertView.setBackgroundColor(Color.parseColor("#e5f3ff"));
		}

		return convertView;
	}

	public ArrayList<RiskControlModel> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<RiskControlModel> mDatas) {
		this.mDatas = mDatas;
	}

	class ViewHoder {
		TextView itemName;
		ImageView itemIcon;

	}
	
	/**
	 * Stores the given list and notifies the grid to redraw.
	 */
	public void updateListView(ArrayList<RiskControlModel> addList) {
		this.setmDatas(addList);
		this.notifyDataSetChanged();
	}

}
