/*
 * Lists rate-bonus coupons, each with a name, a limit note, an expiry note and a checkbox. The
 * checkbox state comes from a separate vector of Boolean flags, one per item. changeState lets at
 * most one coupon be checked, and tapping the checked one again unchecks it. Replacing the data
 * resets the flags to an empty vector, so setTags must supply new flags before the rows are drawn
 * again.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RateBonusModel;

import java.util.ArrayList;
import java.util.Vector;

public class UseRateBonusAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<RateBonusModel> mDatas;
	private Vector<Boolean> checkTags;// 记录是否checked
	/**
	 * -1 means no coupon has been toggled since the data was last replaced.
	 */
	private int lastPosition = -1;

	public ArrayList getmDatas() {
		return mDatas;
	}

	/**
	 * Replaces the flags with an empty vector and forgets the last selection. After this, getView
	 * needs setTags with one flag per item.
	 */
	public void setmDatas(ArrayList mDatas) {
		checkTags = new Vector<Boolean>();
		lastPosition = -1;
		this.mDatas = mDatas;
	}
	public void setTags(Vector<Boolean> tags)
	{
		this.checkTags = tags;//tags不能为空
	}

	private Context context;

	public UseRateBonusAdapter(ArrayList datas, Context context) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * Clears the previous choice only when it was a different row. Tapping the same row twice
	 * therefore toggles it on and then off. For example, tapping 2, then 5, then 5 leaves nothing
	 * checked.
	 */
	public void changeState(int pos) {
		if (lastPosition != -1 && lastPosition != pos) {
			checkTags.setElementAt(false, lastPosition);
		}
		checkTags.setElementAt(!checkTags.elementAt(pos), pos);
		lastPosition = pos;
		notifyDataSetChanged();
	}
	
	/**
	 * Because this goes through setmDatas, any current selection is wiped along with the flags.
	 */
	public void addData(ArrayList<RateBonusModel> datas) {
		mDatas.addAll(datas);
		updateListView(mDatas);
	}

	public void updateListView(ArrayList datas) {
		setmDatas(datas);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public RateBonusModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHoder holder = null;
		if (convertView == null) {

			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_choose_bonus_list,null);
			
			holder.name = (TextView) convertView.findViewById(R.id.bonus_name);  
			holder.date = (TextView) convertView.findViewById(R.id.bonus_last_date);
			holder.limit = (TextView) convertView.findViewById(R.id.bonus_limit);
			holder.bonusCheckBox = (CheckBox)convertView.findViewById(R.id.bonus_check_box);
			
			convertView.setTag(holder);
		} else {	
			holder = (ViewHoder) convertView.getTag();
		}
		
		holder.date.setText(mDatas.get(position).getNote3());
		holder.name.setText(mDatas.get(position).getName());
		holder.limit.setText(mDatas.get(position).getNote2());
		// The checkbox is set on every call from the flag vector, so recycled rows never keep a
		// stale check.
		if (checkTags.get(position))
		{
			holder.bonusCheckBox.setChecked(true);
		}
		else
		{
			holder.bonusCheckBox.setChecked(false);
		}
	
		return convertView;
	} 

	class ViewHoder {
		TextView date;
		TextView name;
		TextView limit;
		private CheckBox bonusCheckBox;
	}

}
