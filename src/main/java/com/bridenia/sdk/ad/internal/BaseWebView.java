/*
 * Configures a WebView for showing ad content: JavaScript on, a wide viewport without overview
 * zoom-out, a transparent background, and scroll bars and zoom turned off. destroy records in
 * mIsDestroyed that the view is gone before releasing it.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bridenia.sdk.ad.util.VersionCode;

/**
 * 这个类WebView的封装
 * 
 * @function
 *           <p>
 *           1. 管理窗口的滚动和缩放
 *           </p>
 *           <p>
 *           2.提供了一个定制 onDestroy行为。
 *           </p>
 */
public class BaseWebView extends WebView {
	/**
	 * Protected so subclasses can check whether destroy has already run.
	 */
	protected boolean mIsDestroyed;

	@SuppressWarnings("deprecation")
	public BaseWebView(Context context) {
		super( context );
		enablePlugins( false );
		disableScrollingAndZoom();
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled( true );
		settings.setUseWideViewPort( true );
		settings.setLoadWithOverviewMode( false );
		setBackgroundColor( Color.TRANSPARENT );
	}

	protected void enablePlugins(boolean enabled) {
		if ( VersionCode.currentApiLevel().isAtLeast( VersionCode.JELLY_BEAN_MR2 ) ) {
		}
	}

	private void disableScrollingAndZoom() {
		setHorizontalScrollBarEnabled( false );
		setHorizontalScrollbarOverlay( false );
		setVerticalScrollBarEnabled( false );
		setVerticalScrollbarOverlay( false );
		getSettings().setSupportZoom( false );
	}

	@Override
	public void destroy() {
		// Set first so the flag is already true while super.destroy runs.
		mIsDestroyed = true;
		super.destroy();
	}

	@Deprecated
	void setIsDestroyed(boolean isDestroyed) {
		mIsDestroyed = isDestroyed;
	}
}
