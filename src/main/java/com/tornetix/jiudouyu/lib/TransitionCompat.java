package com.tornetix.jiudouyu.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 新页面一侧的放大进入动画：在 setContentView 之后调用，整个内容区从启动方给出的矩形放大到全屏。
 * 不是经 ActivityCompatICS 打开的（Intent 里没有参数）就什么都不做。
 */
public class TransitionCompat {

	/**
	 * @param layoutId 本页面已设置的布局；动画作用于整个内容区
	 */
	public static void startTransition(Activity activity, int layoutId) {
		Bundle options = activity.getIntent().getBundleExtra(ActivityOptionsCompatICS.KEY_OPTIONS);
		if (options == null) {
			return;
		}
		View content = activity.findViewById(android.R.id.content);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float fromX = scale(options.getInt(ActivityOptionsCompatICS.KEY_WIDTH), dm.widthPixels);
		float fromY = scale(options.getInt(ActivityOptionsCompatICS.KEY_HEIGHT), dm.heightPixels);
		// 缩放中心取在使缩小后的矩形正好落在起点位置的地方：left = pivot * (1 - scale)
		float pivotX = fromX < 1 ? options.getInt(ActivityOptionsCompatICS.KEY_LEFT) / (1 - fromX) : 0;
		float pivotY = fromY < 1 ? options.getInt(ActivityOptionsCompatICS.KEY_TOP) / (1 - fromY) : 0;
		ScaleAnimation animation = new ScaleAnimation(fromX, 1f, fromY, 1f,
				Animation.ABSOLUTE, pivotX, Animation.ABSOLUTE, pivotY);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(300);
		content.startAnimation(animation);
	}

	private static float scale(int size, int full) {
		if (size <= 0 || full <= 0 || size >= full) {
			return 1f;
		}
		return (float) size / full;
	}
}
