/*
 * Scales each ViewPager page by how far it is from the center: the position is clamped to the
 * range -1 to 1, turned into a closeness value that peaks at 0, and mapped linearly onto MIN_SCALE
 * through MAX_SCALE for both axes.
 */
package com.tornetix.jiudouyu.view;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

@SuppressLint("NewApi")
public class ScalePageTransformer implements ViewPager.PageTransformer {
	public static final float MIN_SCALE = 0.6f;
	public static final float MAX_SCALE = 1.2f;  

	public void transformPage(View view, float position) {  
		// Pages more than one page away are clamped, so they stay at MIN_SCALE instead of
		// shrinking further.
		if (position < -1) {    
			position = -1;  
		} else if (position > 1) {    
			position = 1;  
		}  

		// Closeness is 1 at the center and 0 one page away; position -0.5 gives 0.5, so the scale
		// is 0.6 + 0.5 * 0.6 = 0.9.
		float tempScale = position < 0 ? 1 + position : 1 - position;  

		float slope = (MAX_SCALE - MIN_SCALE) / 1;  
		// linear scale from MIN_SCALE at the edges to MAX_SCALE at the center
		float scaleValue = MIN_SCALE + tempScale * slope;  
		view.setScaleX(scaleValue);  
		view.setScaleY(scaleValue);  

		// Below API 19 the parent is asked for a new layout after each scale change.
		if (Build.VERSION.SDK_INT < 19) {
			view.getParent().requestLayout();
		}
	}  
}
