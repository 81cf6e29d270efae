/*
 * Loads one ad into an AdView and shows it as an image, an HTML WebView, or a bitmap or creative
 * URL the caller fetches through the getters. loadAd resets the per-load state, shows a cached
 * boot-screen ad if its display counter allows, and then, when online, issues an AdRequest whose
 * result arrives on responseHandler. responseHandler picks a path: boot-screen views cache the new
 * creative through doCacheAdResponse; responses with an image URL are downloaded by
 * DownloadPicThread and handed to handler; HTML snippets go to showHtmAd or are scraped for image
 * and link URLs. The Handler fields are bound to the thread that builds the instance, so
 * background threads post back to it, and impressions are reported by TrackingThread.
 */
package com.bridenia.sdk.ad.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.blueware.agent.android.util.OneapmWebViewClient;
import com.bridenia.sdk.ad.factories.HttpClientFactory;
import com.bridenia.sdk.ad.open.AdView;
import com.bridenia.sdk.ad.util.Dips;
import com.bridenia.sdk.ad.util.FileCache;
import com.bridenia.sdk.ad.util.StringUtils;
import com.bridenia.sdk.ad.util.Tools;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.util.EntityUtils;

@SuppressLint("HandlerLeak")
public class AdViewImp {

	private static final String AHREF_REG = "http:\"?(.*?)(\"|>|\\s+)";

	/**
	 * Matches an anchor opening tag through its closing '>'; the whole tag text is kept and later
	 * narrowed by AHREF_REG.
	 */
	private static final String AURL_REG = "<a.*href=(.*?)[^>]*?>";

	// 图片正则表达式
	private static final String IMGSRC_REG = "http:\"?(.*?)(\"|>|\\s+)";
	// 图片正则表达式
	private static final String IMGURL_REG = "<img.*src=(.*?)[^>]*?>";

	/**
	 * Size of the close button in dp, also subtracted unconverted from av.size.h for its top
	 * margin; being static and non-final, a change affects every instance.
	 */
	public static int CLOSE_BTN_SIZE = 25;

	private static ExecutorService LIMITED_TASK_EXECUTOR = Executors
			.newFixedThreadPool(7);


	/**
	 * Holds the same 20 values as BT_SELECTED.
	 */
	public static final float[] BT_SELECTED_OK = new float[] { 2, 0, 0, 0, 2,
			0, 2, 0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };

	/**
	 * Twenty values, the 4x5 layout ColorMatrixColorFilter expects, applied to a button background
	 * while it is focused or pressed.
	 */
	public static final float[] BT_SELECTED = new float[] { 2, 0, 0, 0, 2, 0,
			2, 0, 0, 2, 0, 0, 2, 0, 2, 0, 0, 0, 1, 0 };

	/**
	 * Identity colour matrix, so applying it restores the background's original colours.
	 */
	public static final float[] BT_NOT_SELECTED = new float[] { 1, 0, 0, 0, 0,
			0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0 };

	/**
	 * Needs a view with a background drawable, since getBackground() is dereferenced on every
	 * focus change.
	 */
	public static final View.OnFocusChangeListener buttonOnFocusChangeListener = new View.OnFocusChangeListener() {
		@SuppressLint("NewApi")
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if (hasFocus)
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
			else
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
		}
	};

	/**
	 * Tints on ACTION_DOWN and restores on ACTION_UP; returning false leaves the event unconsumed,
	 * so click listeners still fire.
	 */
	public static final View.OnTouchListener buttonOnTouchListener = new View.OnTouchListener() {
		@SuppressLint("NewApi")
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_SELECTED));
			} else if (event.getAction() == MotionEvent.ACTION_UP)
				v.getBackground().setColorFilter(
						new ColorMatrixColorFilter(BT_NOT_SELECTED));
			return false;
		}
	};

	/**
	 * Used for building views, reading the "py_pref" preferences and starting activities.
	 */
	private Context mContext;

	// 当前填充的AdView
	public AdView av;

	/**
	 * Last response delivered to responseHandler; TrackingThread runs read its tracking_urls and
	 * DownloadPicThread serializes it to the cache for boot-screen views.
	 */
	public AdResponse adResponse;

	/**
	 * Set only from the first anchor in an HTML snippet, and only when the per-unit
	 * open-in-browser preference is false; clickListen does nothing while it is null.
	 */
	private String landPageUri = null;

	/**
	 * Creative image URL, cleared by loadAd and set from the response's image URL or one scraped
	 * from HTML.
	 */
	private String creativeUri = null;

	private FileCache fileCache;

	/**
	 * Bitmap handed out by getBootScreenDrawable, filled either from the cache in loadAd or by
	 * DownloadPicThread.
	 */
	Bitmap bootScreen = null;

	/**
	 * Receives RefreshThread's message and only logs the host view.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Tools.i(av.toString());
		}
	};

	/**
	 * Runs on the constructing thread with a bitmap from DownloadPicThread; only views that are
	 * neither boot-screen nor bitmap-returning get an ImageView, yet onAdLoaded fires on every
	 * message that reaches the end of the try.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				// 验证返回是否为bitmap
				Object d = msg.obj;
				if (d != null && d instanceof Bitmap) {
					Bitmap bitmap = (Bitmap) d;
					if (!av.isBootScreen)
					{
						if (!av.isReturnBitmap) {
							// 宽度填满，高度自适应
							int w = -1;
							int h = -2;
							// 把图片大小改为适应AdView大小
							int sh = h;
							int sw = w;

							ImageView imageView = new ImageView(mContext);
							Tools.d("av.size.h:" + av.size.h);
							RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
									sw, sh);

							layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

							imageView.setLayoutParams(layoutParams);
							imageView.setScaleType(ImageView.ScaleType.FIT_CENTER); // 使imageView填满空间
							AlphaAnimation localAlphaAnimation = new AlphaAnimation(
									0.1F, 1.0F);
							localAlphaAnimation.setDuration(1000);
							imageView.startAnimation(localAlphaAnimation);

							imageView.setOnClickListener(clickListen);
							imageView.setImageBitmap(bitmap);

							if (av.bgColor != Color.TRANSPARENT) {
								imageView.setBackgroundColor(av.bgColor);
							}

							// The image is added before the close button so the button is drawn
							// above it.
							av.addView(imageView);
							if (!av.noCloser)
								addCloseBtn(sw, sh);
						}
					}

				}
				if (av.adsPinyouListener != null) {
					av.adsPinyouListener.onAdLoaded();
				}
			} catch (Exception e) {
				Tools.d("E in imp.handler");
			}
		}
	};

	/**
	 * Turns landPageUri into an Intent by its prefix; any exception from parsing or starting the
	 * activity is swallowed.
	 */
	private View.OnClickListener clickListen = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			Intent intent = new Intent();
			try {
				if (landPageUri == null) {
					return;
				}
				if (landPageUri.startsWith("http://")|| landPageUri.startsWith("https://")|| landPageUri.startsWith("geo:")) {
					intent.setAction(Intent.ACTION_VIEW);
					Uri content_url = Uri.parse(landPageUri);
					intent.setData(content_url);
				} else if (landPageUri.startsWith("smsto:")) {
					int startPos=landPageUri.indexOf("://");
					String actionUri=landPageUri.substring(0, startPos);
					String sms_body = landPageUri.substring(startPos+3);
					intent.setAction("android.intent.action.SENDTO");
					Uri uri = Uri.parse(actionUri);
					intent.setData(uri);
					intent.putExtra("sms_body", sms_body); // 短信内容
				} else if (landPageUri.startsWith("tel:")) {
					// ACTION_CALL dials straight away and needs the CALL_PHONE permission,
					// otherwise startActivity throws and the catch swallows it.
					intent.setAction(Intent.ACTION_CALL);
					Uri uri = Uri.parse(landPageUri);
					intent.setData(uri);
				} else if (landPageUri.startsWith("mailto:")) {
					intent.setAction(Intent.ACTION_SENDTO);
					Uri uri = Uri.parse(landPageUri);
					intent.setData(uri);
				}

				// NEW_TASK is needed because mContext may not be an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			} catch (Exception localException) {
			}
		}
	};

	/**
	 * Messages come from AdRequest. Boot-screen views are checked first whatever the content, then
	 * image URLs, then HTML snippets; a response with neither reports onAdShowFailed.
	 */
	private Handler responseHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg != null) {
				try {
					Object d = msg.obj;
					if (d != null) {
						// 获取服务器返回数据
						adResponse = (AdResponse) d;

						if (av.isBootScreen)  {
							doCacheAdResponse(adResponse);
						} else if (StringUtils.isNotEmpty(adResponse.imageUrl)) {
							creativeUri = adResponse.imageUrl;
							// get picture from cache or download it from server
							showImgAd();
						} else if (StringUtils.isNotEmpty(adResponse.html_snippet)) {
							if (!av.isReturnBitmap && !av.isReturnCreativeUri ) {
								// A non-numeric width or height throws NumberFormatException,
								// which the catch below only logs, so nothing is shown.
								int w = Integer.valueOf(adResponse.width);
								int h = Integer.valueOf(adResponse.height);
								// HTML ads in normal view mode report tracking right away; bitmap
								// and URI modes defer it to getBootScreenDrawable and
								// getCreativeUri.
								new TrackingThread(adResponse.tracking_urls)
										.start();
								// Only an exact text match is rewritten: with width "320",
								// "width:320px" becomes "width:100%" so the snippet fills the
								// WebView.
								String ret = adResponse.html_snippet.replace("width:"
										+ adResponse.width + "px", "width:100%")
										.replace("height:" + adResponse.height
												+ "px", "height:100%");

								showHtmAd(ret, w, h);
								if (av.adsPinyouListener != null) {
									av.adsPinyouListener.onAdLoaded();
								}
							}else{
								// Bitmap and URI modes need an image, so the creative is scraped
								// out of the snippet instead of rendered.
								getImageFromResponse(adResponse);
							}

						} else {
							if (av.adsPinyouListener != null) {
								av.adsPinyouListener.onAdShowFailed();
							}
						}
					}
				} catch (Exception e) {
					Tools.d("E in responseHandler");
				}
			}
		}

	};




	/**
	 * Must run on a thread with a Looper, because the Handler fields are created in field
	 * initializers; SDK initialization runs on a background thread when DeviceInfoTool reports the
	 * unit not yet initialized.
	 */
	public AdViewImp(Context context, AdView av) {
		mContext = context;
		this.av = av;
		 fileCache=new FileCache(context);
		if (!DeviceInfoTool.hasInit(av.adUnitid)) {
			new Thread() {
				@Override
				public void run() {
					new PYInitRequest().initSDKVersion(mContext, "PYSDK_V1.6",
							av.adUnitid);
					DeviceInfoTool.init(mContext, av.adUnitid);
				}
			}.start();
		}
	}

	public String getLandPageUri() {
		return landPageUri;
	}

	public String getCreativeUri() {
		// Every call in URI mode with a non-null creativeUri starts a new tracking run, so calling
		// it twice reports twice.
		if (av.isReturnCreativeUri) {
			if (creativeUri != null)
				new TrackingThread(adResponse.tracking_urls).start();
		}
		return creativeUri;
	}
	
	private String getKey(String string)
	{
		// Scopes preference keys per unit, e.g. unit "abc" gives "abc_frequency".
		return av.adUnitid+"_"+string;
	}

	/**
	 * 返回广告图片，请求广告时参数之一返回bitmap,返回的图片显示后上报跟踪代码
	 */
	public Bitmap getBootScreenDrawable() {
		// Each call with a non-null bitmap and response in bitmap mode starts another tracking
		// run.
		if (av.isReturnBitmap) {
			if (bootScreen != null) {
				if (adResponse != null) {
					new TrackingThread(adResponse.tracking_urls).start();
				}
			}
		}
		return bootScreen;
	}

	@SuppressLint("NewApi")
	public void loadAd() {
		try {
			// Clearing these first keeps a previous ad's URIs and bitmap from leaking into this
			// load.
			landPageUri = null;
			creativeUri = null;
			bootScreen = null;
			if (StringUtils.isEmpty(av.adUnitid)) {
				Tools.d("Can't load an ad in this ad view because the ad unit ID is illegal.");
			} else {
				// Boot-screen views show the ad cached by an earlier load, then fall through to
				// request a fresh one that refreshes the cache for next time.
				if (av.isBootScreen)
				{
					//读取缓存
					// get bootscreen from cache and show it
					AdResponse cacheAd = this.getCacheAd(av.adUnitid);
					Bitmap bitmap=getCachedBitmap(av.adUnitid);
					if (cacheAd != null && bitmap != null) {
						//读取展示频率
						int frequency=2;
						SharedPreferences spref=this.mContext.getSharedPreferences("py_pref", Context.MODE_PRIVATE);
						
						SharedPreferences.Editor editor = spref.edit();
						if (spref.contains(getKey("frequency"))) {
							frequency = spref.getInt(getKey("frequency"), 2);
						}
						
						if(frequency>0){
							bootScreen = bitmap;
							//更新展示频率
							frequency=frequency-1;
							editor.putInt(getKey("frequency"), frequency);	
							editor.apply();
							//展示次数跟踪
							if (isNetworkAvailable()) {
								new TrackingThread(cacheAd.tracking_urls).start();
							}else{
								//把url加到待回传跟踪队列
								fileCache.putQueue("trackingQueue", cacheAd.tracking_urls);
								new AsynBackPostTask(mContext);
							}
						}else if(av.adsPinyouListener!=null)
						{
								av.adsPinyouListener.onAdShowFailed();
						}
						
					}
					else{
						if(av.adsPinyouListener!=null)
						{
							av.adsPinyouListener.onAdShowFailed();
						}
					}
				}
				// 请求连接
				if (!isNetworkAvailable()) {
					Tools.d("Can't load an ad because there is no network connectivity.");
				} else {
					new AdRequest(this, responseHandler);
				}
			}
		} catch (Exception e) {
			Tools.d("E in imp.loadAd()");
		}
	}

	/**
	 * Reads a serialized AdResponse from the cache file named by the unit id; any failure,
	 * including a missing file or a class mismatch, yields null.
	 */
	private AdResponse getCacheAd(String unitId)
	{
		InputStream in = null;
		ObjectInputStream objIn = null;
		AdResponse adResponse=null;
		// 取缓存文件
		File file = fileCache.getFile(unitId);
		if (file != null) {
			try {
				in = new FileInputStream(file);
				objIn = new ObjectInputStream(in);
				adResponse = (AdResponse) objIn.readObject();
			} catch (StreamCorruptedException e) {
			} catch (FileNotFoundException e) {
			} catch (IOException e) {
			} catch (ClassNotFoundException e) {
			} catch (Exception e) {
			}
		}
		return adResponse;
	}

	private Bitmap getCachedBitmap(String unitId)
	{
		// Reads from the unit id plus "_bitmap.png"; returns null when no such file exists.
		File file=fileCache.getFile(unitId+"_bitmap.png");
		Bitmap creative=null;
		if(file != null && file.exists())
		{
			creative=BitmapFactoryInstrumentation.decodeFile(file.getAbsolutePath());
		}
		return creative;
	}
	/**
	 * 取得网页内容中的图片URL
	 * 
	 * @param HTML
	 * @return
	 */
	private List<String> getImageUrl(String HTML) {
		// Returns whole img tags in document order; an empty list when the HTML has none.
		Matcher matcher = Pattern.compile(IMGURL_REG).matcher(HTML);
		List<String> listImgUrl = new ArrayList<String>();
		while (matcher.find()) {
			listImgUrl.add(matcher.group());
		}
		return listImgUrl;
	}

	/**
	 * 取得网页内容中的纯图片URL
	 * 
	 * @param listImageUrl
	 * @return
	 */
	private List<String> getImageSrc(List<String> listImageUrl) {
		List<String> listImgSrc = new ArrayList<String>();
		for (String image : listImageUrl) {
			Matcher matcher = Pattern.compile(IMGSRC_REG).matcher(image);
			while (matcher.find()) {
				listImgSrc.add(matcher.group().substring(0,
						matcher.group().length() - 1));
			}
		}
		return listImgSrc;
	}

	/**
	 * 取得网页内容中的链接标签
	 * 
	 * @param HTML
	 * @return
	 */
	private List<String> getAUrl(String HTML) {
		Matcher matcher = Pattern.compile(AURL_REG).matcher(HTML);
		List<String> listAUrl = new ArrayList<String>();
		while (matcher.find()) {
			listAUrl.add(matcher.group());
		}
		return listAUrl;
	}

	/**
	 * 取得链接标签中的纯链接URL
	 * 
	 * @param listImageUrl
	 * @return
	 */
	private List<String> getAHref(List<String> listImageUrl) {
		List<String> listImgSrc = new ArrayList<String>();
		for (String image : listImageUrl) {
			Matcher matcher = Pattern.compile(AHREF_REG).matcher(image);
			while (matcher.find()) {
				listImgSrc.add(matcher.group().substring(0,
						matcher.group().length() - 1));
			}
		}
		return listImgSrc;
	}

	/**
	 * Only acts when the response has no imageUrl: the first scraped image source becomes the
	 * creative, and the first anchor URL becomes landPageUri when the open-in-browser preference
	 * (default true) is false.
	 */
	private void getImageFromResponse(AdResponse adResponse) {
		StringBuilder creativeUrl=new StringBuilder();
		StringBuilder landPageUrl=new StringBuilder();
		if (adResponse != null) {
			if (adResponse.imageUrl == null) {
				List<String> imgUrls = getImageUrl(adResponse.html_snippet);
				if (!imgUrls.isEmpty()) {
					// 纯图片Url
					List<String> imgSrcs = getImageSrc(imgUrls);					
					creativeUrl.append((imgSrcs.isEmpty() ? "" : imgSrcs.get(0)));
				}
				//landingPageUrl
				SharedPreferences spref=this.mContext.getSharedPreferences("py_pref", Context.MODE_PRIVATE);
				Boolean openInBrowser = spref.getBoolean(getKey("openInSafari"), true);
				if (!openInBrowser)
				{
					List<String> aUrls = getAUrl(adResponse.html_snippet);
					if(!aUrls.isEmpty()){
						List<String> aHrefs=getAHref(aUrls);
						landPageUrl.append((aHrefs.isEmpty() ? "" : aHrefs.get(0)));
						landPageUri=landPageUrl.toString();
					}
				}
			}
		}
		// If no image URL was found, nothing further happens and no listener is called.
		if (creativeUrl.length()>0) {
			adResponse.imageUrl = creativeUrl.toString();
			if(av.isReturnBitmap)
			{
				//get creativebitmap and return it
				new DownloadPicThread(adResponse.imageUrl,this).start();
			}
			else if(av.isReturnCreativeUri){
				// return creativeUrl
				creativeUri=adResponse.imageUrl;
				if (av.adsPinyouListener != null) {
					av.adsPinyouListener.onAdLoaded();
				}
			}
		}
	}

	/**
	 * Unlike getImageFromResponse, an image URL already in the response is used directly;
	 * otherwise the first img source in the snippet is scraped.
	 */
	@SuppressLint("NewApi")
	private void doCacheAdResponse(AdResponse adResponse) {
		StringBuilder creativeUrl=new StringBuilder();
		StringBuilder landPageUrl=new StringBuilder();
		//验证返回广告的参数
		SharedPreferences spref=this.mContext.getSharedPreferences("py_pref", Context.MODE_PRIVATE);
		if (adResponse != null) {
			if (adResponse.imageUrl == null) {
				List<String> imgUrls = getImageUrl(adResponse.html_snippet);
				if (!imgUrls.isEmpty()) {
					// 纯图片Url
					List<String> imgSrcs = getImageSrc(imgUrls);
					
					creativeUrl.append((imgSrcs.isEmpty() ? "" : imgSrcs.get(0)));
				}
				//landingPageUrl
				Boolean openInBrowser = spref.getBoolean(getKey("openInSafari"), true);
				if (!openInBrowser)
				{
					List<String> aUrls = getAUrl(adResponse.html_snippet);
					if(!aUrls.isEmpty()){
						List<String> aHrefs=getAHref(aUrls);
						landPageUrl.append((aHrefs.isEmpty() ? "" : aHrefs.get(0)));
						landPageUri=landPageUrl.toString();
					}
				}
			} else {
				creativeUrl.append(adResponse.imageUrl);
			}
		}

		String unitId = av.adUnitid;
		AdResponse cachedResponse=getCacheAd(unitId);
		
		// Defaults to 0 here (2 in loadAd), so with no stored counter the new creative is always
		// downloaded.
		int frequency=0;
		SharedPreferences.Editor editor = spref.edit();
		if (spref.contains(getKey("frequency"))) {
			frequency = spref.getInt(getKey("frequency"), 2);
		}
		
		// Skips the download only while the counter is above 0 and the cached creative has the
		// same URL; an unchanged URL with the counter at 0 is downloaded again and the counter
		// reset.
		if ((frequency>0) && (cachedResponse != null) && (cachedResponse.imageUrl != null)
				&&(cachedResponse.imageUrl.equals(creativeUrl.toString())))
		{
			Tools.d("cached Image exist,no need to cache new");
		}else{
			if (creativeUrl.length() > 0) {
				adResponse.imageUrl = creativeUrl.toString();
				// Copied onto the field because DownloadPicThread serializes the field, not this
				// parameter.
				this.adResponse.imageUrl=adResponse.imageUrl;
				// start thread to download image and save it to file
				new DownloadPicThread(creativeUrl.toString(),this).start();

				// The counter is reset to the stored "initFrequency" (default 2) as soon as the
				// download starts, before it completes.
				int interfre = spref.getInt(getKey("initFrequency"),2);
				editor.putInt(getKey("frequency"), interfre);
				editor.apply();
			}
		}
	}

	/**
	 * Any exception, including a missing connectivity service, counts as no network.
	 */
	private boolean isNetworkAvailable() {
		boolean isAvailable = false;
		try {
			ConnectivityManager connectivityManager = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager
					.getActiveNetworkInfo();

			if (networkInfo != null && networkInfo.isConnected()) {
				isAvailable = true;
			} else {
				isAvailable = false;
			}

		} catch (Exception e) {

		}
		return isAvailable;
	}

	/**
	 * The bitmap arrives on handler, which adds the ImageView and fires onAdLoaded.
	 */
	public void showImgAd() {
		new DownloadPicThread(creativeUri,this).start();
	}

	/**
	 * JavaScript is enabled and every link load is intercepted and returned as handled, so the
	 * WebView never navigates itself.
	 */
	public void showHtmAd(String htmlString, int w, int h) {
		WebView view = new BaseWebView(mContext);
		WebSettings webSettings = view.getSettings();
		
		webSettings.setJavaScriptEnabled(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);
		view.setWebViewClient(new OneapmWebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(final WebView view, String url) {
				Intent intent = new Intent();
				//支持无协议前缀的URI
				if(!url.startsWith("http://")&& !url.startsWith("https://"))
					url="http://"+url;
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(url);
				SharedPreferences spref=mContext.getSharedPreferences("py_pref", Context.MODE_PRIVATE);
				Boolean openInBrowser = spref.getBoolean(getKey("openInSafari"), true);
				// The browser opens when the preference is true, when there is no listener, or
				// when the listener's onAdOpenInBrowser returns false.
				if (openInBrowser || av.adsPinyouListener==null || (!openInBrowser && !av.adsPinyouListener.onAdOpenInBrowser(url))) {
					intent.setData(content_url);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				return true;
			}
		});
		// 实现webView中的跳转
		String s;// CLICK_URL_UNESC
		// Replaces the click-URL macro in the snippet, or removes it when no click URL is set.
		if (av.CLICK_URL_UNESC != null && av.CLICK_URL_UNESC.length() > 0) {
			s = htmlString.replaceAll("%%CLICK_URL_UNESC%%", av.CLICK_URL_UNESC);
		} else {
			s = htmlString.replaceAll("%%CLICK_URL_UNESC%%", "");
		}
		mContext.getResources().getDisplayMetrics();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

		view.setLayoutParams(params);
		// Wraps the snippet in a zero-margin, centred page with a fixed-scale viewport and no base
		// URL.
		view.loadDataWithBaseURL(
				null,
						"<style>html,body{margin:0 auto;}</style><head><meta name=\"viewport\" "
								+ "content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=0\" /></head>"
								+ "<body><div ><center>"
								+ s
								+ "</center></div></body>",
				"text/html", "utf-8", null);
		AlphaAnimation localAlphaAnimation = new AlphaAnimation(0.1F,
				1.0F);
		localAlphaAnimation.setDuration(1000);
		// Reports a click on every ACTION_DOWN; consuming only ACTION_MOVE stops scrolling while
		// taps still reach the page's links.
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View touchedView, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& av.adsPinyouListener != null)
					av.adsPinyouListener.onAdClicked();
				return (event.getAction() == MotionEvent.ACTION_MOVE);
			}
		});
		view.startAnimation(localAlphaAnimation);

		av.addView(view);
		// Added after the WebView so the close button sits on top.
		if (!av.noCloser)
			addCloseBtn(w, h);
	}

	/**
	 * Places a translucent square and a close button in the top-right corner, moved left to line
	 * up with a creative narrower than the host view.
	 */
	@SuppressWarnings("static-access")
	private void addCloseBtn(int w, int h) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		float scale = dm.density;
		ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
				Dips.asIntPixels(mContext, CLOSE_BTN_SIZE),
				Dips.asIntPixels(mContext, CLOSE_BTN_SIZE));
		int offsetx=0;
		// With density 2, w 320 and host width 800: 640 < 800, so offsetx = (800 - 640) / 2 = 80
		// and the right margin is 90.
		if(av.size.w>0 && w>0 && w*scale<av.getWidth())
		{
			offsetx=(int)((av.getWidth()-w*scale)/2);
		}
		//如何处理服务器返回值为-1?
		marginLayoutParams.setMargins(0, av.size.h - CLOSE_BTN_SIZE, offsetx+10,
				0);
		// The backdrop and the button share this one LayoutParams, so they cover the same square.
		RelativeLayout.LayoutParams layoutParamsb = new RelativeLayout.LayoutParams(marginLayoutParams);
		layoutParamsb.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		RoundAngleImageView blackbg = new RoundAngleImageView(mContext);
		blackbg.setBackgroundColor(0xff000000);
		// Alpha 50 out of 255 makes the black backdrop mostly transparent.
		blackbg.getBackground().setAlpha(50);
		blackbg.setLayoutParams(layoutParamsb);
		av.addView(blackbg);

		Button btn = new Button(mContext);
		btn.setLayoutParams(layoutParamsb);
		btn.getBackground().setAlpha(254);
		btn.setTextColor(Color.WHITE);
		btn.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);

		// onAdClosed always fires, but the views are removed and the host destroyed only when
		// av.closeAd is set.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View clickedView) {
				if (av.adsPinyouListener != null)
					av.adsPinyouListener.onAdClosed();
				if (av.closeAd) {
					av.removeAllViews();
					av.destroy();
				}
			}
		});
		btn.setOnFocusChangeListener(buttonOnFocusChangeListener);
		btn.setOnTouchListener(buttonOnTouchListener);
		av.addView(btn);
	}
	
	/**
	 * Gives another view the same press and focus tint; it must have a background drawable.
	 */
	public static final void setButtonFocusChanged(View inView) {
		inView.setOnTouchListener(buttonOnTouchListener);
		inView.setOnFocusChangeListener(buttonOnFocusChangeListener);
	}

	/**
	 * Other methods dereference av, so this must be the last call on the instance.
	 */
	public void destroy() {
		av.removeAllViews();
		av = null;
		landPageUri = null;
		creativeUri = null;
	}

	private void shutdownHttpClient(HttpClient mHttpClient) {
		if (mHttpClient != null) {
			ClientConnectionManager manager = mHttpClient
					.getConnectionManager();
			if (manager != null) {
				manager.shutdown();
			}
		}
	}

	/**
	 * Downloads one image, decodes it, caches it for boot-screen views, then posts it to handler.
	 */
	private class DownloadPicThread extends Thread {
		private String mUrl;
		private AdViewImp myavi;

		public DownloadPicThread(String url, AdViewImp avi){
			mUrl = url;
			myavi=avi;
		}

		@Override
		public void run() {
				try{
					URL creativeUrl;

					creativeUrl = new URL(mUrl);
					
					HttpURLConnection conn=null;
					conn= (HttpURLConnection) HttpInstrumentation.openConnection(creativeUrl.openConnection());       
					conn.setDoInput(true);
					conn.connect();
					conn.setConnectTimeout(2000);
					InputStream is=conn.getInputStream();
					Bitmap bitmap = BitmapFactoryInstrumentation.decodeStream(is);
					is.close();
					// If decoding returns null, getWidth throws, the catch logs it and no message
					// is sent, so onAdLoaded does not fire.
					int newImgWidth = bitmap.getWidth();
					int newImgHeight = bitmap.getHeight();
					Tools.d("newImgWidth" + newImgWidth);
					Tools.d("newImgHeight" + newImgHeight);

					Message msg = handler.obtainMessage();
					msg.obj = bitmap;
					msg.arg1 = newImgWidth;
					msg.arg2 = newImgHeight;
					//把图片Bitmap写进缓存
					if(myavi.av.isBootScreen)
					{
						myavi.fileCache.putImage(av.adUnitid, bitmap);
						myavi.fileCache.put(av.adUnitid, adResponse);
						myavi.bootScreen=bitmap;
					}else if(myavi.av.isReturnBitmap)
					{
						myavi.bootScreen=bitmap;
					}
					
					// Sent last so the cache writes and bootScreen are in place before the UI
					// thread and the listener see the result.
					handler.sendMessage(msg);

				}catch (Exception e) {
					Tools.d("E in DownloadPicThread");
				}
				
		}
	}

	/**
	 * Waits refreshTimeCell milliseconds and then posts the unit id and delay to refreshHandler.
	 */
	private class RefreshThread extends Thread {
		private String adUnitid;
		private int refreshTimeCell;

		public RefreshThread(String adUnitid, int refreshTimeCell) {
			this.adUnitid = adUnitid;
			this.refreshTimeCell = refreshTimeCell;
		}

		@Override
		public void run() {

			SystemClock.sleep(refreshTimeCell);

			Message msg = refreshHandler.obtainMessage();
			msg.obj = adUnitid;
			msg.arg1 = refreshTimeCell;
			refreshHandler.sendMessage(msg);
		}
	}

	/**
	 * Sends a GET to each http, https or ftp tracking URL over one client and skips others; any
	 * exception ends the loop, so the remaining URLs are not requested.
	 */
	public class TrackingThread extends Thread {

		private List<String> mUrls;

		public TrackingThread(List<String> mUrls) {
			this.mUrls = mUrls;
		}

		@Override
		public void run() {
			try {
				HttpClient client = HttpClientFactory.create(600 * 1000);
				for (String s : mUrls) {
					if (s.startsWith("http://") || s.startsWith("ftp://")|| s.startsWith("https://")) {
						HttpGet httpMethod = new HttpGet(s);// 创建GET方法实例
						Log.d("test_adview",s);
						HttpResponse response2=null;
						if (!(client instanceof HttpClient)) 
						{
							response2 = client.execute(httpMethod);
						}else
						{
							response2 = HttpInstrumentation.execute((HttpClient) client, httpMethod);
						}
						// Reading the body consumes the entity before the next request reuses the
						// client.
						if ((response2 != null)&& (response2.getEntity().getContentLength() > 0)) {
							EntityUtils.toString(response2.getEntity());
						}
					}
				}

				shutdownHttpClient(client);
			} catch (ClientProtocolException e) {
				Tools.d("ClientProtocolException");
			} catch (IOException e) {
				Tools.d("IOException");
			} catch (Exception e) {
				 Tools.d("E in TrackingThread");
			}
		}
	}


	/**
	 * 清理缓存。
	 */
	public void clearCache(){
		// Delegates to FileCache.clear().
		if(fileCache!=null){
		fileCache.clear();
		}
	}
}
