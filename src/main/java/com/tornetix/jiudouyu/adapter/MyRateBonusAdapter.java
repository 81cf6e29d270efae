/*
 * Binds a list of BonusModel rate coupons to list rows. Each row carries a usable half and an
 * expired/used half, and both are filled with the same values. The isUsable flag, fixed at
 * construction, decides which half is visible and, in the non-usable case, which status image is
 * shown. The backing list is held by reference and is swapped through updateListView or extended
 * through addTotalList, both of which notify the view.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.BonusModel;

import java.util.ArrayList;

/**
 * 我的加息券
 *
 */
public class MyRateBonusAdapter extends BaseAdapter {

	/**
	 * Must be non-null before the list asks for getCount. Changes the caller makes to the same
	 * list object appear after the next notifyDataSetChanged.
	 */
	private ArrayList<BonusModel> totalList;
	private LayoutInflater mInflater;
	private boolean isUsable;
	
	public void setTotalList(ArrayList<BonusModel> totalList) {
		this.totalList = totalList;
	}

	public ArrayList<BonusModel> getTotalList() {
		return totalList;
	}
	
	/**
	 * Appends in place, then hands the same list back to updateListView, so the result is the
	 * append plus one redraw.
	 */
	public void addTotalList( ArrayList<BonusModel>	list ){
		totalList.addAll(list);
		updateListView(totalList);
	}
	
	/**
	 * Only this path and addTotalList tell the view to redraw; setTotalList on its own does not.
	 */
	public void updateListView(ArrayList<BonusModel> list){
		setTotalList(list);
		this.notifyDataSetChanged();
	}
	
	/**
	 * The context is used only to obtain the inflater and is not stored.
	 */
	public MyRateBonusAdapter(ArrayList<BonusModel> list,  Context context , boolean isUsable){
		this.totalList = list;
		mInflater=LayoutInflater.from(context);
		this.isUsable = isUsable;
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
		// Ids are positions, so they shift when items are added before them.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Inflated without a parent. The child views are then cached in the tag so that a
			// recycled row skips these lookups.
			convertView = mInflater.inflate(R.layout.item_rate_coupon_listview,null);
			mHolder.bonusMoney = (TextView) convertView.findViewById(R.id.bonus_money_tv);
			mHolder.bonusMoney2 = (TextView) convertView.findViewById(R.id.bonus_money_tv_2);
			mHolder.bonusItemLimit = (TextView) convertView.findViewById(R.id.bonus_item_limit);
			mHolder.bonusItemLimit2 = (TextView) convertView.findViewById(R.id.bonus_item_limit_2);
			mHolder.bonusInvestLimit = (TextView) convertView.findViewById(R.id.bonus_invest_limit);
			mHolder.bonusInvestLimit2 = (TextView) convertView.findViewById(R.id.bonus_invest_limit_2);
			mHolder.bonusDateLimit = (TextView) convertView.findViewById(R.id.bonus_date_limit);
			mHolder.bonusDateLimit2 = (TextView) convertView.findViewById(R.id.bonus_date_limit_2);
			mHolder.bonusStatus = (ImageView) convertView.findViewById(R.id.bonus_status_img);
			mHolder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.bonus_state_normal_layout);
			mHolder.unnormalLayout = (RelativeLayout) convertView.findViewById(R.id.bonus_state_unnormal_layout);
			
			mHolder.bonusSign = (TextView) convertView.findViewById(R.id.bonus_money_sigin);
			mHolder.bonusSign2 = (TextView) convertView.findViewById(R.id.bonus_money_sigin_2);
			
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			mHolder.title2 = (TextView) convertView.findViewById(R.id.title_2);
			mHolder.investAward = (TextView) convertView.findViewById(R.id.invest_award);
			mHolder.investAward2 = (TextView) convertView.findViewById(R.id.invest_award_2);
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		
		// Both halves receive the same rate, dates, limits and name on every call, so whichever
		// half is made visible below already holds this entry's text. The rate string goes into
		// the money view unchanged.
		mHolder.bonusMoney.setText(totalList.get(position).getRate());
		mHolder.bonusMoney2.setText(totalList.get(position).getRate());
		mHolder.bonusDateLimit.setText("有效期至: "+totalList.get(position).getEnd_time());
		mHolder.bonusDateLimit2.setText("有效期至: "+totalList.get(position).getEnd_time());
		mHolder.bonusItemLimit.setText(totalList.get(position).getUse_type_description());
		mHolder.bonusItemLimit2.setText(totalList.get(position).getUse_type_description());
		mHolder.bonusInvestLimit.setText(totalList.get(position).getUsing_range());
		mHolder.bonusInvestLimit2.setText(totalList.get(position).getUsing_range());
		
		mHolder.investAward.setText(totalList.get(position).getName());
		mHolder.investAward2.setText(totalList.get(position).getName());
		
		// INVISIBLE rather than GONE keeps the hidden half's space reserved in the layout.
		if(isUsable){
			mHolder.normalLayout.setVisibility(View.VISIBLE);
			mHolder.unnormalLayout.setVisibility(View.INVISIBLE);
		}else{
			mHolder.normalLayout.setVisibility(View.INVISIBLE);
			mHolder.unnormalLayout.setVisibility(View.VISIBLE);
			// 过期的和使用过的
			if (totalList.get(position).getUsed_time().equals("0")) {// 过期的
				mHolder.bonusStatus.setImageResource(R.drawable.bonus_out_of_date2);
			} else { // 已经使用的
				mHolder.bonusStatus.setImageResource(R.drawable.bonus_used2);
			}
		}
		return convertView;
	}
	
	/**
	 * Fields ending in 2 pair with their unsuffixed twins and always receive the same value.
	 * bonusStatus has no twin.
	 */
	class ViewHolder{
		private TextView bonusMoney;	// 现金红包的金额/加息券的数字（例：4）
		private TextView bonusMoney2;	// 现金红包的金额/加息券的数字（例：4）
		private TextView bonusSign;    // 现金红包的金额的符号（￥）/加息券的符号（%所及）
		private TextView bonusSign2;    // 现金红包的金额的符号（￥）/加息券的符号（%所及）
		private TextView bonusItemLimit;//适用品项限定	
		private TextView bonusItemLimit2;//适用品项限定
		private TextView bonusInvestLimit;//适用范围
		private TextView bonusInvestLimit2;//适用范围
		private TextView bonusDateLimit;//有效期限定
		private TextView bonusDateLimit2;//有效期限定
		private TextView title;
		private TextView title2;
		private TextView investAward;
		private TextView investAward2;
		private ImageView bonusStatus;
		private RelativeLayout normalLayout;
		private RelativeLayout unnormalLayout;
	}
}
