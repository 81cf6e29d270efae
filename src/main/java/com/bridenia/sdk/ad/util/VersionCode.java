package com.bridenia.sdk.ad.util;

import android.os.Build;

/**
 * Android API级别，用于按系统版本区分处理。
 */
public class VersionCode {

	public static final VersionCode JELLY_BEAN_MR2 = new VersionCode(18);

	private final int apiLevel;

	private VersionCode(int apiLevel) {
		this.apiLevel = apiLevel;
	}

	/**
	 * 当前设备的API级别
	 */
	public static VersionCode currentApiLevel() {
		return new VersionCode(Build.VERSION.SDK_INT);
	}

	public boolean isAtLeast(VersionCode other) {
		return apiLevel >= other.apiLevel;
	}
}
