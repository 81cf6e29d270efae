package com.tornetix.jiudouyu.lib;

import android.os.Bundle;
import android.view.View;

/**
 * 放大进入的转场参数：记下起点矩形（相对屏幕），由 ActivityCompatICS 带给新页面，
 * 新页面用 TransitionCompat.startTransition 从这个矩形放大到全屏
 */
public class ActivityOptionsCompatICS {
	static final String KEY_OPTIONS = "com.tornetix.jiudouyu.lib.scale_up";
	static final String KEY_LEFT = "left";
	static final String KEY_TOP = "top";
	static final String KEY_WIDTH = "width";
	static final String KEY_HEIGHT = "height";

	private final Bundle bundle;

	private ActivityOptionsCompatICS(Bundle bundle) {
		this.bundle = bundle;
	}

	/**
	 * @param source 动画起点所在的视图
	 * @param startX 起点矩形相对 source 的左边
	 * @param startY 起点矩形相对 source 的上边
	 * @param width 起点矩形的宽
	 * @param height 起点矩形的高
	 */
	public static ActivityOptionsCompatICS makeScaleUpAnimation(View source, int startX, int startY,
			int width, int height) {
		int[] location = new int[2];
		source.getLocationOnScreen(location);
		Bundle bundle = new Bundle();
		bundle.putInt(KEY_LEFT, location[0] + startX);
		bundle.putInt(KEY_TOP, location[1] + startY);
		bundle.putInt(KEY_WIDTH, width);
		bundle.putInt(KEY_HEIGHT, height);
		return new ActivityOptionsCompatICS(bundle);
	}

	public Bundle toBundle() {
		return bundle;
	}
}
