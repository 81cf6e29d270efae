package com.tornetix.jiudouyu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.blueware.agent.android.util.OneapmWebViewClient;
import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.ShareUtils;
import com.tornetix.jiudouyu.data.AdsModel;
import com.tornetix.jiudouyu.util.Loger;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;
import com.tornetix.jiudouyu.view.ChargeCancelTIpDialog;

/**
 * 通用网页（API 17及以上）：banner、广告、推送、新手引导和充值页面都用它打开网页。
 * Intent参数：url；title 标题（没有时用 adsModel 的标题，再没有时用网页标题）；
 * adsModel 广告数据，share_type 为"1"（分享链接）或"2"（带分享图片）时右上角可分享；
 * url_unchanged 有值时按原样加载，否则加上公共参数和签名；postData 充值页面提交的数据，原样提交；
 * flag 为"to_my_fund"时是充值页面，离开前确认是否放弃充值，放弃后回到我的资产；
 * from 为"from_start"（新手引导）或带 push（推送经手势解锁）打开时，下面没有主页，离开时打开主页。
 */
public class CommonWebViewActivity extends AbstractForMainActivity {

	private static final String CHARGE_FLAG = "to_my_fund";

	private WebView webView;
	private String url;
	private String title;
	private String flag;
	private String from;
	private String push;
	private AdsModel adsModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_web_view);
		initData();
	}

	/**
	 * 读取Intent参数，设置顶部栏并加载网页
	 */
	private void initData() {
		Intent intent = getIntent();
		url = intent.getStringExtra("url");
		title = intent.getStringExtra("title");
		flag = intent.getStringExtra("flag");
		from = intent.getStringExtra("from");
		push = intent.getStringExtra("push");
		adsModel = (AdsModel) intent.getSerializableExtra("adsModel");
		Loger.d("JDY_DEBUG", "web url:" + url);

		if (StringUtil.isEmpty(title) && adsModel != null) {
			title = adsModel.getTitle();
		}
		setTopbarAllAtt(R.drawable.common_back_arrow_white, R.color.common_btn_color,
				StringUtil.isNotEmpty(title) ? title : "九斗鱼", -1, null, -1,
				CommonWebViewInitDataListener1.lambdaFactory$(this), null);
		// 有分享方式时显示分享按钮
		if (adsModel != null && ("1".equals(adsModel.getShare_type())
				|| "2".equals(adsModel.getShare_type()))) {
			setTopbarRightIcon(R.drawable.share_icon_white,
					CommonWebViewInitDataListener2.lambdaFactory$(this));
		}

		webView = setUpWebView(this, R.id.common_webview, title);
		// 充值页面（带 url_unchanged 或 postData）按原样打开，其他网页加上公共参数和签名
		String postData = intent.getStringExtra("postData");
		boolean unchanged = StringUtil.isNotEmpty(intent.getStringExtra("url_unchanged"))
				|| postData != null;
		if (StringUtil.isNotEmpty(postData)) {
			webView.postUrl(url, postData.getBytes());
		} else {
			webView.loadUrl(unchanged ? url : Tools.genUrlStringSign(url, this));
		}
	}

	/**
	 * 网页设置（两个网页页面共用）：加载时显示加载框、先显示文字后加载图片；没有传入标题时显示网页标题
	 */
	@SuppressLint("SetJavaScriptEnabled")
	static WebView setUpWebView(final AbstractForMainActivity screen, int webViewId, final String title) {
		final WebView webView = (WebView) screen.findViewById(webViewId);
		webView.setLongClickable(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.setWebViewClient(new OneapmWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				screen.showProgress();
				// 先显示文字，页面加载完再加载图片
				webView.getSettings().setBlockNetworkImage(true);
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				screen.dismissProgressDialog();
				webView.getSettings().setBlockNetworkImage(false);
				super.onPageFinished(view, url);
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String pageTitle) {
				super.onReceivedTitle(view, pageTitle);
				// 没有传入标题时显示网页标题
				if (StringUtil.isEmpty(title) && StringUtil.isNotEmpty(pageTitle)) {
					screen.setTopbarTitle(pageTitle);
				}
			}
		});
		return webView;
	}

	@Override
	public void onBackPressed() {
		back();
	}

	/**
	 * 返回：充值页面先确认是否放弃；网页能后退时后退；否则离开页面
	 */
	private void back() {
		if (CHARGE_FLAG.equals(flag)) {
			new ChargeCancelTIpDialog(this, CommonWebViewChargeCancelListener.lambdaFactory$(this))
					.initDialog().show();
		} else if (webView.canGoBack()) {
			webView.goBack();
		} else {
			// 从新手引导或推送（手势解锁后）打开时，下面没有主页
			if ("from_start".equals(from) || StringUtil.isNotEmpty(push)) {
				switchActivity(this, MainActivity.class);
			}
			finish();
		}
	}

	/** 顶部栏返回 */
	void _lambda$initData$1(View v) {
		back();
	}

	/** 顶部栏分享：share_type 为"2"时带分享图片，分享的是广告原链接 */
	void _lambda$initData$2(View v) {
		String imageURL = "2".equals(adsModel.getShare_type()) ? adsModel.getShare_img_url() : null;
		ShareUtils.shareShowDialog(this, title, adsModel.getName(), imageURL, adsModel.getUrl(), null);
	}

	/** 放弃充值：回到我的资产 */
	void _lambda$null$0() {
		switchActivityWithFlag(this, MainActivity.class, "flag", CHARGE_FLAG);
		finish();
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
		webView.removeAllViews();
		webView.destroy();
	}
}
