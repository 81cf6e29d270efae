package com.tornetix.jiudouyu.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 可复用页面的PagerAdapter：移出的页面放回回收列表，下次 instantiateItem 时作为 convertView
 * 交给子类的 getView(position, convertView, container) 重新绑定，用法同ListView的适配器
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/** 已移出、可再用的页面 */
	private final ArrayList<View> recycledViews = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = null;
		if (!recycledViews.isEmpty()) {
			convertView = recycledViews.remove(recycledViews.size() - 1);
		}
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		recycledViews.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/**
	 * 返回 position 处的页面；convertView 不为空时是可复用的旧页面
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
