/*
 * Binds a list of BonusModel entries to list rows, drawing each entry either in the usable style
 * or in the expired/used style, depending on a flag fixed at construction. Callers hand in the
 * backing list, then replace it through updateListView or extend it through addTotalList. Both
 * paths end in notifyDataSetChanged, so the list view re-queries getCount and getView. getView
 * inflates one row layout that holds both styles, caches its child views in a ViewHolder tag, and
 * then shows one half while hiding the other. Within each half, the bonus_type string picks
 * between a cash amount and a rate figure.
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

public class MyBonusAdapter extends BaseAdapter{
	/**
	 * Held by reference, not copied, so changes the caller makes to the same list object show up
	 * after the next notifyDataSetChanged. It must be non-null before the list view asks for
	 * getCount.
	 */
	private ArrayList<BonusModel> totalList;
	private LayoutInflater mInflater;
	/**
	 * Kept only to look up colour resources while binding usable rows.
	 */
	private Context context;
	/**
	 * Chosen once per adapter: true binds the normal half of every row, false binds the
	 * expired/used half.
	 */
	private boolean isUsable;
	
	public void setTotalList(ArrayList<BonusModel> totalList) {
		this.totalList = totalList;
	}

	public ArrayList<BonusModel> getTotalList() {
		return totalList;
	}
	
	/**
	 * Appends into the current list in place, then passes that same list back to updateListView,
	 * so the net effect is the append plus one redraw. The current list must be non-null and
	 * accept addAll.
	 */
	public void addTotalList( ArrayList<BonusModel>	list ){
		totalList.addAll(list);
		updateListView(totalList);
	}
 
	/**
	 * Bulk changes should go through here rather than setTotalList alone, since only this path
	 * tells the view to redraw.
	 */
	public void updateListView(ArrayList<BonusModel> list){
		setTotalList(list);
		this.notifyDataSetChanged();
	}
	
	public MyBonusAdapter(  ArrayList<BonusModel> list,  Context context , boolean isUsable){
		this.totalList = list;
		this.context = context;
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
		// Positions double as ids, so an item's id changes when entries are inserted before it.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every view a branch below touches must be set again on each call,
		// or a reused row keeps the previous entry's look.
		ViewHolder mHolder;
		if (convertView == null) {
			mHolder = new ViewHolder();
			// Inflated without a parent, so the row root's layout attributes are not turned into
			// layout params at this point.
			convertView = mInflater.inflate(R.layout.item_cash_coupon_listview_second,null);
		
			mHolder.bonusMoney = (TextView) convertView.findViewById(R.id.bonus_money_tv);
			mHolder.bonusMoney2 = (TextView) convertView.findViewById(R.id.bonus_money_tv_2);
			mHolder.bonusItemLimit = (TextView) convertView.findViewById(R.id.bonus_item_limit);
			mHolder.bonusItemLimit2 = (TextView) convertView.findViewById(R.id.bonus_item_limit_2);
			mHolder.bonusInvestLimit = (TextView) convertView.findViewById(R.id.bonus_invest_limit);
			mHolder.bonusInvestLimit2 = (TextView) convertView.findViewById(R.id.bonus_invest_limit_2);
			mHolder.bonusDateLimit = (TextView) convertView.findViewById(R.id.bonus_date_limit);
			mHolder.bonusDateLimit2 = (TextView) convertView.findViewById(R.id.bonus_date_limit_2);
			mHolder.bonusStatus = (ImageView) convertView.findViewById(R.id.bonus_status_img);
			mHolder.bonusStatus2 = (ImageView) convertView.findViewById(R.id.bonus_status_img_2);
			mHolder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.bonus_state_normal_layout);
			mHolder.unnormalLayout = (RelativeLayout) convertView.findViewById(R.id.bonus_state_unnormal_layout);
			
			mHolder.favorableMoney = (RelativeLayout) convertView.findViewById(R.id.favorable_money);
			mHolder.favorableMoney2 = (RelativeLayout) convertView.findViewById(R.id.favorable_money_2);
			mHolder.favorableRatio = (RelativeLayout) convertView.findViewById(R.id.favorable_ratio);
			mHolder.favorableRatio2 = (RelativeLayout) convertView.findViewById(R.id.favorable_ratio_2);
			mHolder.bonusRatioTv = (TextView) convertView.findViewById(R.id.bonus_money_tv);
			mHolder.bonusRatioTv2 = (TextView) convertView.findViewById(R.id.bonus_money_tv_2);
			mHolder.bonusRatioTv = (TextView) convertView.findViewById(R.id.bonus_ratio_tv);
			mHolder.bonusRatioTv2 = (TextView) convertView.findViewById(R.id.bonus_ratio_tv_2);
			mHolder.title = (TextView) convertView.findViewById(R.id.title);
			mHolder.title2 = (TextView) convertView.findViewById(R.id.title_2);
			mHolder.investAward = (TextView) convertView.findViewById(R.id.invest_award);
			mHolder.investAward2 = (TextView) convertView.findViewById(R.id.invest_award_2);
			// The holder travels with the view, so a recycled row skips all the findViewById
			// lookups above.
			convertView.setTag(mHolder);
		}else{
			mHolder = (ViewHolder) convertView.getTag();
		}
		// Both halves live in the same row. INVISIBLE rather than GONE keeps the hidden half's
		// space reserved in the layout.
		if(isUsable){
			mHolder.normalLayout.setVisibility(View.VISIBLE);
			mHolder.unnormalLayout.setVisibility(View.INVISIBLE);
			//对红包类型进行判断
			if("1".equals(totalList.get(position).getBonus_type())){//类型为1,意味着该项目为现金红包
				// The cash style uses the red background and red text, and shows the money block
				// while hiding the ratio block that shares its slot.
				mHolder.normalLayout.setBackgroundResource(R.drawable.cash_bonus_usable2);
				mHolder.title.setTextColor(context.getResources().getColor(R.color.app_red2));
				mHolder.investAward.setTextColor(context.getResources().getColor(R.color.app_red2));
				mHolder.bonusDateLimit.setTextColor(context.getResources().getColor(R.color.app_red2));
				mHolder.favorableMoney.setVisibility(View.VISIBLE);
				mHolder.favorableRatio.setVisibility(View.INVISIBLE);
				mHolder.bonusMoney.setText(totalList.get(position).getCash());
			}else if("2".equals(totalList.get(position).getBonus_type())){//类型为2,意味着该项目为加息券
				// The rate style mirrors the cash style in blue, showing the ratio block and
				// hiding the money block.
				mHolder.normalLayout.setBackgroundResource(R.drawable.rate_bonus_usable2);
				mHolder.title.setTextColor(context.getResources().getColor(R.color.app_blue2));
				mHolder.investAward.setTextColor(context.getResources().getColor(R.color.app_blue2));
				mHolder.bonusDateLimit.setTextColor(context.getResources().getColor(R.color.app_blue2));
				mHolder.favorableMoney.setVisibility(View.INVISIBLE);
				mHolder.favorableRatio.setVisibility(View.VISIBLE);
				mHolder.bonusRatioTv.setText(totalList.get(position).getRate());
			}
			// The shared text fields are filled for every type. A bonus_type other than "1" or "2"
			// changes neither block, so its background, colours and money/ratio visibility stay as
			// they were when this view was last bound.
			mHolder.title.setText(totalList.get(position).getNameTile());
			mHolder.investAward.setText(totalList.get(position).getName());
			// The end time is shown exactly as the model returns it, after a fixed label, with no
			// date formatting here.
			mHolder.bonusDateLimit.setText("有效期至: "+totalList.get(position).getEnd_time());
			mHolder.bonusInvestLimit.setText(totalList.get(position).getUsing_range());
			mHolder.bonusItemLimit.setText(totalList.get(position).getUse_type_description());
		}else{
			// Only visibility changes on this side; the colours set in the usable branch are not
			// touched.
			mHolder.normalLayout.setVisibility(View.INVISIBLE);
			mHolder.unnormalLayout.setVisibility(View.VISIBLE);
			//对红包类型进行判断
			if("1".equals(totalList.get(position).getBonus_type())){//类型为1,意味着该项目为现金红包
				mHolder.favorableMoney2.setVisibility(View.VISIBLE);
				mHolder.favorableRatio2.setVisibility(View.INVISIBLE);
				mHolder.bonusMoney2.setText(totalList.get(position).getCash());
				// getUsed_time must be non-null, since equals is called on it directly. "0" picks
				// the out-of-date image, and any other value picks the used image.
				if(totalList.get(position).getUsed_time().equals("0")){//过期的
					// Cash bonuses and rate bonuses both put their status on
					// bonusStatus2.
					mHolder.bonusStatus2.setImageResource(R.drawable.bonus_out_of_date2);
				}else{	//已经使用的
					mHolder.bonusStatus2.setImageResource(R.drawable.bonus_used2);
				}
			
			}else if("2".equals(totalList.get(position).getBonus_type())){//类型为2,意味着该项目为加息券
				mHolder.favorableMoney2.setVisibility(View.INVISIBLE);
				mHolder.favorableRatio2.setVisibility(View.VISIBLE);
				mHolder.bonusRatioTv2.setText(totalList.get(position).getRate());
				if(totalList.get(position).getUsed_time().equals("0")){//过期的
					mHolder.bonusStatus2.setImageResource(R.drawable.bonus_out_of_date2);
				}else{	//已经使用的
					mHolder.bonusStatus2.setImageResource(R.drawable.bonus_used2);
				}
			}
			// Same fields as the usable branch, written to the second set of views.
			mHolder.title2.setText(totalList.get(position).getNameTile());
			mHolder.investAward2.setText(totalList.get(position).getName());
			mHolder.bonusDateLimit2.setText("有效期至: "+totalList.get(position).getEnd_time());
			mHolder.bonusInvestLimit2.setText(totalList.get(position).getUsing_range());
			mHolder.bonusItemLimit2.setText(totalList.get(position).getUse_type_description());
			
			//过期的和使用过的
			if(totalList.get(position).getUsed_time().equals("0")){//过期的
				// Repeats the used_time test for bonusStatus. For types "1" and "2", both status
				// images end up with the same drawable; for other types, only this one is set.
				mHolder.bonusStatus.setImageResource(R.drawable.bonus_out_of_date2);
			}else{	//已经使用的
				mHolder.bonusStatus.setImageResource(R.drawable.bonus_used2);
			}
		}
		if("0".equals(totalList.get(position).getType_bonus())){
		}else if("1".equals(totalList.get(position).getType_bonus())){
		}
		return convertView;
	}
	
	/**
	 * Caches a row's child views. The fields ending in 2 are written by the non-usable branch and
	 * the unsuffixed ones by the usable branch, except bonusStatus, which only the non-usable
	 * branch sets.
	 */
	class ViewHolder{
		private TextView bonusMoney;	// 现金红包的红包金额
		private TextView bonusMoney2;	// 现金红包的红包金额
		private TextView bonusRatioTv;	//加息券
		private TextView bonusRatioTv2;	//加息券
		private TextView bonusItemLimit;//适用品项限定	
		private TextView bonusItemLimit2;//适用品项限定
		private TextView bonusInvestLimit;//投资金额限定
		private TextView bonusInvestLimit2;//投资金额限定
		private TextView bonusDateLimit;//有效期限定
		private TextView bonusDateLimit2;//有效期限定
		private TextView title;
		private TextView title2;
		private TextView investAward;
		private TextView investAward2;
		private ImageView bonusStatus;
		private ImageView bonusStatus2;
		private RelativeLayout normalLayout;
		private RelativeLayout unnormalLayout;
		private RelativeLayout favorableMoney;
		private RelativeLayout favorableMoney2;
		private RelativeLayout favorableRatio;
		private RelativeLayout favorableRatio2;
	}
}
