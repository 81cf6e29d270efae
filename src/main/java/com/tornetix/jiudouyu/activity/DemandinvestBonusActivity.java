/*
 * Shows the current-account coupons passed in through the "mData" intent extra and returns the
 * user's choice to the caller. Every exit goes through resultActivity, which puts an "id" extra on
 * the result and finishes with a slide-out animation. A row tap sends its position plus one, a tap
 * on the empty-state layout sends -1, and the back key, the back arrow and a panel slide each send
 * 0. The inner adapter reads rows straight from mData and caches each row's views in a ViewHolder
 * stored as the row's tag.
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
import com.tornetix.jiudouyu.data.DemandBonusModel;

import java.util.ArrayList;

public class DemandinvestBonusActivity extends AbstractActivity{

	private ListView 		bonus_lv;
	private LinearLayout 	tv_layout;
	/**
	 * Coupon list read from the launching intent; it may be null or empty, in which case no
	 * adapter is attached and the list stays blank.
	 */
	private ArrayList<DemandBonusModel> mData;

	private UserBonusAdapter bonusAdapter;


	@Override
	public void onPanelSlide(View view, float offset) {
		// Any slide callback closes the screen with id 0, and only then lets the base class handle
		// the slide.
		resultActivity(0);
		super.onPanelSlide(view, offset);
	}

	/*** 按返回键直接让当前activity消失 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The back key reports id 0 and finishes; super.onKeyDown still runs afterwards with
			// the same key.
			resultActivity(0);
			break;

		default:
			break;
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
		setTopbarTitle("活期优惠券");
		setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultActivity(0);
			}
		});
		bonus_lv = (ListView) this.findViewById(R.id.bonus_lv);
		//无可用优惠券弹窗
		tv_layout = (LinearLayout) findViewById(R.id.tv_layout);
		// Tapping this layout reports id -1, which differs from the 0 sent on plain exits and from
		// every row id, since row ids start at 1.
		tv_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				resultActivity(-1);
			}
		});

		mData = getIntent().getParcelableArrayListExtra("mData");
		// The adapter and item listener are attached only when at least one coupon arrived, so
		// getCount never reads a null mData.
		if(mData!=null&&mData.size()>0){
			bonusAdapter = new UserBonusAdapter();
			bonus_lv.setAdapter(bonusAdapter);
			bonus_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// Ids are shifted by one so that 0 can mean a close without a choice; tapping
					// the third row (position 2) returns id 3.
					resultActivity(position+1);
				}
			});
		}
	}

	/**
	 * 带result的activity返回
	 * @param id 1 第一个 item
	 */
	private void resultActivity(int id){
		// The result code is RESULT_CANCELED for every outcome, so the caller must tell a choice
		// apart by the "id" extra alone.
		setResult(RESULT_CANCELED, new Intent().putExtra("id", id));
		finish();
		// Called after finish(): no enter animation is used, and the screen leaves with
		// next_out_translate.
		overridePendingTransition(0, R.anim.next_out_translate);
	}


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

		@Override
		public View getView(final int position, View v, ViewGroup parent) {
			ViewHolder mHolder = null;

			// Inflation and view lookups run only for a new row; a recycled row gets its holder
			// back from the tag set below.
			if (v == null) {
				mHolder = new ViewHolder();
				v = LayoutInflater.from(DemandinvestBonusActivity.this).inflate(
						R.layout.item_cash_coupon_listview_second, null);

				mHolder.bonusMoney				= (TextView) v.findViewById(R.id.bonus_money_tv);
				mHolder.bonusItemLimit          = (TextView) v.findViewById(R.id.bonus_item_limit);
				mHolder.bonusInvestLimit        = (TextView) v.findViewById(R.id.bonus_invest_limit);
				mHolder.bonusDateLimit          = (TextView) v.findViewById(R.id.bonus_date_limit);
				mHolder.normalLayout		= (RelativeLayout) v.findViewById(R.id.bonus_state_normal_layout);
				mHolder.unnormalLayout      = (RelativeLayout) v.findViewById(R.id.bonus_state_unnormal_layout);
				mHolder.favorableMoney		= (RelativeLayout) v.findViewById(R.id.favorable_money);
				mHolder.favorableRatio      = (RelativeLayout) v.findViewById(R.id.favorable_ratio);
				mHolder.bonusRatioTv        = (TextView)v.findViewById(R.id.bonus_money_tv);
				mHolder.bonusRatioTv		= (TextView)v.findViewById(R.id.bonus_ratio_tv);
				mHolder.title               = (TextView) v.findViewById(R.id.title);
				mHolder.investAward         = (TextView) v.findViewById(R.id.invest_award);
				v.setTag(mHolder);
			} else {
				mHolder = (ViewHolder) v.getTag();
			}

				// Every row is drawn in the usable state, with the rate badge shown and the amount
				// badge hidden, whichever coupon it holds.
				mHolder.normalLayout.setVisibility(View.VISIBLE);

				mHolder.unnormalLayout.setVisibility(View.INVISIBLE);
				mHolder.normalLayout.setBackgroundResource(R.drawable.rate_bonus_usable2);
				mHolder.title.setTextColor(getResources().getColor(R.color.app_blue2));
				mHolder.investAward.setTextColor(getResources().getColor(R.color.app_blue2));
				mHolder.bonusDateLimit.setTextColor(getResources().getColor(R.color.app_blue2));

				mHolder.favorableMoney.setVisibility(View.INVISIBLE);
				mHolder.favorableRatio.setVisibility(View.VISIBLE);
				
				// Rate, name and the three note fields are copied from the coupon at this position
				// as they are, with no formatting.
				mHolder.bonusRatioTv.setText(mData.get(position).getRate());
				mHolder.title.setText(mData.get(position).getName());
				mHolder.bonusDateLimit.setText(mData.get(position).getNote3());
				mHolder.bonusInvestLimit.setText(mData.get(position).getNote2());
				mHolder.bonusItemLimit.setText(mData.get(position).getNote1());

		return v;
		}

}
		/**
		 * Holds a row's looked-up child views so getView does not search the row layout again each
		 * time it rebinds a recycled row.
		 */
		class ViewHolder {
			//活期优惠券加息标签
			private RelativeLayout favorableRatio;
			//活期优惠券加息金额
			private RelativeLayout favorableMoney;
			private TextView title;
			//优惠券筛选条件
			private TextView bonusItemLimit;
			//出借金额筛选条件
			private TextView bonusInvestLimit;
			//投资期限筛选条件
			private TextView bonusDateLimit;
			//优惠券加息金额
			private TextView bonusMoney;

			private TextView bonusRatioTv;
			//未过期生效状态
			private RelativeLayout normalLayout;
			//过期状态
			private RelativeLayout unnormalLayout;
			//介绍
			private TextView investAward;
		}
	}
