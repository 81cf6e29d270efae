package com.bridenia.sdk.ad.util;

import android.content.Context;

/**
 * dip与像素换算
 */
public class Dips {

	/**
	 * 把dip值换算成当前屏幕密度下的像素值（四舍五入）
	 */
	public static int asIntPixels(Context context, float dips) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dips * density + 0.5f);
	}
}
