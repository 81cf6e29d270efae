/*
 * Runs app-wide setup once per process start. It records the app version and the distribution
 * channel in preferences, starts analytics, push and image loading, and installs leak tracking.
 * The static instance set at the top of onCreate lets other code reach the Application through
 * getApplication. Order matters in two places: initChanel must save the channel before initBaidu
 * reads it, and the version string saved early is reused as the push tag.
 */
package com.tornetix.jiudouyu.application;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.bridenia.sdk.ad.factories.AdConversionFactory;
import com.bridenia.sdk.ad.open.AdConversion;
import com.bridenia.sdk.ad.open.Tracking;
import com.jiongbull.jlog.JLog;
import com.squareup.leakcanary.LeakCanary;
import com.tornetix.jiudouyu.customshare.ImagerLoaderUtils;
import com.tornetix.jiudouyu.util.PrefUtil;
import com.tornetix.jiudouyu.util.Tools;
import com.tornetix.jiudouyu.util.UMengUtils;

import java.util.HashSet;
import java.util.Set;

public class JiudouyuApplication extends Application{
	private static JiudouyuApplication MyApp;
	
	public static JiudouyuApplication getApplication() {
		return MyApp;
	}

	@Override
	public void onCreate() {
		// Assigned before anything else, so the later calls that pass MyApp, such as the analytics
		// setup and the preference reads, see a non-null instance.
		MyApp = this;
		super.onCreate();
		
		// Any exception from the ad conversion calls is printed and swallowed, so the rest of
		// startup still runs.
		try{
			AdConversion pyConversion = AdConversionFactory.createAdConversion(getApplicationContext(), "1");
			pyConversion.noticeToPinyou();
			Tracking.visit(getApplicationContext(), Tracking.TRACKING_EVENT.START_UP, null, null);
		}catch(Exception e){
			e.printStackTrace();
		}
	
		Tools.checkIMEI(this);
		
		//保存版本号
		String curVer = Tools.getVersionName(this);
		PrefUtil.savePref(this, "app_version", curVer);
		
		initChanel();
	    
		//初始化友盟
		UMengUtils.initUMeng(MyApp);
	    //初始化百度
	    initBaidu();
	  
	  //关闭debug开关
		JPushInterface.setDebugMode(false);   
	    //初始化    
		JPushInterface.init(this);
		// Tags this device with the current version name. The callback ignores the result.
		Set<String> set = new HashSet<String>();
        set.add(curVer);
		JPushInterface.setTags(this, set, new TagAliasCallback(){
			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {		
				
			}				
		});
		// Push stays on unless enable_push was saved as false; a missing preference counts as
		// enabled.
		if(!PrefUtil.getBooleanPref(MyApp, "enable_push", true)){
		    JPushInterface.stopPush(MyApp);
		}
	    ImagerLoaderUtils util = ImagerLoaderUtils.getIntance();
	    util.intitImageLoader(getApplicationContext());
	    
	    // setup logger
	    JLog.init(this).setDebug(false);
        //leakcannary初始化，用于追踪内存泄露
		LeakCanary.install(this);
	}
	
	//初始化渠道号
    private void initChanel(){
    	try {
		ApplicationInfo app = getPackageManager().getApplicationInfo(getPackageName(),   
		            PackageManager.GET_META_DATA);  
		// A missing UMENG_CHANNEL entry makes get return null, and String.valueOf then stores the
		// text null instead of throwing.
		String verfication_value = String.valueOf(app.metaData.get("UMENG_CHANNEL"));
		
		System.out.println("UMENG_CHANEL:"+verfication_value);    		
		PrefUtil.savePref(MyApp,"umeng_chanel",verfication_value);
		} catch (PackageManager.NameNotFoundException e) {
			//默认九斗鱼
			PrefUtil.savePref(MyApp,"umeng_chanel","jiudouyu");
			e.printStackTrace();
		}
    }
    //百度移动统计初始化
    private void initBaidu(){
    	StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        // Reads the channel that initChanel saved, which is why initChanel runs first in onCreate.
        StatService.setAppChannel(this,PrefUtil.getStringPref(this, "umeng_chanel"),true);
        StatService.setSessionTimeOut(30);
        StatService.setOn(this,1); 
        StatService.setLogSenderDelayed(0);
        // Logs are sent when the app starts, with no added delay.
        StatService.setSendLogStrategy(this, SendStrategyEnum.APP_START, 0);
        StatService.setDebugOn(false);
    }
}
