/*
 * Shows repayment-plan items grouped under string headers in an expandable list. parentList sets
 * the order of the groups and their header text. Each header is also a key into map, which holds
 * that group's child items. Child rows show a date, a type label taken from the item's investment
 * type and its principal and interest strings, a name and an amount in "元". refresh and addData
 * swap or merge the map and then redraw.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RefundPlanItemModel;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;

import java.util.List;
import java.util.Map;

public class PaymentPlanExpandAdapter extends BaseExpandableListAdapter {

	private List<String> parentList;
	private Context context;
	/**
	 * Maps each group title in parentList to that group's children. Every title in parentList must
	 * have an entry here.
	 */
	Map<String, List<RefundPlanItemModel>> map;

	public PaymentPlanExpandAdapter(Context context,
			List<String> parentList,
			Map<String, List<RefundPlanItemModel>> map) {
		this.context = context;
		this.parentList = parentList;
		this.map = map;

	}
	
	public void setMap(Map<String, List<RefundPlanItemModel>> map) {
		this.map = map;
	}

	@Override
	public int getGroupCount() {
		return parentList.size();
	}

	/**
	 * A title with no entry in the map makes map.get return null, and calling size() on it throws.
	 */
	@Override
	public int getChildrenCount(int groupPosition) {
		String key = parentList.get(groupPosition);
		int size = map.get(key).size();
		return size;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return parentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		String key = parentList.get(groupPosition);
		return map.get(key).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * The id is the child's index within its own group, so children in different groups can share
	 * an id.
	 */
	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
	
	public void refresh(Map<String, List<RefundPlanItemModel>> map)
    {
		setMap(map);
        this.notifyDataSetChanged();
    }

	/**
	 * putAll replaces a group's child list when the key already exists; it does not append to it.
	 * New keys appear only if parentList also holds them.
	 */
	public void addData(Map<String, List<RefundPlanItemModel>> datas) {
		map.putAll(datas);
	
		//刷新
		refresh(map);
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater
					.from(this.context)
					.inflate(
							R.layout.payment_plan_expland_list_parent_layout,
							null);
		}
		// The TextView is looked up again on every call, because group views keep no holder.
		TextView tv = (TextView) convertView
				.findViewById(R.id.parent_layout_tv);

		tv.setText(parentList.get(groupPosition));
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		ViewHoder holder = null;
		if (convertView == null) {
			holder = new ViewHoder();
		
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_payment_plan_list,null);
			holder.date = (TextView) convertView.findViewById(R.id.payment_date_tv);
			holder.type = (TextView) convertView.findViewById(R.id.payment_type_tv);
			holder.name = (TextView) convertView.findViewById(R.id.payment_item_name_tv);
			holder.amount = (TextView) convertView.findViewById(R.id.payment_amt_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}

		String key = parentList.get(groupPosition);
		RefundPlanItemModel model = map.get(key).get(childPosition);
		
		// When the date is empty, the label is left as it was, so a recycled row can show an older
		// date.
		if (StringUtil.isNotEmpty(model.getDate()))
		{
			holder.date.setText(Tools.TransferDay(model.getDate()));
		}
		
		// For type "0", the label depends on which of principal and interest differ from "0.00":
		// principal only gives "本金", both give "本金+收益", interest only gives "收益". If both are
		// "0.00", or the type is neither "0" nor "3", the label is not set.
		if (model.getInvest_type().equals("0"))
		{
			if (!model.getPrincipal().equals("0.00") && model.getInterest().equals("0.00"))
			{
				holder.type.setText("本金");
			}
			else if (!model.getPrincipal().equals("0.00") && !model.getInterest().equals("0.00"))
			{
				holder.type.setText("本金+收益");
			}
			else if (model.getPrincipal().equals("0.00") && !model.getInterest().equals("0.00"))
			{
				holder.type.setText("收益");
			}
		}
		else if (model.getInvest_type().equals("3"))
		{
			// Investment type "3" always gets the rate-coupon reward label, whatever its amounts
			// are.
			holder.type.setText("加息券奖励");
		}
		
		holder.name.setText(model.getName());
		holder.amount.setText(model.getCash() + "元");
		
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
	
	class ViewHoder {
		TextView date;
		TextView type;
		TextView name;
		TextView amount;
	}
}
