/*
 * Lists investments still in progress. Each row shows a title built from the project kind, project
 * id and refund type, plus the invest time, the investor count, the invested amount and a progress
 * bar. Every text line puts a grey label and a darker value into one TextView through
 * Html.fromHtml font tags. The caller's list is held by reference. addTotalListView appends to it,
 * and updateListView swaps in a list and redraws.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.InvingRecordModel;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class InvingRecordAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<InvingRecordModel> invingTotalArrayList;
	public InvingRecordAdapter(@SuppressWarnings("rawtypes") ArrayList<InvingRecordModel> invingTotalArrayList , Context context) {
	    this.invingTotalArrayList=invingTotalArrayList;
		mInflater=LayoutInflater.from(context);
	}

	
	/**
	 * The parameter has the same name as the field, so this. selects the held list. The new items
	 * land in the held list, and that list is passed to updateListView only to trigger the redraw.
	 */
	public void addTotalListView(@SuppressWarnings("rawtypes") ArrayList<InvingRecordModel>  invingTotalArrayList)
	{
		this.invingTotalArrayList.addAll(invingTotalArrayList);
		updateListView(this.invingTotalArrayList);
	}
	@Override
	public int getCount() {
		return invingTotalArrayList.size();
	}

	@Override
	public Object getItem(int position) {
		return invingTotalArrayList.get(position);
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
			convertView=mInflater.inflate(R.layout.item_invingrecord_list, null);
			holder.progressBar=(ProgressBar) convertView.findViewById(R.id.progressBar);
			holder.invingMoney_Txv=(TextView) convertView.findViewById(R.id.invingMoney_Txv);
			holder.invingPerson_Txv=(TextView) convertView.findViewById(R.id.invingPerson_Txv);
			holder.invingTime_Txv=(TextView) convertView.findViewById(R.id.invingTime_Txv);
			holder.item_title_Txv=(TextView) convertView.findViewById(R.id.item_title_Txv);
			convertView.setTag(holder);
		}else
		{
			holder=(ViewHolder) convertView.getTag();
		}
		// getProjectWay must not be null. "10" and "20" each select a different title prefix, and
		// any other value leaves the title TextView unchanged. For example, way "10", id 25 and
		// refund type X give "鱼小贷【NO. 25号】·X".
		if (invingTotalArrayList.get(position).getProjectWay().equals("10")) 
		{
			holder.item_title_Txv.setText("鱼小贷【NO. "+invingTotalArrayList.get(position).getProject_id()+"号】·"+invingTotalArrayList.get(position).getRefundType());
		}else if (invingTotalArrayList.get(position).getProjectWay().equals("20"))
			holder.item_title_Txv.setText("鱼小保【NO. "+invingTotalArrayList.get(position).getProject_id()+"号】·"+invingTotalArrayList.get(position).getRefundType());
		// The model's value is joined straight into the HTML string, so any markup characters in
		// it are parsed as markup.
		holder.invingTime_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>投资时间   </font>"
				+ "<font color='#646464'>"
				+invingTotalArrayList.get(position).getInvest_time()+"</font>"));
		holder.invingPerson_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>已有  </font>"
				+ "<font color='#646464'>"
				+invingTotalArrayList.get(position).getInvest_people()+"人投资</font>"));
		holder.invingMoney_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>投资金额  </font>"
				+ "<font color='#646464'>"
				+invingTotalArrayList.get(position).getInvest_cash()+"元</font>"));
		// The percentage string is parsed as a float and then truncated by the int cast, so "87.6"
		// gives progress 87. A non-numeric string throws NumberFormatException, and the
		// ProgressBar clamps the value to its own range.
		int i=(int) Float.parseFloat(invingTotalArrayList.get(position).getProject_percentage());
		holder.progressBar.setProgress(i);
		return convertView;
	}
	class ViewHolder
	{
		private ProgressBar progressBar;
		private TextView invingTime_Txv,invingPerson_Txv,invingMoney_Txv,item_title_Txv;
		
		
	}	
	/**
	 * Stores the given list without copying it, then redraws.
	 */
	public void updateListView(ArrayList<InvingRecordModel> list)
	{
		setinvingTotalArrayList(list);
		notifyDataSetChanged();
	}
	@SuppressWarnings("rawtypes")
	public ArrayList<InvingRecordModel> getinvingTotalArrayList() {
		return invingTotalArrayList;
	}
	@SuppressWarnings("rawtypes")
	public void setinvingTotalArrayList(ArrayList<InvingRecordModel> invingTotalArrayList) {
		this.invingTotalArrayList = invingTotalArrayList;
	}
}
