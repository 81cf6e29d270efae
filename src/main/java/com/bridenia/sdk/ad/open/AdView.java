package com.bridenia.sdk.ad.open;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bridenia.sdk.ad.internal.AdViewImp;
import com.bridenia.sdk.ad.util.Tools;

/**
 * Ads broadcaster
 */
public class AdView extends FrameLayout {

	private Context context;
	
	private AdViewImp adViewImp;
	
	/**
	 * open and close ad
	 */
	public boolean closeAd;
	
	public String adUnitid;
	
	/**
	 * Advertisement broadcaster refresh frequency
	 */
	public int refreshTimeCell;
	
	/**
	 * materials forms
	 */
	public String type;
	
	/**
	 * Background color
	 */
	public int bgColor;
	
	/**
	 * Ad size
	 */
	public AdSize size;
	

	
	/**
	 * return creative resource location properties
	 */
	public boolean isReturnCreativeUri;
	
	/**
	 * A bitmap gain ways
	 */
	public boolean isReturnBitmap;
	
	/**
	 * Close the advert sign
	 */
	public boolean noCloser;
	
	/**
	 * Startup page ad sign
	 */
	public boolean isBootScreen;
	
	/**
	 * click link
	 */
	public String CLICK_URL_UNESC;
	
	/**
	 * listener
	 */
	public AdsPinyouListener adsPinyouListener;
	
	public AdView(Context context) {
		super(context);

		this.context = context;
	}
	
	/**
     * @spec <tt>Constructor in xml layout</tt>
     * 
     * @param context  -Context of the activity
     * @param attrs -Attribute set from the layout
     */
	public AdView(Context context,AttributeSet attrs){
		super(context, attrs);
		try {
            this.context = context;
            this.adViewImp = new AdViewImp(this.context, this);
        } catch (Exception e) {
        	Tools.d("E in init AdView 1");
        }
	}
	
	/**
     * @spec  <tt>Constructor in dynamic applications</tt>
     * 
     * @param activity  -Context of activity
     * @param adUnitid -ad unit id
     */
	public AdView(Activity activity,String adUnitid) {
		this(activity, adUnitid, 0, AdSize.createAdSize(AdSize.SMART_BANNER, activity.getApplicationContext()));
	}
	
	/**
     * @spec  <tt>Constructor in dynamic applications</tt>
     * 
     * @param activity  -Context of activity
     * @param adUnitid -ad unit id
     * @param bgColor -background color
     */
	public AdView(Activity activity,String adUnitid, int bgColor){
		this(activity, adUnitid, bgColor,  AdSize.createAdSize(AdSize.SMART_BANNER, activity.getApplicationContext()));
	}
	
	/**
	 * main
	 * @param activity
	 * @param adUnitid
	 * @param bgColor
	 * @param size
	 */
	public AdView (Activity activity,String adUnitid,int bgColor,AdSize size){
		this(activity.getApplicationContext());
		try {
			this.adUnitid = adUnitid;
			this.bgColor = bgColor;
			this.size = size;
			this.adViewImp = new AdViewImp(this.context, this);
			
			//open ad
			this.closeAd = true;
			//layout params
			this.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		} catch (Exception e) {
			Tools.d("E in init AdView 2");
		}
	}
	
    /**
     * @spec   <tt>Creating AdView with a specific size</tt>
     * 
     * @param activity
     * @param adUnitid
     * @param size
     */
	public AdView(Activity activity, String adUnitid, AdSize size) {
		this(activity, adUnitid, 0, size);
	}
	
	/**
	 * Register custom monitoring
	 * @param adsPinyouListener
	 */
	public void setAdsPinyouListener(AdsPinyouListener adsPinyouListener) {
		this.adsPinyouListener = adsPinyouListener;
	}

	/**
	 * Load advert content
	 */
	public void loadAd(){
		try {
			this.adViewImp.loadAd();
		} catch (Exception e) {
			Tools.d("Exception");
			Tools.d("E in loadAd()");
		}
	}
	
	/**
	 * Release resources
	 */
	public void destroy(){
		if (this.adViewImp!=null) {
			this.adViewImp.destroy();
		}
		if (this.context!=null) {
			this.context = null;
		}
		
		this.refreshTimeCell = 0;
		this.adUnitid = null;
		this.adViewImp = null;
	}
}
