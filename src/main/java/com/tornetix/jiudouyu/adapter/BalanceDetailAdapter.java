/*
 * Backs a pinned-section list of balance history. Each model's show type picks the row form: 1 is
 * a month header that stays pinned, and 0 is a transaction row. A transaction row shows its type,
 * time, a signed amount coloured by sign and the balance after it. Both forms live in one inflated
 * item, and getView shows one by toggling visibility. refresh swaps the list and notifies the
 * view, and addData appends in place before refreshing.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.BalanceDetailModel;
import com.tornetix.jiudouyu.view.PinnedSectionListView;

import java.util.ArrayList;

public class BalanceDetailAdapter extends BaseAdapter  implements PinnedSectionListView.PinnedSectionListAdapter {
    private LayoutInflater mInflater;
    public ArrayList<BalanceDetailModel> getList() {
		return list;
	}

	/**
	 * Null is replaced with an empty list, so getCount and getView never see a null list.
	 */
	public void setList(ArrayList<BalanceDetailModel> list) {
		if(list!=null){
			this.list = list;
		}else{
			this.list = new ArrayList<BalanceDetailModel>();
		}
	}
	
	private ArrayList<BalanceDetailModel> list;
	private Context context;
	public BalanceDetailAdapter(Context context,ArrayList<BalanceDetailModel> list) {
		super();
		setList(list);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	@Override
	public int getCount() {
		return this.list.size();
	}
	@Override
	public BalanceDetailModel getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup viewGrop) {
		ViewHoder holder;
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = mInflater
					.inflate(R.layout.item_balance_detail_list, null);
			holder.month = (TextView) convertView
					.findViewById(R.id.balance_month_tv);
			holder.typeTv = (TextView) convertView
					.findViewById(R.id.balance_type_name_tv);
			holder.date = (TextView) convertView
					.findViewById(R.id.balance_time_tv);
			holder.change = (TextView) convertView
					.findViewById(R.id.balance_change_amt_tv);
			holder.amount = (TextView) convertView
					.findViewById(R.id.balance_amt_tv);
			holder.monthLayout = (LinearLayout) convertView
					.findViewById(R.id.balance_month_layout);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.balance_item_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		// 1 = month header row, 0 = income/expense row
		if(list.get(position).getShowType() == 1){
			holder.month.setText(list.get(position).getDate());
			holder.monthLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setVisibility(View.GONE);
		}else if(list.get(position).getShowType() == 0){
			// The type text is put inside a font tag to fix its colour; it goes into the HTML
			// unescaped, so any markup in it is parsed.
			holder.typeTv.setText(Html.fromHtml("<font color='#414141'>"+list.get(position).getType()+"  </font>"));
			holder.date.setText(list.get(position).getTime());
			holder.change.setText(list.get(position).getCash()+"元");
			// Colour follows the leading sign, so "+100.00" is blue and "-50.00" red; a value with
			// neither sign keeps the colour left on the recycled view.
			if(list.get(position).getCash().startsWith("+")){
				holder.change.setTextColor(context.getResources().getColor(R.color.common_blue));
			}else if(list.get(position).getCash().startsWith("-")){
				holder.change.setTextColor(context.getResources().getColor(R.color.app_red));
			}
			holder.amount.setText("余额" + list.get(position).getBalance() + "元");
			holder.monthLayout.setVisibility(View.GONE);
			holder.itemLayout.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	class ViewHoder {
		TextView month;
		
		LinearLayout monthLayout;
		
		TextView typeTv;
		TextView date;
		TextView change;
		TextView amount;
		
		RelativeLayout itemLayout;
		
	}
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		
		// Only month header rows (type 1) stick to the top while scrolling.
		return viewType == 1;
	}
	@Override
	public int getViewTypeCount() {
		
		// There are two view types, 0 and 1, so getItemViewType must stay in that range.
		return 2;
	}
	@Override
	public int getItemViewType(int position) {
		
		// The model's show type is returned directly as the view type, so it must be 0 or 1.
		return this.getItem(position).getShowType();
	}
	
	public void refresh(ArrayList<BalanceDetailModel> arr){
		this.setList(arr);
		this.notifyDataSetChanged();
	}
	
	public void addData(ArrayList<BalanceDetailModel> datas){
		// The list is grown in place, and refresh then passes that same list back, so setList
		// keeps it and only the notify has an effect.
		list.addAll(datas);
		this.refresh(list);
	}
	
}
