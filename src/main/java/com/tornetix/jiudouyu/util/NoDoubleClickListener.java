package com.tornetix.jiudouyu.util;

import android.view.View;

/**
 * 防连续点击的点击监听：1秒内的重复点击被忽略（见NoDoubleClickUtils）
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		if (!NoDoubleClickUtils.isDoubleClick()) {
			onNoDoubleClick(v);
		}
	}

	public abstract void onNoDoubleClick(View v);
}
