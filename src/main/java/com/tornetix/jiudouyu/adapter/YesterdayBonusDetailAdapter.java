/*
 * Fills a list of yesterday's bonus entries, one row each with a name, a note and the interest,
 * shown with a plus sign and a currency unit. Rows come from a caller-owned list that addData
 * extends in place before notifying the view. getView recycles row views through a holder kept in
 * each view's tag.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.YesterdayRecordItemModel;

import java.util.ArrayList;

public class YesterdayBonusDetailAdapter extends BaseAdapter{
	
	private ArrayList<YesterdayRecordItemModel> mDatas;
	
	private LayoutInflater mInflater;

	/**
	 * Stored at construction, although getView only needs the inflater.
	 */
	private Context context;
	
	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	
	public void addData(ArrayList<YesterdayRecordItemModel> datas) {
		mDatas.addAll(datas);
		updateListView(mDatas);
	}
	
	public void updateListView(ArrayList datas) {
		setmDatas(datas);
		notifyDataSetChanged();
	}

	public YesterdayBonusDetailAdapter(ArrayList datas, Context context){
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public YesterdayRecordItemModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		// Inflation and view lookup happen only for a fresh row. A recycled row brings its cached
		// holder back through getTag.
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_yesterday_detail_list, null);
			holder.name = ((TextView) convertView.findViewById(R.id.yesterday_bonus_item_name));
			holder.money = (TextView) convertView.findViewById(R.id.yesterday_bonus_cash);
			holder.note = (TextView) convertView.findViewById(R.id.yesterday_bonus_note);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		
		// Both branches set the same three fields. For an interest of 12.5 the money view reads
		// +12.5 followed by the currency unit, whatever the position.
		if(position == 0){
			holder.name.setText(mDatas.get(position).getName());
			holder.note.setText(mDatas.get(position).getNote());
			holder.money.setText("+"+ mDatas.get(position).getInterest()+"元");
			
		}else{
			holder.name.setText(mDatas.get(position).getName());
			holder.note.setText(mDatas.get(position).getNote());
			holder.money.setText("+"+ mDatas.get(position).getInterest()+"元");
		}
		
		
		return convertView;
	}
	
	class ViewHoder {
		TextView name,note,money;
	}
}
