/*
 * Banner ad view that passes its activity, ad unit id and optional AdSize straight to AdView.
 */
package com.bridenia.sdk.ad.internal;

import android.app.Activity;

import com.bridenia.sdk.ad.open.AdSize;
import com.bridenia.sdk.ad.open.AdView;

public class BannerAdView extends AdView {

	public BannerAdView(Activity activity, String adUnitid) {
		super( activity, adUnitid );
	}

	public BannerAdView(Activity activity, String adUnitid, AdSize size) {
		super( activity, adUnitid, size );
	}

}
