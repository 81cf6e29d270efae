/*
 * Supplies rows for a list of withdrawal bank cards, each showing the card's name, its last digits
 * in parentheses after a label, and an icon loaded through ImageLoaderHelper. The adapter keeps
 * the list it was given rather than copying it. addData and updateListView work on that same list
 * and then call notifyDataSetChanged so the list view redraws.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.WithdrawCardModel;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;

import java.util.ArrayList;

public class WithdrawCardLIstAdapter extends BaseAdapter{
	
	private ArrayList<WithdrawCardModel> mDatas;
	
	private LayoutInflater mInflater;
	
	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	
	/**
	 * mDatas must already be non-null. New cards are appended, and the same list is passed back
	 * through updateListView only to trigger the refresh.
	 */
	public void addData(ArrayList<WithdrawCardModel> datas) {
		mDatas.addAll(datas);
		updateListView(mDatas);
	}
	
	public void updateListView(ArrayList datas) {
		setmDatas(datas);
		notifyDataSetChanged();
	}

	public WithdrawCardLIstAdapter(ArrayList datas, Context context){
		this.mDatas = datas;
		this.mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public WithdrawCardModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder holder;
		// A null convertView means there is no row to recycle, so the layout is inflated and its
		// three child views are looked up once and kept in a holder. A recycled row gets its
		// holder back from the tag.
		if (convertView == null) {
			holder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_withdraw_card_list, null);
			holder.bankName = ((TextView) convertView.findViewById(R.id.bank_name));
			holder.bankNumber = ((TextView) convertView.findViewById(R.id.bank_number));
			holder.bankIcon = (ImageView)convertView.findViewById(R.id.bank_icon);
		} else {
			holder = (ViewHoder) convertView.getTag();
		}
		
		convertView.setTag(holder);
		
		holder.bankName.setText(mDatas.get(position).getName());
		holder.bankNumber.setText("(尾号"+mDatas.get(position).getCard_number()+")");
	
		ImageView myImg = holder.bankIcon;
    	// The icon's parent view is handed to the loader along with the image view, the image URL
    	// and a fixed last argument.
    	View mv = (View)myImg.getParent();
    	ImageLoaderHelper.loadImageByUrlWithCache(mDatas.get(position).getImage(), myImg, mv, 2);
		
		return convertView;
	}
	
	class ViewHoder {
		TextView bankName;
		// 银行卡尾号
		TextView bankNumber;
		// 银行卡图片
		ImageView bankIcon;
	}
}
