package com.tornetix.jiudouyu.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;

/**
 * 对话框出现时的动画。用视图动画而不是属性动画：对话框视图在显示前就调用这里，
 * 视图动画在视图第一次绘制时才开始计时，所以显示出来时动画是完整的。
 */
public class BaseEffects {

	/** 由中心放大并淡入，300ms */
	public static void startEffects(View view) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(0.8f, 1f, 0.8f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setInterpolator(new DecelerateInterpolator());
		set.setDuration(300);
		view.startAnimation(set);
	}

	/** 由中心弹出，略微超过原大小后回弹，500ms */
	public static void startElastic(View view) {
		AnimationSet set = new AnimationSet(true);
		set.addAnimation(new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f));
		set.addAnimation(new AlphaAnimation(0f, 1f));
		set.setInterpolator(new OvershootInterpolator(2f));
		set.setDuration(500);
		view.startAnimation(set);
	}
}
