/*
 * Hosts a WebView that loads the URL passed in the loadUrl argument, but only once the fragment is
 * both visible and has its view built. setUserVisibleHint and initData each call onVisible, so
 * whichever comes later does the single load. onDestroyView tears the WebView down and resets the
 * flag, so a rebuilt view loads the page again. initView enables JavaScript, DOM storage, a
 * database and app cache, and blocks network images while a page is loading.
 */
package com.tornetix.jiudouyu.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.FileUtil;
import com.tornetix.jiudouyu.util.Loger;

public class WebViewFragment extends BaseFragment {

    private WebView web_view;
    /**
     * Stays true until a page has been loaded into the current WebView, and is reset to true in
     * onDestroyView.
     */
    private Boolean firstLoadData = true;
    private String loadUrl;
    /**
     * Holds the last visibility hint, so initData can load at once if the fragment was already
     * shown.
     */
    protected boolean isVisible;

    public WebView getWeb_view() {
        return web_view;
    }

    @Override
    public void onDestroyView() {
        // The WebView is destroyed along with the view, so getWeb_view returns null until initView
        // runs again.
        web_view.removeAllViews();
        web_view.destroy();
        web_view = null;
        firstLoadData = true;
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can come before initView has run; onVisible then waits for the view.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            unVisible();
        }
    }

    private void unVisible() {
    }


    // Loads the page only the first time the fragment becomes visible
    private void onVisible() {
        if (firstLoadData && web_view != null) {
            web_view.loadUrl(loadUrl);
            firstLoadData = false;
        }
    }

    @Override
	protected int getLayoutId() {
		return R.layout.fragment_web_view;
	}

	@Override
	protected void initView() {
        web_view = (WebView) findViewById(R.id.web_view);

        web_view.setLongClickable(true);
        web_view.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.addJavascriptInterface(new AndroidJavaScript(), "jiudouyu");
        web_view.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        web_view.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        web_view.getSettings().setDomStorageEnabled(true);
        //启用数据库
        web_view.getSettings().setDatabaseEnabled(true);


        // The database and the app cache share this one directory under the app's files directory.
        String dir = getActivity().getFilesDir().getAbsolutePath()
                + FileUtil.LOCAL_DOWNLOAD_PATH + "/webcache";

        //设置数据库路径
        web_view.getSettings().setDatabasePath(dir);


        web_view.getSettings().setAppCachePath(dir);
        web_view.getSettings().setAppCacheEnabled(true);
		web_view.setWebViewClient(new OneapmWebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
               // Shows progress for each link followed inside the page. Returning false lets the
               // WebView load the link itself.
               showProgress();
                Loger.d("david", "shouldOverrideUrlLoading:" + url);
                return false;
            }

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
                // Network images are blocked while the page loads and unblocked in onPageFinished,
                // so they are fetched only after the rest of the page.
                web_view.getSettings().setBlockNetworkImage(true);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                web_view.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}
		});
	}

    class AndroidJavaScript{

    }

	@Override
	protected void initData() {
        Bundle arguments = getArguments();
        if(arguments!= null) {
            loadUrl = arguments.getString("loadUrl");
        }
        // Handles the case where the visibility hint arrived before loadUrl and the view were
        // ready.
        if (isVisible) {
            onVisible();
        }
	}
}
