/*
 * Binds a list of BankCardInfoModel entries to ListView rows that show a card name and a card
 * number. The list passed to the constructor is stored by reference and is not copied. addData
 * appends to that list and then calls updateListView, which stores the list again and calls
 * notifyDataSetChanged. getView inflates a row only when there is nothing to recycle, and keeps
 * the row's two TextViews in a ViewHoder stored in the view tag.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.BankCardInfoModel;

import java.util.ArrayList;

public class BankCardListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<BankCardInfoModel> mDatas;

	/**
	 * The raw ArrayList is stored as it is, and it must not be null, because getCount calls size()
	 * on it at once.
	 */
	public BankCardListAdapter(ArrayList arrayList,Context context) {
		mDatas = arrayList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The new items are appended to the list already held, so passing that same list to
	 * updateListView only triggers the redraw. For example, 3 held items plus 2 new ones make
	 * getCount return 5.
	 */
	public void addData(ArrayList<BankCardInfoModel> list) {
		mDatas.addAll(list);
		updateListView(mDatas);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public BankCardInfoModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		// A new row looks up its two TextViews once and caches them in the tag. A recycled row
		// reads them back from the tag, so every recycled row must have been built by this method.
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_bank_card_list, null);

			hoder.cardName = (TextView) convertView.findViewById(R.id.bank_card_name_tv);
			hoder.cardNumber = (TextView) convertView.findViewById(R.id.bank_card_number_tv);
			convertView.setTag(hoder);
		}else {
			hoder = (ViewHoder) convertView.getTag();
		}
		
		hoder.cardName.setText(mDatas.get(position).getCardName());
		hoder.cardNumber.setText(mDatas.get(position).getCardNumber());
		
		return convertView;
	}
	/**
	 * Replaces the held list with the given one, without copying it, and asks the ListView to
	 * redraw.
	 */
	public void updateListView(ArrayList list)
	{
		setmDatas(list);
		notifyDataSetChanged();
	}

	class ViewHoder {
		TextView cardName;
		TextView cardNumber;
	}

	public ArrayList getmDatas() {
		return mDatas;
	}
	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
}
