/*
 * Fills each row of the investment product list from a JSXProjectModel. It branches first on the
 * invest type (demand, fixed-term or debt) to pick the texts and the period views, then on the
 * project status to choose the invest button, the debt amount block or the sold-out badge. Row
 * views are recycled through a holder kept in the row's tag, so each branch sets the visibility of
 * the views it toggles. The button's listener reads the login flag and the real-name status from
 * preferences, then opens login, attestation, demand investing or amount input.
 */
package com.tornetix.jiudouyu.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.AttestationActivity;
import com.tornetix.jiudouyu.activity.DemandInvestActivity;
import com.tornetix.jiudouyu.activity.InputInvestAmtActivity;
import com.tornetix.jiudouyu.activity.LoginActivity;
import com.tornetix.jiudouyu.base.MyBaseAdapter;
import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.tornetix.jiudouyu.util.NoDoubleClickListener;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.io.Serializable;

public class InvestListAdapter extends MyBaseAdapter<JSXProjectModel>{
	/**
	 * These are the codes compared with getProject_invest_type(): "1" and "3" both take the
	 * fixed-term layout, and "3" also swaps the invest button for the debt amount block. "2" takes
	 * the demand layout.
	 */
	private static final String JSX_ITEM = "1";
	private static final String DEMAND_ITEM = "2";
	private static final String DEBT_ITEM = "3";

	public InvestListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getMyView(final int position, View convertView, ViewGroup parent) {
		// Holds the child views looked up once when a row is inflated, and is reused when the
		// ListView passes back a recycled convertView.
		ViewHoder viewHoder;
        if (convertView == null) {
        	viewHoder = new ViewHoder();
            convertView = inflater.inflate(R.layout.item_invest_list, null);
            viewHoder.itemName = (TextView) convertView.findViewById(R.id.list_item_name_tv);
            viewHoder.yearBonus = (TextView) convertView.findViewById(R.id.year_bonus_tv);
            viewHoder.dateLimit = (TextView) convertView.findViewById(R.id.date_limit_tv);
            viewHoder.dateType = (TextView) convertView.findViewById(R.id.list_date_type);
            viewHoder.jsxDateLimit = (LinearLayout) convertView.findViewById(R.id.jsx_date_limit);
            viewHoder.demandDateLimit = (TextView) convertView.findViewById(R.id.demand_date_limit);
            viewHoder.yearBonusType = (TextView) convertView.findViewById(R.id.year_bonus_type);
            viewHoder.investBtn  = (TextView) convertView.findViewById(R.id.invest_btn);
            viewHoder.bottomTip1 = (TextView) convertView.findViewById(R.id.campaign_name);
            viewHoder.soldOutImg = (ImageView) convertView.findViewById(R.id.sold_out_icon);
            viewHoder.adLayout = (RelativeLayout) convertView.findViewById(R.id.ad_layout);
            viewHoder.debt_layout = (LinearLayout) convertView.findViewById(R.id.debt_layout);
            viewHoder.dept_money  = (TextView) convertView.findViewById(R.id.dept_money);
            convertView.setTag(viewHoder);
        } else{
        	viewHoder = (ViewHoder) convertView.getTag();
        }
		
		final JSXProjectModel model = myList.get(position);
		// Demand rows show the note in place of the term block and a fixed rate caption. The
		// campaign banner appears only when the activity title is not empty.
		if(model.getProject_invest_type().equals(DEMAND_ITEM)){//活期产品
			viewHoder.itemName.setText(model.getName());
			viewHoder.demandDateLimit.setVisibility(View.VISIBLE);
			viewHoder.jsxDateLimit.setVisibility(View.INVISIBLE);
			viewHoder.demandDateLimit.setText(model.getNote());
			viewHoder.yearBonus.setText(model.getLatest_interest_rate());
			viewHoder.yearBonusType.setText("今日年化收益");
			viewHoder.investBtn.setText("立即转入");
			if(StringUtil.isNotEmpty(model.getActivity().getTitle())){
				viewHoder.adLayout.setVisibility(View.VISIBLE);
				viewHoder.bottomTip1.setText(model.getActivity().getTitle());
			}else{
				viewHoder.adLayout.setVisibility(View.GONE);
			}
		}else if(model.getProject_invest_type().equals(JSX_ITEM) || model.getProject_invest_type().equals(DEBT_ITEM)) {//定期产品
			// Fixed-term and debt rows use the default title, with the project type note as button
			// text. A debt row fills the term field with the days left and shows the amount still
			// investable, while a "1" row shows its formatted invest time and its campaign banner.
			viewHoder.itemName.setText(model.getDefault_title());
			viewHoder.investBtn.setText(model.getProject_type_note());
			viewHoder.demandDateLimit.setVisibility(View.INVISIBLE);
			viewHoder.jsxDateLimit.setVisibility(View.VISIBLE);
			// Debt items show no ad banner, so adLayout is hidden for them.
			if(model.getProject_invest_type().equals(DEBT_ITEM)){//是债权产品
				viewHoder.adLayout.setVisibility(View.GONE);
				viewHoder.dept_money.setText(model.getCan_invest_amount());
				viewHoder.dateLimit.setText(model.getLeft_day());
			}else{
				viewHoder.dateLimit.setText(model.getFormat_invest_time());
				if(StringUtil.isNotEmpty(model.getActivity().getTitle())){
					viewHoder.adLayout.setVisibility(View.VISIBLE);
					viewHoder.bottomTip1.setText(model.getActivity().getTitle());
				}else{
					viewHoder.adLayout.setVisibility(View.GONE);
				}
			}
			viewHoder.yearBonus.setText(myList.get(position).getPercentage_float_one());
			viewHoder.dateType.setText(myList.get(position).getInvest_time_unit());
			// Only a refund type text of exactly "等额本息" gets the "年利率" caption; any other text
			// gets "年化收益".
			if(!myList.get(position).getRefund_type_text().equals("等额本息")){
				viewHoder.yearBonusType.setText("年化收益");
			}else{
				viewHoder.yearBonusType.setText("年利率");
			}
		}
		
		//根据不同的状态,显示不同ui
		if(myList.get(position).getProject_type().equals("investing")) {//可投资项目
			// For an "investing" row, a debt item shows the debt block in place of the button.
			// Other items get the button visible, enabled and white. The click listener is
			// attached in both cases.
			if(model.getProject_invest_type().equals(DEBT_ITEM)){//是债权产品
				viewHoder.debt_layout.setVisibility(View.VISIBLE);
				viewHoder.investBtn.setVisibility(View.GONE);
			}else{
				viewHoder.debt_layout.setVisibility(View.GONE);
				viewHoder.investBtn.setVisibility(View.VISIBLE);
				viewHoder.investBtn.setTextColor(context.getResources().getColor(R.color.white));
				viewHoder.investBtn.setEnabled(true);
			}
			viewHoder.soldOutImg.setVisibility(View.GONE);
			viewHoder.investBtn.setOnClickListener(new NoDoubleClickListener() {
				
				@Override
				public void onNoDoubleClick(View v) {
					//invest data collection
					UMengUtils.investClick(context,myList.get(position));
					
					//是否登陆
					if(PrefUtil.getBooleanPref(context, "is_logined", false)) {
						// A logged-in user is routed by the stored real-name status: "off" opens
						// AttestationActivity with the login animation, "on" opens the investing
						// screen, and any other value starts nothing.
						Intent intent = new Intent();
						if(myList.get(position).getProject_invest_type().equals(DEMAND_ITEM)) {//活期产品判断
							if(PrefUtil.getStringPref(context, "name_status").equals("off")) {//用户尚未实名认证
								intent.setClass(context, AttestationActivity.class);
								context.startActivity(intent);
								((Activity) context).overridePendingTransition(R.anim.login_open, R.anim.login_close);
							} else if (PrefUtil.getStringPref(context, "name_status").equals("on")) {//用户已实名认证
								intent.setClass(context, DemandInvestActivity.class);
								// The demand screen receives only the project id, whereas
								// fixed-term and debt items pass the whole model below.
								intent.putExtra("project_id", myList.get(position).getId());
								context.startActivity(intent);
							}
						} else {//可投的散标
							if(PrefUtil.getStringPref(context, "name_status").equals("off")) {
								intent.setClass(context, AttestationActivity.class);
								context.startActivity(intent);
								((Activity) context).overridePendingTransition(R.anim.login_open, R.anim.login_close);
							} else if (PrefUtil.getStringPref(context, "name_status").equals("on")) {
								intent.setClass(context, InputInvestAmtActivity.class);
								// The id, the one-decimal percentage and the default title are
								// copied into project_id, profit_percentage and project_name on
								// the list item itself. The item in myList keeps these values
								// afterwards.
								myList.get(position).setProject_id(myList.get(position).getId());
								myList.get(position).setProfit_percentage(myList.get(position).getPercentage_float_one());
								myList.get(position).setProject_name(myList.get(position).getDefault_title());
								// The cast requires JSXProjectModel to implement Serializable, or
								// the click throws ClassCastException.
								intent.putExtra("project_info", (Serializable)myList.get(position));
								context.startActivity(intent);
							}
						}
					} else {
						Intent intent = new Intent();//登陆之后回调到该页面
						intent.setClass(context, LoginActivity.class);
						intent.putExtra("flag", "to_invest_list");
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.login_open,R.anim.login_close);
					}
				}
			});
		}else if(myList.get(position).getProject_type().equals("refunding") || 
			myList.get(position).getProject_type().equals("fullscale") || 
			myList.get(position).getProject_type().equals("finished") ||
			myList.get(position).getProject_type().equals("full_scale_audit") || 
			myList.get(position).getProject_type().equals("before_refund")) {//已结束项目
				// Any of the five finished statuses ("refunding", "fullscale", "finished",
				// "full_scale_audit", "before_refund") shows the sold-out badge and hides both the
				// button and the debt block.
				viewHoder.soldOutImg.setVisibility(View.VISIBLE);
				viewHoder.investBtn.setVisibility(View.GONE);
				viewHoder.debt_layout.setVisibility(View.GONE);
				viewHoder.investBtn.setEnabled(true);
				viewHoder.investBtn.setTextColor(context.getResources().getColor(R.color.app_red));
		}else if(myList.get(position).getProject_type().equals("foreshow")) {//预售
				// "foreshow" rows show a disabled white "即将开售" button. This overwrites the button
				// text set earlier in the invest-type branch.
				viewHoder.investBtn.setVisibility(View.VISIBLE);
				viewHoder.investBtn.setText("即将开售");
				viewHoder.investBtn.setTextColor(context.getResources().getColor(R.color.white));
				viewHoder.soldOutImg.setVisibility(View.GONE);
				viewHoder.debt_layout.setVisibility(View.GONE);
				viewHoder.investBtn.setEnabled(false);
		}
		return convertView;
	}
	class ViewHoder {
		TextView itemName;//item名称
		TextView yearBonus;//年收益率
		TextView dateLimit;//投资期限
		TextView dateType;//期限单位
		LinearLayout jsxDateLimit;//定期期限layout
		TextView demandDateLimit;//活期时间
		TextView yearBonusType;//年收益率前文案
		TextView investBtn;//投资按钮
		TextView bottomTip1;//活动标签
		ImageView soldOutImg;
		RelativeLayout adLayout;
		LinearLayout debt_layout;//债权item
		TextView dept_money;//债权可投金额
	}
}
