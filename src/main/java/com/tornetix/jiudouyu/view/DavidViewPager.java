package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 投资页顶部标签对应的 ViewPager，用法同 ViewPager
 */
public class DavidViewPager extends ViewPager {

	public DavidViewPager(Context context) {
		super(context);
	}

	public DavidViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
