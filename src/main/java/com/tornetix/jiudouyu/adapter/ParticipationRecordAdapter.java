/*
 * Shows participation records as rows of time, phone and amount. The first three rows get a medal
 * icon when a record's note matches the rank expected at that position. The list is held by
 * reference and is replaced or extended through updateListView and addData, both of which notify
 * the view.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.ParticipationRecordItemModel;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.ArrayList;

public class ParticipationRecordAdapter extends BaseAdapter{
	/**
	 * The setter and constructor take raw ArrayLists and store them here unchecked. Elements that
	 * are not ParticipationRecordItemModel only fail when getItem or getView reads them.
	 */
	private ArrayList<ParticipationRecordItemModel> mDatas;
	private LayoutInflater mInflater;
	
	
	public ArrayList getmDatas() {
		return mDatas;
	}


	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	
	/**
	 * Appends in place and redraws; mDatas must be non-null and accept addAll.
	 */
	public void addData(ArrayList<ParticipationRecordItemModel> datas){
		
		this.mDatas.addAll(datas);
		updateListView(mDatas);
	}
	
	public void updateListView( ArrayList datas){
		
		this.setmDatas( datas);
		this.notifyDataSetChanged();
	}

	public ParticipationRecordAdapter( ArrayList datas ,Context context){
		
		this.mDatas = datas ;
		mInflater=LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ParticipationRecordItemModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		if( convertView == null){
		
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_paticipation_list, null);
			holder.time = (TextView) convertView.findViewById(R.id.participation_time_tv);
			holder.userName = (TextView) convertView.findViewById(R.id.participation_username_tv);
			holder.cashAmt = (TextView) convertView.findViewById(R.id.participation_cash_amt_tv);
			holder.rankLayout = (LinearLayout) convertView.findViewById(R.id.rank_layout);
			holder.rankIcon = (ImageView) convertView.findViewById(R.id.participation_rank_icon);
		
		}
		else{
			holder = (ViewHoder) convertView.getTag();
		}
		
		// The tag is set on every call, so recycled rows simply re-store the holder they already
		// carried.
		convertView.setTag(holder);
	
		// Only positions 0 to 2 with a non-empty note can show a medal. Position 0 shows
		// gold_icon, 1 shows silver_icon and 2 shows cu_icon, each only when the note equals the
		// one string checked for that position.
		if(position<3 && StringUtil.isNotEmpty(mDatas.get(position).getNote())){
			if (position == 0 && mDatas.get(position).getNote().equals("金")) {
				holder.rankLayout.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.gold_icon);
			} else if (position == 1 && mDatas.get(position).getNote().equals("银")) {
				holder.rankLayout.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.silver_icon);
			} else if (position == 2 && mDatas.get(position).getNote().equals("铜")) {
				holder.rankLayout.setVisibility(View.VISIBLE);
				holder.rankIcon.setImageResource(R.drawable.cu_icon);
			}
		} else {
			// Rows past the third, or rows with an empty note, hide the medal block with GONE, so
			// it takes no space.
			holder.rankLayout.setVisibility(View.GONE);
		}
		
	
		holder.time.setText(mDatas.get(position).getInvest_time());
		holder.userName.setText(mDatas.get(position).getPhone());
		// The amount is shown as the model returns it, with a fixed unit suffix appended and no
		// number formatting.
		holder.cashAmt.setText(mDatas.get(position).getCash()+"元");
		return convertView;
	}
	
	class ViewHoder{
		
		TextView time;
		TextView userName;
		TextView cashAmt;
		LinearLayout rankLayout;
		ImageView rankIcon;

	}

}
