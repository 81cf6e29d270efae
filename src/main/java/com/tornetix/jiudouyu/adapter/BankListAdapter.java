/*
 * Supplies ListView rows that show each BankInfoModel's bank name and logo. Rows are recycled
 * through a ViewHoder kept in the view tag. On every bind the logo is requested from the model's
 * URL through ImageLoaderHelper, so a recycled ImageView is always pointed at the current
 * position's URL. addData appends to the held list, and updateListView swaps in a list and redraws
 * it with notifyDataSetChanged.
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
import com.tornetix.jiudouyu.data.BankInfoModel;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;

import java.util.ArrayList;

public class BankListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<BankInfoModel> mDatas;

	/**
	 * Keeps the caller's list by reference, and a null list fails on the first getCount.
	 */
	public BankListAdapter(ArrayList arrayList, Context context) {
		mDatas = arrayList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Appends to the held list and then redraws; the held list stays the same object.
	 */
	public void addData(ArrayList<BankInfoModel> list) {
		mDatas.addAll(list);
		updateListView(mDatas);
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public BankInfoModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		// A new row caches its name TextView and logo ImageView in the tag, and a recycled row
		// reads them back from it.
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_bank_list, null);

			hoder.bankName = (TextView) convertView.findViewById(R.id.bank_name_tv);
			hoder.bankLogo = (ImageView) convertView.findViewById(R.id.bank_logo_img);
			convertView.setTag(hoder);
		}else {
			hoder = (ViewHoder) convertView.getTag();
		}
		
		hoder.bankName.setText(mDatas.get(position).getBankName());
		//添加图片
		ImageView iv = hoder.bankLogo;
        // The logo's parent row view goes to the loader together with the ImageView itself, the
        // model's URL and the value 2.
        View itemContent = (View) iv.getParent();
            ImageLoaderHelper.loadImageByUrlWithCache(mDatas.get(position).getUrl(), iv ,itemContent , 2 );
		
		return convertView;
	}

	/**
	 * Swaps in the given list without copying it, then redraws.
	 */
	public void updateListView(ArrayList list) {
		setmDatas(list);
		notifyDataSetChanged();
	}

	class ViewHoder {
		TextView bankName;
		ImageView bankLogo;
	}

	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
}
