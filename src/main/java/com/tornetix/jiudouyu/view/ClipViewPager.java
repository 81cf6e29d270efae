package com.tornetix.jiudouyu.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * 左右露出相邻页面的 ViewPager（页面比 ViewPager 窄，靠内边距和父布局不裁剪子视图露出两边）：
 * 点一下露出的相邻页面就翻到那一页
 */
public class ClipViewPager extends ViewPager {
	private float downX;
	private float downY;
	private final int touchSlop;

	public ClipViewPager(Context context) {
		this(context, null);
	}

	public ClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_UP
				&& Math.abs(ev.getX() - downX) < touchSlop && Math.abs(ev.getY() - downY) < touchSlop) {
			int position = positionAt(ev.getX());
			if (position >= 0 && position != getCurrentItem()) {
				setCurrentItem(position);
				return true;
			}
		}
		return handled;
	}

	/**
	 * 点击处的页面序号。ViewPager 把第 n 页放在 paddingLeft + n * (页宽 + pageMargin)，按此反算；
	 * 没点在任何页面上时为 -1。
	 */
	private int positionAt(float x) {
		int pageWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		if (pageWidth <= 0 || getAdapter() == null) {
			return -1;
		}
		float contentX = x + getScrollX();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (contentX >= child.getLeft() && contentX < child.getRight()) {
				int position = Math.round((child.getLeft() - getPaddingLeft()) / (float) (pageWidth + getPageMargin()));
				return position < getAdapter().getCount() ? position : -1;
			}
		}
		return -1;
	}
}
