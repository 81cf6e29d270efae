/*
 * Supplies banner pages for a pager. Each page is an image loaded from its ad model's picture URL.
 * A tap logs an analytics event and, for ad type "4" with a non-empty URL or for type "1", opens a
 * web view screen with the title, URL and model as extras. In infinite-loop mode the pager is told
 * there are Integer.MAX_VALUE pages, and getPosition folds each page index back onto the list.
 */
package com.tornetix.jiudouyu.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.activity.CommonWebViewActivity;
import com.tornetix.jiudouyu.activity.CommonWebViewLowActivity;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广告banner的适配器
 * @ClassName: AdvertImagePagerAdapter 
 */
public class AdvertImagePagerAdapter extends RecyclingPagerAdapter {
	
	private Context context;
	private ArrayList<AdsModel> models;
	/**
	 * This is captured once in the constructor, while getCount reads models.size() live, so the
	 * two differ if the list changes later.
	 */
	private int size;

    private boolean isInfiniteLoop;
	
	private String sign;
	private String urlString;
	
	public AdvertImagePagerAdapter(Context context, ArrayList<AdsModel> model){
		this.context = context;
		this.models = model;
    	this.size = models.size();
    	isInfiniteLoop = false;
	}

    @Override
    public int getCount() {
        // Infinite loop
        return isInfiniteLoop ? Integer.MAX_VALUE : models.size();
    }

    /**
     * get really position
     *
     * @param position
     * @return
     */
    private int getPosition(int position) {
        // Maps a pager index to a list index, for example size 3 and position 7 gives 1; with an
        // empty list size is 0 and this throws ArithmeticException.
        return position % size;
    }

	@Override
    public View getView(final int position, View convertView, ViewGroup container) {
		ViewHolder holder;
    	
    	if(convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_pager, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.view_pager_img);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
    	
    	// The folded index picks the model, so in loop mode pages 0, 3, 6 of a three-item list
    	// show the same banner.
    	ImagerLoaderUtils.getIntance().displayImage(models.get(getPosition(position)).getPurl(), holder.imageView, R.drawable.banner_default);
        // The listener is set again on each bind so that a recycled view acts on the page it now
        // shows.
        holder.imageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The event id is built from the folded index followed by "1", so index 2 logs
				// "banner21".
				MobclickAgent.onEvent(context, "banner"+getPosition(position)+"1");
				if(StringUtil.isNotEmpty(models.get(getPosition(position)).getType())){
					if(models.get(getPosition(position)).getType().equals("4") && StringUtil.isNotEmpty(models.get(getPosition(position)).getUrl())){
						Intent intent=new Intent();
						// SDK level 17 or higher opens CommonWebViewActivity; older devices get
						// CommonWebViewLowActivity.
						if(Tools.getAndroidSDKVersion()>=17){
							intent.setClass(context, CommonWebViewActivity.class);
						}else{
							intent.setClass(context, CommonWebViewLowActivity.class);
						}
						intent.putExtra("title", models.get(getPosition(position)).getTitle());
						intent.putExtra("url", models.get(getPosition(position)).getUrl());
						intent.putExtra("adsModel", (Serializable)models.get(getPosition(position)));
						context.startActivity(intent);
						
					}else if(models.get(getPosition(position)).getType().equals("1")){
						Intent intent=new Intent();
						if(Tools.getAndroidSDKVersion()>=17){
							intent.setClass(context, CommonWebViewActivity.class);
						}else{
							intent.setClass(context, CommonWebViewLowActivity.class);
						}
						intent.putExtra("title", models.get(getPosition(position)).getTitle());
						intent.putExtra("url", models.get(getPosition(position)).getUrl());
						intent.putExtra("adsModel", (Serializable)models.get(getPosition(position)));
						context.startActivity(intent);
					}
				}
			}
		});
        
        return convertView;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns this so it can be chained right after the constructor.
     */
    public AdvertImagePagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }
	
    private static class ViewHolder {

    	ImageView imageView;
	}

}
