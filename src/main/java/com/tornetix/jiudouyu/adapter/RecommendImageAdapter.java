/*
 * Lists recommendation images, one ImageView row per AdsModel. Each image URL is loaded through
 * ImagerLoaderUtils with a default placeholder drawable. getCount and getItem accept a null list,
 * while addData and getView expect a non-null one.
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
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.util.StringUtil;

import java.util.ArrayList;

public class RecommendImageAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private ArrayList<AdsModel> mDatas;
	public ArrayList getmDatas() {
		return mDatas;
	}

	public void setmDatas(ArrayList mDatas) {
		this.mDatas = mDatas;
	}
	
	/**
	 * Appends in place, then hands the same list to updateListView to trigger the redraw.
	 */
	public void addData(ArrayList<AdsModel> datas) {
		mDatas.addAll(datas);
		updateListView(mDatas);
	}

	private Context context;

	public void updateListView(ArrayList datas) {
		setmDatas(datas);
		this.notifyDataSetChanged();
	}

	public RecommendImageAdapter(ArrayList datas, Context context) {
		mDatas = datas;
		mInflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * A null list counts as zero rows, so the adapter can be built before any data arrives.
	 */
	@Override
	public int getCount() {
		return mDatas == null ? 0 : mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDatas == null ? null : mDatas.get(position);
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
			convertView = mInflater.inflate(R.layout.item_recommend_imgs_list,
					null);
			holder.img = (ImageView) convertView
					.findViewById(R.id.recommend_img);
			convertView.setTag(holder);
		} else {

			holder = (ViewHoder) convertView.getTag();
		}
		
		// Loads an image only when the URL is non-empty. A recycled row with an empty URL keeps
		// its previous image.
		if (StringUtil.isNotEmpty(mDatas.get(position).getPurl()))
		{
            // 显示图片
			ImagerLoaderUtils
			.getIntance()
			.displayImage(
					mDatas.get(position).getPurl(),
					holder.img,R.drawable.down_default);
		}
	
		return convertView;
	}

	public static class ViewHoder {
		ImageView img;
		TextView title;
	}

}
