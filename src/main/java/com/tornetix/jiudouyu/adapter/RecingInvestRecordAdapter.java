/*
 * Renders investment records still being repaid as list rows: a title from project way, id and
 * refund type, then styled lines for refunded cash, refunded periods out of total, cash still to
 * come and the next repayment day. The caller's list is held directly; addTotalList appends into
 * it and calls updataListView, which stores it and calls notifyDataSetChanged. getView reuses rows
 * through a ViewHolder tag and builds each line with Html.fromHtml so that labels and values get
 * different colours.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RecInvestRecordModel;

import java.util.ArrayList;

public class RecingInvestRecordAdapter extends BaseAdapter {

	private ArrayList<RecInvestRecordModel> totalList;
	private LayoutInflater mInflater;

	public RecingInvestRecordAdapter(ArrayList<RecInvestRecordModel> totalList, Context context) {
		this.totalList = totalList;

		mInflater = LayoutInflater.from(context);
	}

	public void addTotalList(ArrayList<RecInvestRecordModel> addList) {
		// Appends into the held list in place, then notifies the view.
		totalList.addAll(addList);
		updataListView(totalList);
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
		return position;
	}

	/**
	 * @return totalList
	 */
	public ArrayList<RecInvestRecordModel> getTotalList() {
		return totalList;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// First use of this row: inflate the layout and cache its text views in a holder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_recinvestrecord_list, null);
			holder.recedDay_Txv = (TextView) convertView.findViewById(R.id.recedDay_Txv);
			holder.item_title_Txv = (TextView) convertView.findViewById(R.id.item_title_Txv);
			holder.recedMoney_Txv = (TextView) convertView.findViewById(R.id.recedMoney_Txv);
			holder.nextRecedDay_Txv = (TextView) convertView.findViewById(R.id.nextRecedDay_Txv);
			holder.nextRecedMoney_Txv = (TextView) convertView.findViewById(R.id.nextRecedMoney_Txv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Way "10" and "20" pick the title prefix, e.g. way "20", id 7 and refund type R give
		// "鱼小保【NO. 7号】·R"; any other value leaves the title unchanged, and a null way throws
		// NullPointerException.
		if (totalList.get(position).getProjectWay().equals("10")) {
			holder.item_title_Txv.setText("鱼小贷【NO. " + totalList.get(position).getProject_id() + "号】·"
					+ totalList.get(position).getRefundType());
		} else if (totalList.get(position).getProjectWay().equals("20")) {
			holder.item_title_Txv.setText("鱼小保【NO. " + totalList.get(position).getProject_id() + "号】·"
					+ totalList.get(position).getRefundType());
		}

		// Label in #b3b3b3, value in #646464, rendered as coloured spans by Html.fromHtml.
		holder.recedMoney_Txv.setText(Html.fromHtml("<font color='#b3b3b3'>已回款：</font>" + "<font color='#646464'>"
				+ totalList.get(position).getRefunded_cash() + "元" + "</font>"));

		// Refunded periods against the total, e.g. refunded times 3 and project times 12 show
		// "已回收：3期(共12期)".
		holder.recedDay_Txv.setText(
				Html.fromHtml("<font color='#b3b3b3'>已回收：</font><font color='#646464'>" + totalList.get(position).getRefunded_times()
						+ "期</font><font color='#b3b3b3'>(共</font>"
						+ "<font color='#b3b3b3'>" + totalList.get(position).getProject_times() + "</font><font color='#b3b3b3'>期)</font>"));

		// Cash still to be repaid, shown with the "元" unit.
		holder.nextRecedMoney_Txv.setText(Html.fromHtml(
				"<font color='#b3b3b3'>待回收：</font>" + "<font color='#646464'>" + totalList.get(position).getRefunding_cash() + "元" + "</font>"));

		// The next repayment day is shown exactly as the model returns it.
		holder.nextRecedDay_Txv.setText(Html.fromHtml(
				"<font color='#b3b3b3'>下一回款日期：</font>" + "<font color='#646464'>" + totalList.get(position).getNext_day() + "</font>"));

		return convertView;
	}

	/**
	 * @param totalList
	 *            要设置的 totalList
	 */
	public void setTotalList(ArrayList<RecInvestRecordModel> totalList) {
		this.totalList = totalList;
	}

	/**
	 * Stores the given list and calls notifyDataSetChanged.
	 */
	public void updataListView(ArrayList<RecInvestRecordModel> totalList) {
		this.setTotalList(totalList);
		this.notifyDataSetChanged();
	}

	/**
	 * @return the mInflater
	 */
	public LayoutInflater getmInflater() {
		return mInflater;
	}

	private class ViewHolder {
		private TextView recedDay_Txv;
		private TextView item_title_Txv;
		private TextView recedMoney_Txv;
		private TextView nextRecedMoney_Txv;
		private TextView nextRecedDay_Txv;

		private TextView nextRecedDay_Txv_two;
	}

}
