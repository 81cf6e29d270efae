/*
 * Subclass of BaseWebView that adds nothing beyond passing the context through.
 */
package com.bridenia.sdk.ad.internal;

import android.content.Context;

public class BaseHtmlWebView extends BaseWebView {

	public BaseHtmlWebView(Context context) {
		super( context );
	}
}
