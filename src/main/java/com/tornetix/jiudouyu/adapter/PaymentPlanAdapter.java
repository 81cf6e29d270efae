/*
 * Lists repayment-plan items in a list that supports pinned section headers. Each row shows a
 * date, a fixed "本金" type label, a name and an amount followed by "元". The backing list is never
 * null: setList swaps a null argument for an empty list. refresh and addData both end in
 * notifyDataSetChanged so the list redraws.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RefundPlanItemModel;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.view.PinnedSectionListView;

import java.util.ArrayList;

public class PaymentPlanAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {

	private LayoutInflater mInflater;

	private ArrayList<RefundPlanItemModel> list;

	private Context context;

	public ArrayList<RefundPlanItemModel> getList() {
		return list;
	}

	/**
	 * A null argument becomes an empty list, so getCount and addData never see null.
	 */
	public void setList(ArrayList<RefundPlanItemModel> list) {
		if (list != null)
		{
			this.list = list;
		}
		else
		{
			this.list = new ArrayList<RefundPlanItemModel>();
		}
	}

	public PaymentPlanAdapter(Context context, ArrayList<RefundPlanItemModel> list) {
		setList(list);
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	@Override
	public int getCount() {

		return list.size();
	}

	@Override
	public RefundPlanItemModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGrop) {

		ViewHoder holder = null;
		// Rows are inflated once and keep their TextViews in a ViewHoder tag, so scrolling does
		// not repeat findViewById.
		if (convertView == null) {

			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_payment_plan_list,
					null);
			holder.date = (TextView) convertView
					.findViewById(R.id.payment_date_tv);
			holder.type = (TextView) convertView
					.findViewById(R.id.payment_type_tv);
			holder.name = (TextView) convertView.findViewById(R.id.payment_item_name_tv);
			holder.amount = (TextView) convertView
					.findViewById(R.id.payment_amt_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		
		// When the date is empty, the date text is left as it was, so a recycled row keeps its old
		// date.
		if (StringUtil.isNotEmpty(list.get(position).getDate()))
		{
			holder.date.setText(Tools.TransferDay(list.get(position).getDate()));
		}
		// Every row gets the same type label, whatever the item's own fields say.
		holder.type.setText("本金");
		holder.name.setText(list.get(position).getName());
		holder.amount.setText(list.get(position).getCash() + "元");

		return convertView;
	}

 	class ViewHoder {
		TextView date;
		TextView type;
		TextView name;
		TextView amount;
	}

	/**
	 * View type 1 counts as a pinned header. BaseAdapter's default getItemViewType returns 0 for
	 * each row, so the rows built here are all type 0.
	 */
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public void refresh(ArrayList<RefundPlanItemModel> arr)
    {
		setList(arr);
        this.notifyDataSetChanged();
    }

	/**
	 * Appends to the current list in place, then passes that same list back through refresh to
	 * trigger the redraw.
	 */
	public void addData(ArrayList<RefundPlanItemModel> datas) {
		list.addAll(datas);
	
		//刷新
		refresh(list);
	}
	

}
