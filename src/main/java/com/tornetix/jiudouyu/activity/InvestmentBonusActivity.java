/*
 * Lists the usable coupons passed in the intent and returns the user's choice to the caller in the
 * result extra id. Each handler here ends in resultActivity, which sets the result and finishes.
 * It reports 0 for back, the top-bar arrow or a panel slide, -1 for a tap on tv_layout, and the
 * row position plus one for a chosen coupon. UserBonusAdapter draws the rows from mData with
 * recycled ViewHolders and styles cash coupons and rate coupons differently.
 */
package com.tornetix.jiudouyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.UsableBonusModel;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.ArrayList;

public class InvestmentBonusActivity extends AbstractActivity {

	private LinearLayout tv_layout;
	private ListView bonus_lv;
	private UserBonusAdapter bonusAdapter;
	private ArrayList<UsableBonusModel> mData;

	@Override
	public void onPanelSlide(View panel, float slideOffset) {
		// Any slide event reports 0 and finishes the page before the parent class handles the
		// slide.
		resultActivity(0);
		super.onPanelSlide(panel, slideOffset);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports 0 first, and the key still goes on to the parent handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			resultActivity(0);
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_investment_bonus);
		initView();
	}

	private void initView() {
		setTopbarTitle("我的优惠券");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			public void onClick(View v) {
				resultActivity(0);
			}
		});
		bonus_lv = (ListView) findViewById(R.id.bonus_lv);
		tv_layout = (LinearLayout) findViewById(R.id.tv_layout);
		tv_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultActivity(-1);
			}
		});
		// The list arrives as a parcelable extra. If the extra is missing or the list is empty, no
		// adapter or item listener is set and the list stays empty.
		mData = getIntent().getParcelableArrayListExtra("mData");
		if (mData != null && mData.size() > 0) {
			bonusAdapter = new UserBonusAdapter();
			bonus_lv.setAdapter(bonusAdapter);
			bonus_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Bonus types 1 and 2 log different analytics events; other types log nothing
					// but still return a selection.
					if (mData.get(position).getBonus_type().equals("1")) {
						UMengUtils.onEvent(InvestmentBonusActivity.this, "invest_pag_use_red");
					} else if(mData.get(position).getBonus_type().equals("2")){
						UMengUtils.onEvent(InvestmentBonusActivity.this, "invest_pag_use_volume");
					} 
					// Positions are shifted by one, so the first row reports 1 and 0 stays free
					// for leaving without a choice.
					resultActivity(position + 1);
				}
			});
		}
	}

	/** 返回所选位置并关闭页面 */
	private void resultActivity(int position) {
		// The result code is always 0, so callers must tell the outcomes apart by the id extra.
		setResult(0, new Intent().putExtra("id", position));
		finish();
		// The closing page uses no enter animation and next_out_translate as its exit animation.
		overridePendingTransition(0, R.anim.next_out_translate);
	}

	/**
	 * Reads mData directly; the adapter is only attached once mData is known to be non-null and
	 * non-empty.
	 */
	class UserBonusAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder mHolder = null;
			// A new row is inflated and its views looked up once; a recycled row reuses the
			// ViewHolder kept in its tag.
			if (convertView == null) {
				mHolder = new ViewHolder();
				convertView = LayoutInflater.from(InvestmentBonusActivity.this).inflate(R.layout.item_cash_coupon_listview_second, null);
				mHolder.bonusMoney = (TextView) convertView.findViewById(R.id.bonus_money_tv);
				mHolder.bonusItemLimit = (TextView) convertView.findViewById(R.id.bonus_item_limit);
				mHolder.bonusInvestLimit = (TextView) convertView.findViewById(R.id.bonus_invest_limit);
				mHolder.bonusDateLimit = (TextView) convertView.findViewById(R.id.bonus_date_limit);
				mHolder.normalLayout = (RelativeLayout) convertView.findViewById(R.id.bonus_state_normal_layout);
				mHolder.unnormalLayout = (RelativeLayout) convertView.findViewById(R.id.bonus_state_unnormal_layout);
				mHolder.favorableMoney = (RelativeLayout) convertView.findViewById(R.id.favorable_money);
				mHolder.favorableRatio = (RelativeLayout) convertView.findViewById(R.id.favorable_ratio);
				mHolder.bonusRatioTv = (TextView) convertView.findViewById(R.id.bonus_money_tv);
				mHolder.bonusRatioTv = (TextView) convertView.findViewById(R.id.bonus_ratio_tv);
				mHolder.title = (TextView)convertView.findViewById(R.id.title);
				mHolder.investAward = (TextView) convertView.findViewById(R.id.invest_award);
				convertView.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) convertView.getTag();
			}
			// Visibility is reset on every bind because a recycled row may still carry another
			// row's state.
			mHolder.normalLayout.setVisibility(View.VISIBLE);
			mHolder.unnormalLayout.setVisibility(View.INVISIBLE);
			// Type 1 rows get the red cash background and show the amount, and type 2 rows get the
			// blue rate background and show the rate. Any other type skips both branches and keeps
			// whatever styling the reused view already had.
			if ("1".equals(mData.get(position).getBonus_type())) {
				mHolder.normalLayout.setBackgroundResource(R.drawable.cash_bonus_usable2);
				mHolder.title.setTextColor(getResources().getColor(R.color.app_red2));
				mHolder.investAward.setTextColor(getResources().getColor(R.color.app_red2));
				mHolder.bonusDateLimit.setTextColor(getResources().getColor(R.color.app_red2));
				mHolder.favorableMoney.setVisibility(View.VISIBLE);
				mHolder.favorableRatio.setVisibility(View.INVISIBLE);
				mHolder.bonusMoney.setText(mData.get(position).getCash());
			} else if("2".equals(mData.get(position).getBonus_type())){
				mHolder.normalLayout.setBackgroundResource(R.drawable.rate_bonus_usable2);
				mHolder.title.setTextColor(getResources().getColor(R.color.app_blue2));
				mHolder.investAward.setTextColor(getResources().getColor(R.color.app_blue2));
				mHolder.bonusDateLimit.setTextColor(getResources().getColor(R.color.app_blue2));
				mHolder.favorableMoney.setVisibility(View.INVISIBLE);
				mHolder.favorableRatio.setVisibility(View.VISIBLE);
				mHolder.bonusRatioTv.setText(mData.get(position).getRate());
			}
			mHolder.title.setText(mData.get(position).getNameTile());
			mHolder.investAward.setText(mData.get(position).getName());
			mHolder.bonusDateLimit.setText("有效期至: " + mData.get(position).getEnd_time());
			mHolder.bonusInvestLimit.setText(mData.get(position).getUsing_range());
			mHolder.bonusItemLimit.setText(mData.get(position).getUse_type_description());
			return convertView;
		}
	}


	/**
	 * Caches a row's views so getView does not repeat findViewById on recycled rows.
	 */
	class ViewHolder {
		private TextView investAward;
		private TextView title;
		/**优惠金额布局*/
		private RelativeLayout favorableMoney;
		/**优惠率布局*/
		private RelativeLayout favorableRatio;
		/**优惠金额*/
		private TextView bonusMoney;
		/**优惠率*/
		private TextView bonusRatioTv;
		/**未到期 */
		private RelativeLayout normalLayout;
		/**已到期或已使用*/
		private RelativeLayout unnormalLayout;
		/**投资限制*/
		private TextView bonusInvestLimit;
		/**使用限制*/
		private TextView bonusItemLimit;
		/**到期时间*/
		private TextView bonusDateLimit;
	}
}
