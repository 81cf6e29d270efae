/*
 * Feeds CompanyImageModel entries into rows that show a title and an image loaded from the entry's
 * image URL. The caller's list is held by reference. addData appends to it and then calls
 * updateListView, which stores the list and calls notifyDataSetChanged. getView inflates a row
 * once, caches its title and image views in a ViewHoder tag, and rebinds both on every call, so a
 * recycled row never keeps the previous entry's title or image request.
 */
package com.tornetix.jiudouyu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.data.CompanyImageModel;
import com.tornetix.jiudouyu.util.ImageLoaderHelper;

import java.util.ArrayList;

public class CompanyDetailImageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<CompanyImageModel> mDatas;

	/**
	 * The untyped list is stored without a check, so any element that is not a CompanyImageModel
	 * only fails later, when getView reads it.
	 */
	@SuppressWarnings("rawtypes")
	public CompanyDetailImageAdapter(ArrayList arrayList, Context context) {
		mDatas = arrayList;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * The entries in list1 are appended to the held list, so handing that same list to
	 * updateListView only forces the redraw.
	 */
	public void addData(ArrayList<CompanyImageModel> list1) {
		mDatas.addAll(list1);
		updateListView(mDatas);
	}
	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public CompanyImageModel getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The row is inflated with a null root, so the layout_ attributes on the row layout's root
	 * element are not applied from a parent.
	 */
	@SuppressLint("InflateParams")
	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder hoder;
		if (convertView == null) {
			hoder = new ViewHoder();
			convertView = mInflater.inflate(R.layout.item_company_detail_imgs_list, null);
			hoder.title = (TextView) convertView.findViewById(R.id.company_detail_title);
			hoder.img = (ImageView) convertView.findViewById(R.id.company_detail_img);
			convertView.setTag(hoder);
			
		} else {
			hoder = (ViewHoder) convertView.getTag();
		}

		hoder.title.setText(mDatas.get(position).getTitle());
		//添加图片

		ImageView iv = hoder.img;
		View itemContent = (View) iv.getParent();
		// The value 1 is passed as the last loader argument, together with the URL, the image view
		// and its parent row.
		ImageLoaderHelper.loadImageByUrlWithCache(mDatas.get(position).getImageUrl(), iv, itemContent, 1);
		
		return convertView;
	}

	class ViewHoder {
		TextView title;
		ImageView img;
	}

	@SuppressWarnings("rawtypes")
	public ArrayList getmDatas() {
		return mDatas;
	}

	@SuppressWarnings("rawtypes")
	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	/**
	 * Stores list2 as the adapter's data, without copying it, and redraws.
	 */
	public void updateListView(@SuppressWarnings("rawtypes") ArrayList list2) {
		setmDatas(list2);
		notifyDataSetChanged();
	}
}
