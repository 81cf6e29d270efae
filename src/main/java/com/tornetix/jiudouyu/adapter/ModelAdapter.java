/*
 * A BaseAdapter over an untyped list whose items are read back as InvestItemModel. Each row
 * inflates the activity_appstart layout and clears the text of its about_icon view, so the rows
 * show none of the item data. New items reach the list through addData, which appends them and
 * then refreshes through the private updateListView.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.InvestItemModel;

import java.util.ArrayList;

public class ModelAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList mDatas;

	@SuppressWarnings("rawtypes")
	public ModelAdapter(ArrayList arrayList, Context context) {
		mDatas = arrayList;
		mInflater = LayoutInflater.from(context);
	}
	private void updateListView(ArrayList list) {
		setmDatas(list);
		notifyDataSetChanged();
	}

	/**
	 * Appends to the held list and redraws; the held list object stays the same.
	 */
	public void addData(ArrayList<InvestItemModel> list) {
		mDatas.addAll(list);
		updateListView(mDatas);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	/**
	 * The cast throws ClassCastException if the list holds anything other than an InvestItemModel
	 * at this position.
	 */
	@Override
	public InvestItemModel getItem(int position) {
		return (InvestItemModel) mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.activity_appstart, null);
			// The about_icon view is cast to TextView and is the only view kept in the holder.
			hoder.itemName = (TextView) convertView.findViewById(R.id.about_icon);
			convertView.setTag(hoder);
			
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}
		// Sets empty text on every call, whatever the position.
		hoder.itemName.setText("");
		return convertView;
	}
	class ViewHoder {
		TextView itemName;
	}
	@SuppressWarnings("rawtypes")
	public ArrayList getmDatas() {
		return mDatas;
	}
	/**
	 * Swapping the list through this setter does not redraw the view; only addData triggers
	 * notifyDataSetChanged.
	 */
	@SuppressWarnings("rawtypes")
	public void setmDatas(ArrayList mData) {
		this.mDatas = mData;
	}
}
