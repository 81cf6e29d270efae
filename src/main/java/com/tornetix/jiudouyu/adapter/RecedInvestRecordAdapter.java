/*
 * Renders finished investment records as list rows: a title built from the project way, id and
 * refund type, plus styled lines for invested cash, invest date, periods and refunded cash. The
 * caller's list is held directly; addTotalList appends to it and then calls updataListView, which
 * calls notifyDataSetChanged. getView reuses rows via a ViewHolder tag and rebuilds each labelled
 * line with Html.fromHtml, which turns the font tags into coloured text spans.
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
import com.tornetix.jiudouyu.data.RecInvestRecordModel;

import java.util.ArrayList;

public class RecedInvestRecordAdapter extends BaseAdapter {

	private ArrayList<RecInvestRecordModel> totalList;
	private LayoutInflater mInflater;

	public RecedInvestRecordAdapter(ArrayList<RecInvestRecordModel> totalList, Context context) {
		this.totalList = totalList;

		mInflater = LayoutInflater.from(context);
	}
	
	public void addTotalList(ArrayList<RecInvestRecordModel> addList) {
		// Appends into the held list, then notifies so the appended records are drawn.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// No reusable row: inflate one and cache its five text views in a holder set as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_recedinvest_list, null);
			holder.item_title_Txv = (TextView) convertView.findViewById(R.id.item_title_Txv);
			holder.recedTime_Txv = (TextView) convertView.findViewById(R.id.recedTime_Txv);
			holder.recedCash_Txv = (TextView) convertView.findViewById(R.id.recedCash_Txv);
			holder.alreadyRecedCash_Txv = (TextView) convertView.findViewById(R.id.alreadyRecedCash_Txv);
			holder.alreadyProjectTime_Txv = (TextView) convertView.findViewById(R.id.alreadyProjectTime_Txv);
			
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Way "10" and "20" choose the title prefix, e.g. way "10", id 12 and refund type R give
		// "鱼小贷【NO. 12号】·R"; any other value sets no title, leaving the text view as it was, and a
		// null way throws NullPointerException.
		if(totalList.get(position).getProjectWay().equals("10")){
			holder.item_title_Txv.setText("鱼小贷【NO. "+totalList.get(position).getProject_id()+"号】·"+totalList.get(position).getRefundType());
		}else if(totalList.get(position).getProjectWay().equals("20")){
			holder.item_title_Txv.setText("鱼小保【NO. "+totalList.get(position).getProject_id()+"号】·"+totalList.get(position).getRefundType());
		}
		
		// Every labelled line uses the same markup: label in #b3b3b3, value in #646464.
		holder.recedCash_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>投资金额： </font><font color='#646464'>"
				+ totalList.get(position).getInvest_cash() + "元" + "</font>"));

		// Only the text before the first space is shown; a value with no space is shown whole, and
		// a null invest time throws.
		String[] data = totalList.get(position).getInvest_time().split(" ");

		holder.recedTime_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>投资时间： </font><font color='#646464'>"
				+ data[0] + "</font>"));

		// Both numbers on this periods line come from getProject_times.
		holder.alreadyProjectTime_Txv.setText(
				Html.fromHtml("<font color='#b3b3b3'>已回收： </font><font color='#646464'>" + totalList.get(position).getProject_times()
						+ "期</font><font color='#b3b3b3'>(共</font>"
						+ "<font color='#b3b3b3'>" + totalList.get(position).getProject_times() + "</font><font color='#b3b3b3'>期)</font>"));
		
		holder.alreadyRecedCash_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>已回款： </font>" + "<font color='#646464'>"
				+ totalList.get(position).getRefunded_cash() + "元" + "</font>"));
		
		return convertView;
	}

	/**
	 * @param totalList 要设置的 totalList
	 */
	public void setTotalList(ArrayList<RecInvestRecordModel> totalList) {
		this.totalList = totalList;
	}

	/**
	 * Stores the given list and notifies the view to redraw.
	 */
	public void updataListView(ArrayList<RecInvestRecordModel> totalList) {
		this.setTotalList(totalList);
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		private TextView item_title_Txv;
		private TextView recedTime_Txv;
		private TextView recedCash_Txv;
		private TextView alreadyRecedCash_Txv;
		private TextView alreadyProjectTime_Txv;
	}

}
