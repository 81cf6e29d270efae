package com.bridenia.sdk.ad.open;

import android.content.Context;
import android.util.DisplayMetrics;

public class AdSize {

	public static final int TYPE_USUAL = 1;
	public static final int TYPE_MMA_MOBILE = 2;
	public static final int TYPE_MMA_TABLET = 3;
	public static final int TYPE_MMA_INTERSTITAL = 4;
	public static final int TYPE_IAB = 5;

	/**
	 * Default portrait ad height.
	 */
	public static final int PORTRAIT_AD_HEIGHT = 50;

	/**
	 * Default landscape ad height
	 */
	public static final int LANDSCAPE_AD_HEIGHT = 32;

	/**
	 * ad height for screens higher than 720dp
	 */
	public static final int LARGE_AD_HEIGHT = 90;

	/**
	 * Special flag for AdSize.
	 */
	public static final int FULL_WIDTH = -1;
	
	/**
	 * Special flag for AdSize.
	 */
	public static final int AUTO_HEIGHT = -2;
	
	/**
	 * Special AdSize object that supports a full-width and dynamically-
	 * adjusting height.
	 */
	public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH,
            AUTO_HEIGHT, TYPE_USUAL);

	
	/**
	 * Standard ad banner size AdSize 320x50
	 */
	public static final AdSize BANNER = new AdSize(320, PORTRAIT_AD_HEIGHT,
			TYPE_USUAL);

	/**
	 * 640x100 banner for Mobile App
	 */
	public static final AdSize MMA_MOB_H100 = new AdSize(640, 100,
			TYPE_MMA_MOBILE);
	/**
	 * 480x75 banner for Mobile App
	 */
	public static final AdSize MMA_MOB_H75 = new AdSize(480, 75,
			TYPE_MMA_MOBILE);

	/**
	 * 360x56 banner for Mobile App
	 */
	public static final AdSize MMA_MOB_H56 = new AdSize(360, 56,
			TYPE_MMA_MOBILE);

	/**
	 * 240x38 banner for Mobile App
	 */
	public static final AdSize MMA_MOB_H38 = new AdSize(240, 38,
			TYPE_MMA_MOBILE);

	/**
	 * 320x250 for Tablet
	 */
	public static final AdSize MMA_TAB_H250 = new AdSize(320, 250,
			TYPE_MMA_TABLET);

	/**
	 * 468x60 for Tablet
	 */
	public static final AdSize MMA_TAB_H60 = new AdSize(468, 60,
			TYPE_MMA_TABLET);

	/**
	 * 728x90 for Tablet
	 */
	public static final AdSize MMA_TAB_H90 = new AdSize(728, 90,
			TYPE_MMA_TABLET);

	/**
	 * 600x500 Large Interstitial
	 */
	public static final AdSize MMA_INTER_LARGE1 = new AdSize(600, 500,
			TYPE_MMA_INTERSTITAL);

	/**
	 * 640x640 Large Interstitial
	 */
	public static final AdSize MMA_INTER_LARGE2 = new AdSize(640, 640,
			TYPE_MMA_INTERSTITAL);
	/**
	 * 640x960 Large Interstitial
	 */
	public static final AdSize MMA_INTER_LARGE3 = new AdSize(640, 960,
			TYPE_MMA_INTERSTITAL);
	/**
	 * 320x250 Rich Interstitial
	 */
	public static final AdSize MMA_INTER_RICH1 = new AdSize(320, 250,
			TYPE_MMA_INTERSTITAL);
	/**
	 * 320x320 Rich Interstitial
	 */
	public static final AdSize MMA_INTER_RICH2 = new AdSize(320, 320,
			TYPE_MMA_INTERSTITAL);
	/**
	 * 320x480 Rich Interstitial
	 */
	public static final AdSize MMA_INTER_RICH3 = new AdSize(320, 480,
			TYPE_MMA_INTERSTITAL);
	/**
	 * 300x250 Medium Rectangle
	 */
	public static final AdSize IAB_MRECT = new AdSize(300, 250, TYPE_IAB);

	/**
	 * 468x60 Banner
	 */
	public static final AdSize IAB_BANNER = new AdSize(468, 60, TYPE_IAB);

	/**
	 * 728x90 Leaderboard
	 */
	public static final AdSize IAB_LEADERBOARD = new AdSize(728, 90, TYPE_IAB);

	/**
	 * 160x600 Wide Skyscraper
	 */
	public static final AdSize IAB_WIDE_SKYSCRAPER = new AdSize(160, 600,
			TYPE_IAB);

	/**
	 * The AdView's height in dp
	 */
	public final int h;
	/**
	 * The AdView's width in dp
	 */
	public final int w;
	/**
	 * auto height
	 * 
	 */
	public boolean autoHeight = false;

	/**
	 * 全屏宽度
	 */
	public boolean fullWidth = false;

	/**
	 * custom Ads size
	 */
	public boolean customAdSize = false;
	
	/**
	 * ad type
	 */
	public int type;
	

	private AdSize(int width, int height, int type) {
		this.w = width;
		this.h = height;
		this.type = type;

		this.fullWidth = width == FULL_WIDTH;
		this.autoHeight = height == AUTO_HEIGHT;
		this.customAdSize = false;
	}

	/**
	 * custom ad size
	 * @param width
	 * @param height
	 */
	public AdSize(int width, int height) {
		this(width, height, 0);
		if (isAuto()) { this.customAdSize = false; this.type = TYPE_USUAL; }
		else { this.customAdSize = true; }
	}

	/**
	 * determine auto
	 * @return true if width or height is a special flag
	 */
	private boolean isAuto() {
		return this.w < 0 || this.h < 0;
	}
	
	/**
	 * Resolves full-width and auto-height values against the screen of
	 * the given context.
	 * 
	 * @return the adSize
	 */
	public static AdSize createAdSize(AdSize adSize, Context context) {
		AdSize finalSize;
		if (context != null && adSize.isAuto()) {
			// replace auto values with the real values
			int width = adSize.fullWidth ? getScreenWidthDp(context) : adSize.w;
			int height = adSize.autoHeight ? getAutoAdHeight(context) : adSize.h;
			finalSize = new AdSize(width, height, adSize.type);
			finalSize.autoHeight = adSize.autoHeight;
			finalSize.fullWidth = adSize.fullWidth;
			finalSize.customAdSize = adSize.customAdSize;
		} else if (adSize.isAuto()) {
			finalSize = BANNER;
		} else {
			finalSize = adSize;
		}
		return finalSize;
	}
	
	private static int getScreenWidthDp(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		new DisplayMetrics();
		int tmpWidth = ((int) (dm.widthPixels / dm.density));
		return tmpWidth;
	}
	
	private static int getAutoAdHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		int tmpHeight = ((int) (dm.heightPixels / dm.density));// 当前屏幕的高度(单位：dp)
		int height;
				if (tmpHeight <= 400) {
				    height = LANDSCAPE_AD_HEIGHT;
				} else if (tmpHeight > 720) {
				    height = LARGE_AD_HEIGHT;
				}else{
					height = PORTRAIT_AD_HEIGHT;
				}
		return height;
		
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#equals(java.lang.Object)
	 */
	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AdSize)) { return false; }

		AdSize lhs = (AdSize) o;
		return h == lhs.h && w == lhs.w;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#hashCode()
	 */
	@Override
	public int hashCode() {
		return (Integer.valueOf(w).hashCode() << 16)
				| (Integer.valueOf(h).hashCode() & 0xFFFF);
	}

}
