package com.tornetix.jiudouyu.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：把状态栏设成给定颜色，statusBarAlpha（0-255）越大颜色越暗
 */
public class StatusBarUtil {

	public static void setColor(Activity activity, int color, int statusBarAlpha) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		Window window = activity.getWindow();
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(darken(color, statusBarAlpha));
	}

	private static int darken(int color, int alpha) {
		float a = 1 - alpha / 255f;
		int red = (int) (Color.red(color) * a + 0.5);
		int green = (int) (Color.green(color) * a + 0.5);
		int blue = (int) (Color.blue(color) * a + 0.5);
		return Color.rgb(red, green, blue);
	}
}
