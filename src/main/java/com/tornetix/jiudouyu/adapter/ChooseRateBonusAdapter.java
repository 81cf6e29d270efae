/*
 * Lists rate bonuses, each with a "使用" text button whose enabled state follows a per-row flag in a
 * parallel Vector. Tapping the button runs changeState and then passes the row to the optional
 * MyClickListener. As in the plain bonus adapter, setmDatas resets the flags to an empty vector
 * and clears the selection, so tags must be supplied through setTags before rows are drawn.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.RateBonusModel;

import java.util.ArrayList;
import java.util.Vector;

public class ChooseRateBonusAdapter extends BaseAdapter{
	/**作用是 将xml定义的view实例化为View对象*/
	private LayoutInflater mInflater ;
	
	private ArrayList<RateBonusModel> mDatas ;
	
	private Vector<Boolean> checkTags;

    private int lastPosition = -1;
	
	private Context context ;

	/**
	 * This is null when the two-argument constructor is used.
	 */
	private MyClickListener listener;
	
	public ChooseRateBonusAdapter(ArrayList datas , Context context){
		this.mDatas = datas ;
		this.mInflater = LayoutInflater.from(context);
		this.context = context ;
	}
	
	public ChooseRateBonusAdapter(ArrayList datas , Context context, MyClickListener listener){
		this.mDatas = datas ;
		this.mInflater = LayoutInflater.from(context);
		this.context = context ;
		this.listener = listener;
	}
	
	public ArrayList getmDatas() {
		return mDatas;
	}

	/**
	 * Replacing the data empties the flags and forgets the last picked row, so any earlier setTags
	 * result is lost.
	 */
	public void setmDatas(ArrayList mDatas) {
		checkTags = new Vector<Boolean>();
		lastPosition = -1;
		this.mDatas = mDatas;
	}
	
	public void setTags(Vector<Boolean> tags) {
		this.checkTags = tags;
	}
	
	public void changeState(int position){
		// The last row is cleared even when it is the tapped row, so a repeat tap does not turn it
		// off: a flag at row 2 set true becomes false here and then true again below.
		if (lastPosition != -1){
			checkTags.setElementAt(false, lastPosition);
		}
		checkTags.setElementAt(!checkTags.elementAt(position), position);
		lastPosition = position;
		notifyDataSetChanged();
	}
	
	public void addData(ArrayList<RateBonusModel>  datas){
		// Appended rows trigger the same flag reset as a full replacement.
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

	public RateBonusModel getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHoder holder  ;
		if (convertView == null){
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_choose_rate_bonus_list, null) ;
			
			holder.ratePercent=(TextView)convertView.findViewById(R.id.bonus_rate_tv);
			holder.dateLast=(TextView)convertView.findViewById(R.id.bonus_last_tv);
			holder.dateLimit=(TextView)convertView.findViewById(R.id.bonus_date_tv);
			holder.bonusCheckBox = (TextView) convertView.findViewById(R.id.bonus_check_box);
			convertView.setTag(holder);
		}else{
			holder = (ViewHoder)convertView.getTag() ;
		}
		
		holder.ratePercent.setText(mDatas.get(position).getRate());
		holder.dateLast.setText(mDatas.get(position).getNote2());
		holder.dateLimit.setText(mDatas.get(position).getNote3());
		holder.bonusCheckBox.setText("使用");
		
		// A flag of true enables the button and false disables it; the flag does not drive any
		// checked state here.
		if(checkTags.get(position)){
			holder.bonusCheckBox.setEnabled(true);
		}else{
			holder.bonusCheckBox.setEnabled(false);
		}
		
		// The listener is set on each bind with this row's final position, so a recycled button
		// reports the row it now shows.
		holder.bonusCheckBox.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ChooseRateBonusAdapter.this.changeState(position);
				// the two-argument constructor leaves no listener
				if (listener != null) {
					listener.onClick(position);
				}
			}
		});
				
		return convertView ;
	}
	
	class ViewHoder {
		TextView ratePercent;
		TextView dateLast;
		TextView dateLimit;
		TextView bonusCheckBox;
		
	}
	
	/**
	 * It receives the row index after changeState has already updated the flags and asked the list
	 * to redraw.
	 */
	public interface MyClickListener{  
	        public void onClick(int position);  
	    }  
}
