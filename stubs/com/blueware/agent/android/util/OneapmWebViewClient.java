// Stand-in for OneAPM (com.blueware.agent.android.util.OneapmWebViewClient), a monitoring agent no
// registry serves: a plain WebViewClient.
package com.blueware.agent.android.util;

import android.webkit.WebViewClient;

/**
 * Plain WebViewClient; the app's subclasses override what they need.
 */
public class OneapmWebViewClient extends WebViewClient {
}
