/*
 * Shows an invest record's refund entries as rows of cash, status and time. getView gives rows
 * alternating background colors by position, and uses a light grey text for entries whose status
 * equals "已回款" and a darker text for every other status. The caller's list is held by reference.
 * addTotalList appends to it, and updataListView swaps in a list and calls notifyDataSetChanged.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.InvestRecordDetailModel;

import java.util.ArrayList;

public class InvestRecordDetailAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<InvestRecordDetailModel.refundModel> totalList;


	public InvestRecordDetailAdapter(ArrayList<InvestRecordDetailModel.refundModel> arrayList, Context context) {
		totalList=arrayList;
		mInflater=LayoutInflater.from(context);
	}

	
	/**
	 * Appends to the held list and then redraws; the held list object stays the same.
	 */
	public void addTotalList(ArrayList<InvestRecordDetailModel.refundModel> addarrayList)
	{
		totalList.addAll(addarrayList);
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
		// Builds the row's three TextViews once and caches them in the tag; a recycled row reads
		// them back from the tag.
		if(convertView==null)
		{
			holder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.item_invrecord_detail, null);
			holder.investItem_CashTxv=(TextView) convertView.findViewById(R.id.investItem_CashTxv);
			holder.investItem_StatusTxv=(TextView) convertView.findViewById(R.id.investItem_StatusTxv);
			holder.investItem_timeTxv=(TextView) convertView.findViewById(R.id.investItem_TimeTev);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		holder.investItem_CashTxv.setText(totalList.get(position).getCash());
		holder.investItem_StatusTxv.setText(totalList.get(position).getStatus());
		holder.investItem_timeTxv.setText(totalList.get(position).getTime());
		// Even positions get #f5f8ff and odd positions get #e5f3ff, so position 0 is #f5f8ff and
		// position 1 is #e5f3ff. Both branches set a color, so a recycled row never keeps the
		// shade of the row it showed before.
		if (position%2==0) {
			convertView.setBackgroundColor(Color.parseColor("#f5f8ff"));
		}else
		{
			convertView.setBackgroundColor(Color.parseColor("#e5f3ff"));
		}
		// getStatus must not be null, because equals is called on it. Both branches set all three
		// text colors for the same reason as the background.
		if (totalList.get(position).getStatus().equals("已回款")) 
		{
			holder.investItem_CashTxv.setTextColor(Color.parseColor("#b3b3b3"));
			holder.investItem_StatusTxv.setTextColor(Color.parseColor("#b3b3b3"));
			holder.investItem_timeTxv.setTextColor(Color.parseColor("#b3b3b3"));
		}else
		{
			holder.investItem_CashTxv.setTextColor(Color.parseColor("#646464"));
			holder.investItem_StatusTxv.setTextColor(Color.parseColor("#646464"));
			holder.investItem_timeTxv.setTextColor(Color.parseColor("#646464"));
		}
		return convertView;
	}

	class ViewHolder
	{
		private TextView  investItem_CashTxv,investItem_StatusTxv,investItem_timeTxv;
	}

	public ArrayList<InvestRecordDetailModel.refundModel> getTotalList() {
		return totalList;
	}
	public void setTotalList(ArrayList<InvestRecordDetailModel.refundModel> totalList) {
		this.totalList = totalList;
	}
	/**
	 * Stores the given list without copying it, then redraws.
	 */
	public void updataListView(ArrayList<InvestRecordDetailModel.refundModel> list)
	{
		setTotalList(list);
		notifyDataSetChanged();
	}
}
