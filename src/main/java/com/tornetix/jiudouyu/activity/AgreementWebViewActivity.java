/*
 * Shows either a web page or an HTML agreement in a WebView, chosen by the "flag" extra. With no
 * flag, the "url" extra is loaded as an address with JavaScript on. The three agreement flags
 * treat that same extra as HTML markup and set a matching title. The hardware back key and the
 * top-bar arrow both step back through WebView history, resetting the right top-bar icon, and the
 * screen finishes only when no history is left. Page loads show a progress dialog and block
 * network images until the page finishes.
 */
package com.tornetix.jiudouyu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.UMengUtils;

public class AgreementWebViewActivity extends AbstractForMainActivity{

    /**
     * Filled by ViewUtils.inject in onCreate; setWebView looks the same view up again.
     */
    @ViewInject(R.id.more_webview)
    private WebView moreWebView;

    private String urlString,flag,title,id,share_img,share_title
            ,share_desc,share_url;


    @Override
    public boolean onKeyDown(int keyCode,KeyEvent event){

        // repeatCount 0 means a held back key steps back only once instead of repeating.
        if(moreWebView.canGoBack()&&event.getKeyCode()==KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            moreWebView.goBack();
            setTopbarRightIcon(0, null);//初始状态
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_ad_center);
        // Injection has to come after setContentView, so the views exist, and before initData,
        // which uses moreWebView.
        ViewUtils.inject(this);
        super.onCreate(savedInstanceState);

        initData();
    }

    /**
     * 处理传递的Intent数据相关
     */
    private void initData(){
        Intent intent=getIntent();
        urlString=intent.getStringExtra("url");
        Loger.d("JDY_DEBUG", urlString);
        flag=intent.getStringExtra("flag");
        Loger.d("JDY_DEBUG", flag);
        title=intent.getStringExtra("title");

        if (StringUtil.isEmpty(flag)) {
            setTopbarTitle("九斗鱼");
            setWebView(urlString);
        }else if(flag.equals("demand_agreement")){
            setTopbarTitle("活期乐投资协议");
            // The extra holds the markup itself; a null base URL loads it as data, not from an
            // address.
            moreWebView.loadDataWithBaseURL(null, urlString, "text/html", "utf-8", null);
        }else if(flag.equals("invest_agreement")) {
            // For investment agreements the title comes from the intent, not a fixed string.
            String title = intent.getStringExtra("title");
            setTopbarTitle(title);
            moreWebView.loadDataWithBaseURL(null, urlString, "text/html", "utf-8", null);
        }else if(flag.equals("projectway")){
            setTopbarTitle("债权转让协议");
            moreWebView.loadDataWithBaseURL(null, urlString, "text/html", "utf-8", null);
        }
        setTopbarLeft(R.drawable.common_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreWebView.canGoBack()) {
                    moreWebView.goBack();
                    setTopbarRightIcon(0, null);//初始状态
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * 加载网页并配置WebView
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void setWebView(String source){
        moreWebView = (WebView) findViewById(R.id.more_webview);
        moreWebView.setLongClickable(true);
        moreWebView.loadUrl(source);
        moreWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        moreWebView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
        moreWebView.getSettings().setJavaScriptEnabled(true);
        // Cached copies are used whenever they exist, even if stale, and the network is used only
        // when nothing is cached.
        moreWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        moreWebView.setWebViewClient(new OneapmWebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Loger.d("alex", url);
                // Keeps the part after the first "/id/": ".../item/id/42" stores id "42", and a
                // URL without "/id/" leaves id unchanged.
                String[] split = url.split("/id/");
                if (split.length > 1) {
                    id = split[1];
                }
                // Returning false lets the WebView load the clicked URL itself.
                return false;
            }

            @Override
            public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
                return super.shouldOverrideKeyEvent(view, event);
            }

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress();
                // Network images are blocked while the page loads and unblocked in onPageFinished,
                // so text shows before images download.
                moreWebView.getSettings().setBlockNetworkImage(true);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissProgressDialog();
                moreWebView.getSettings().setBlockNetworkImage(false);
                super.onPageFinished(view, url);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengUtils.onPageStart("page_common_web_view");
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengUtils.onPageEnd("page_common_web_view");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy, and both run after the base class's onDestroy.
        moreWebView.removeAllViews();
        moreWebView.destroy();
    }
}
