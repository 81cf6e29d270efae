/*
 * Fills message-center rows with a title, time and message text taken from a list of message
 * models. The constructor keeps the caller's list, addData appends into it and then calls
 * updateListView, which stores the list and calls notifyDataSetChanged. getView reuses inflated
 * rows through a ViewHolder kept in the row's tag, so each call only rewrites the three text
 * fields.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.MessageReturnModel;

import java.util.ArrayList;

public class MzxMessCenterAdapter extends BaseAdapter {

	private ArrayList<MessageReturnModel> mDatas;
	private LayoutInflater mInflater;

	/**
	 * Takes a raw ArrayList, so its elements must be MessageReturnModel. Otherwise the reads in
	 * getView fail with a ClassCastException.
	 */
	public MzxMessCenterAdapter(ArrayList mDatas, Context context) {
		this.mDatas = mDatas;
		mInflater = LayoutInflater.from(context);
	}

	public void addData(ArrayList<MessageReturnModel> addList) {
		// Appends into the held list in place, then notifies so the new messages appear.
		mDatas.addAll(addList);
		updateListView(mDatas);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		// First use of this row: inflate the layout and cache the three text views in a holder
		// attached as the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.mzxmessagecenter_list,
					null);
			holder.txtV_time = (TextView) convertView
					.findViewById(R.id.txtV_time);
			holder.txtV_message = (TextView) convertView
					.findViewById(R.id.txtV_message);
			holder.txtV_title = (TextView) convertView
					.findViewById(R.id.txtV_title);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		holder.txtV_title.setText(mDatas.get(position).getTitle());
		// A null time is written as an empty string, so a reused row never keeps the time of the
		// message it showed before.
		if (mDatas.get(position).getTime()==null) {
			holder.txtV_time.setText("");
		}else {
			holder.txtV_time.setText(mDatas.get(position).getTime());
		}
		
		// The message is prefixed with the whitespace literal to indent its first line.
		holder.txtV_message.setText("	" + mDatas.get(position).getMessage());

		return convertView;
	}

	public ArrayList<MessageReturnModel> getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList<MessageReturnModel> mDatas) {
		this.mDatas = mDatas;
	}

	private class ViewHolder {

		public TextView txtV_message, txtV_time, txtV_title;

	}

	/**
	 * Replaces the held list and calls notifyDataSetChanged; addData passes the same list it just
	 * extended.
	 */
	public void updateListView(ArrayList<MessageReturnModel> MessageList) {
		this.setmDatas(MessageList);
		this.notifyDataSetChanged();
	}

}
