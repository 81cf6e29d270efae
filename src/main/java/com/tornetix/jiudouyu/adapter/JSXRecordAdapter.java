/*
 * Shows a user's fixed-term investment records in a pinned-section list, where rows with item type
 * 1 are month headers and the rest are records. getItemViewType returns each model's item type, so
 * header views are recycled only as headers and are pinned at the top. The first row also shows an
 * icon that opens a tip dialog with the setToast text.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.JXSInvestRecordModel;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.InvestRecordTipDialog;
import com.tornetix.jiudouyu.view.PinnedSectionListView;

import java.util.ArrayList;

public class JSXRecordAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter{
	private ArrayList<JXSInvestRecordModel> list;
	private LayoutInflater mInflater;
	private Context context ;
	

	public ArrayList<JXSInvestRecordModel> getList() {
		return list;
	}

	/**
	 * A null argument becomes an empty list, so the list is never null. A non-null list is kept as
	 * the same object, so the caller's later changes show up here.
	 */
	public void setList(ArrayList<JXSInvestRecordModel> arr) {
		if(arr!=null){
			this.list = arr;
		}else{
			this.list = new ArrayList<JXSInvestRecordModel>();
		}
	}

	public JSXRecordAdapter(Context context,
			ArrayList<JXSInvestRecordModel> list) {
		this.setList(list);
		this.mInflater = LayoutInflater.from(context);
		this.context = context;
	}
	/**
	 * The dialog reads this text at click time, so setToast only has to run before the icon is
	 * clicked.
	 */
	String toast ;
	public void setToast(String toast2) {
		toast = toast2;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public JXSInvestRecordModel getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGrop) {
		
		// A recycled convertView always comes from a row of the same view type. This is why the
		// record branch never has to re-show the itemLayout that the header branch hides.
		ViewHoder holder = null;
		if (convertView == null) { 
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_jsx_record_list, null);
			holder.month=(TextView) convertView.findViewById(R.id.jsx_month_tv);
			holder.itemName = (TextView) convertView.findViewById(R.id.jsx_item_name);
			holder.investAmt = (TextView)convertView.findViewById(R.id.jsx_amt_tv);
			holder.investDate = (TextView)convertView.findViewById(R.id.jsx_invest_date_tv);
			holder.bonus = (TextView)convertView.findViewById(R.id.jsx_bonus_tv);
			holder.label = (TextView)convertView.findViewById(R.id.debt_lable_tv);
			holder.finalDate=(TextView)convertView.findViewById(R.id.jsx_final_date_tv);
			holder.monthLayout = (RelativeLayout)convertView.findViewById(R.id.jsx_month_layout);
			holder.itemLayout = (LinearLayout)convertView.findViewById(R.id.jsx_item_layout);
			holder.icon=(ImageView) convertView.findViewById(R.id.jsx_img);
			convertView.setTag(holder);//绑定ViewHoder对象
		} else {
			holder = (ViewHoder) convertView.getTag();//取出ViewHoder对象
		}
		//设置第一个图片
		if(position == 0) {
			// Only position 0 shows the icon and its listener; all other rows hide it again after
			// recycling.
			holder.icon.setVisibility(View.VISIBLE);
			holder.icon.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
						//我的定期投资提示框
						UMengUtils.onEvent(context, "regular_rule_action");
						InvestRecordTipDialog dialogs = new InvestRecordTipDialog(context,toast);
						dialogs.initDialog().show();
				}
			});
		} else {
			holder.icon.setVisibility(View.GONE);
		}
		if(list.get(position).getItemType()==1){
			holder.monthLayout.setVisibility(View.VISIBLE);
			holder.itemLayout.setVisibility(View.GONE);
			holder.month.setVisibility(View.VISIBLE);
			holder.month.setText(list.get(position).getDate());
		}else{
			holder.monthLayout.setVisibility(View.GONE);
			// For type "1" the project id is appended to the name, and for type "2" the name is
			// shown alone. An empty or other type leaves the previous text.
			if(StringUtil.isNotEmpty(list.get(position).getType())&&list.get(position).getType().equals("1")){
				holder.itemName.setText(list.get(position).getP_name()+list.get(position).getProject_id());
			}else if(StringUtil.isNotEmpty(list.get(position).getType())&&list.get(position).getType().equals("2")){
				holder.itemName.setText(list.get(position).getP_name());
			}
			if(StringUtil.isNotEmpty(list.get(position).getRefund_assign_project_id())){
				// An id of "0" hides the debt label and any other non-empty id shows it; an empty
				// id leaves the label unchanged.
				if(list.get(position).getRefund_assign_project_id().equals("0")){
					holder.label.setVisibility(View.GONE);
				}else{
					holder.label.setVisibility(View.VISIBLE);
				}
			}
			// Each line is HTML with grey labels, blue amounts, dark-grey dates and a grey unit.
			// The model values are inserted into the markup as they are.
			holder.investAmt.setText(Html.fromHtml("<font color='#8c8c8c'>投资金额  </font>"
					+ "<font color='#26aeed'>"+list.get(position).getCash()+"</font><font color='#8c8c8c'>元</font>"));
			holder.investDate.setText(Html.fromHtml("<font color='#8c8c8c'>"+list.get(position)
			.getPlan_refund_time_note()+"  </font>"+"<font color='#414141'>"+list.get(position).getInvest_time()+"</font>"));
			holder.bonus.setText(Html.fromHtml("<font color='#8c8c8c'>"+list.get(position)
					.getInterest_text()+" </font>"+"<font color='#26aeed'>"+list.get(position).getRefund_interest()+"</font>"
					+"<font color='#8c8c8c'>元</font>"));
			holder.finalDate.setText(Html.fromHtml("<font color='#8c8c8c'>"+list.get(position)
			.getPlan_refunded_time_note()+" </font>"+"<font color='#414141'>"+list.get(position).getPlan_refund_time()+"</font>"));	
		}

		
		return convertView;
	}
	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
	class ViewHoder {
		TextView itemName,investAmt,investDate,bonus,finalDate,label,month;
		ImageView icon ;
		RelativeLayout monthLayout;
		LinearLayout itemLayout ;
	}

	@Override
	public int getViewTypeCount() {
		// With two view types, getItemType must return 0 or 1, because ListView requires types
		// below this count.
		return 2 ;
	}

	@Override
	public int getItemViewType(int position) {
		JXSInvestRecordModel item = getItem(position);
		return item.getItemType();
	}

	public void refresh(ArrayList<JXSInvestRecordModel> arr) {
		this.setList(arr);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends datas to the current list and notifies the view.
	 */
	public void addData(ArrayList<JXSInvestRecordModel> datas) {
		// Appends to the current list object; refresh with that same list only triggers the
		// redraw.
		list.addAll(datas);
		refresh(list);
	}

	
	
}
