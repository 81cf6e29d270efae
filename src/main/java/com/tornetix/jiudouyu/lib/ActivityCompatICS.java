package com.tornetix.jiudouyu.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 带转场参数启动页面：参数随 Intent 传过去，关掉系统的切换动画，由新页面自己播放
 */
public class ActivityCompatICS {

	public static void startActivity(Activity activity, Intent intent, Bundle options) {
		if (options != null) {
			intent.putExtra(ActivityOptionsCompatICS.KEY_OPTIONS, options);
		}
		activity.startActivity(intent);
		if (options != null) {
			activity.overridePendingTransition(0, 0);
		}
	}
}
