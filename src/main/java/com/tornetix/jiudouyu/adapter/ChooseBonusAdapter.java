/*
 * Lists usable bonuses, each with a checkbox whose state comes from a parallel Vector of flags
 * indexed by row. setmDatas and updateListView replace the flags with an empty vector and reset
 * the selection. So after every data change the caller must supply a filled vector through setTags
 * before getView or changeState read it. changeState acts as a single choice: it clears the
 * previous row and toggles the tapped one.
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
import com.tornetix.jiudouyu.data.UsableBonusModel;

import java.util.ArrayList;
import java.util.Vector;

public class ChooseBonusAdapter extends BaseAdapter{
	/**作用是 将xml定义的view实例化为View对象*/
	private LayoutInflater mInflater ;
	
	private ArrayList<UsableBonusModel> mDatas ;
	
	/**
	 * It must hold at least one flag per row, because getView reads checkTags.get(position); it
	 * stays null until setmDatas or setTags assigns it.
	 */
	private Vector<Boolean> checkTags;

    /**
     * -1 means no row has been picked since the last data reset.
     */
    private int lastPosition = -1;
	
	private Context context ;

	public ChooseBonusAdapter(ArrayList datas , Context context){
		this.mDatas = datas ;
		this.mInflater = LayoutInflater.from(context);
		this.context = context ;
	}
	
	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		// Any vector given earlier through setTags is dropped here and replaced by an empty one.
		checkTags = new Vector<Boolean>();
		lastPosition = -1;
		this.mDatas = mDatas;
	}
	
	public void setTags(Vector<Boolean> tags) {
		this.checkTags = tags;
	}
	
	/**
	 * Acts as a single choice: the previously picked row is cleared, then the tapped row is
	 * toggled. Tapping the same row again clears it, because only its own flag is flipped.
	 */
	public void changeState(int position){
		if (lastPosition != -1 && lastPosition != position){
			checkTags.setElementAt(false, lastPosition);
		}
		checkTags.setElementAt(!checkTags.elementAt(position), position);
		// The row is remembered even when it was just toggled off; a later tap elsewhere then sets
		// that already-false flag to false again.
		lastPosition = position;
		notifyDataSetChanged();
	}
	
	public void addData(ArrayList<UsableBonusModel>  datas){
		// Appending goes through updateListView, which empties the flags and clears the current
		// selection.
		mDatas.addAll(datas) ;
		this.updateListView(this.mDatas);
	}
	public  void updateListView(ArrayList datas){
		this.setmDatas(datas);
		this.notifyDataSetChanged();
		
	}
	
	public int getCount() {
		return mDatas.size();
	}

	public UsableBonusModel getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHoder holder  ;
		if (convertView == null){
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_choose_bonus_list, null) ;
			
			holder.name=(TextView)convertView.findViewById(R.id.bonus_name);
			holder.date=(TextView)convertView.findViewById(R.id.bonus_last_date);
			holder.limit=(TextView)convertView.findViewById(R.id.bonus_limit);
			holder.bonusCheckBox = (CheckBox) convertView.findViewById(R.id.bonus_check_box);
			convertView.setTag(holder);
		}else{
			holder = (ViewHoder)convertView.getTag() ;
		}
		
		holder.date.setText(mDatas.get(position).getEnd_time());
		holder.name.setText(mDatas.get(position).getNameTile());
		holder.limit.setText(mDatas.get(position).getUsing_range());
		
		// The checkbox is set on every bind because recycled views carry the previous row's state.
		if(checkTags.get(position)){
			holder.bonusCheckBox.setChecked(true);
		}else{
			holder.bonusCheckBox.setChecked(false);
		}
				
		return convertView ;
	}
	
	class ViewHoder {
		TextView name;
		TextView date ;
		private CheckBox bonusCheckBox ;
		TextView limit ;
	}

}
