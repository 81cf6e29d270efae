/*
 * Holds a static reference to the running application, shared static payment state and handler,
 * the API base addresses, and a check for a connected network.
 */
package com.example.qdpaypage;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

public class QdPayApplication extends Application implements Thread.UncaughtExceptionHandler{

	private static QdPayApplication instance;
	/**
	 * The qdpay.fastapi system property overrides this; otherwise it is https plus IP_PORT plus
	 * the path, readable here because IP_PORT is a compile-time constant.
	 */
	public final String FASTAPI = System.getProperty("qdpay.fastapi", "https://"+IP_PORT+"/WithholdingInterface/");
    public final String FASTAPI1 = System.getProperty("qdpay.fastapi1", "http://192.168.100.124:8080/WithholdingInterface2/");
    public static final String IP_PORT = "pay.example";

	public static Handler mHandler;
    public static String cardfrombank = "";
    public static String payGid = "";
    public static String parent_paycardtype = "";
	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}
	
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
	}
	public static QdPayApplication getInstance(){
		// Before onCreate has run, a plain new object is made and kept; onCreate later overwrites
		// it.
		if(instance==null){
			instance=new QdPayApplication();
			}
		return instance;
	}
	
	 /**
     * 判断网络是否连接
     * @return 当前是否有可用网络
     */
    public static boolean isNetworkAvailable(Context act) {
        ConnectivityManager connectivity = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE); // 获取系统的连接服务
        NetworkInfo activeNetInfo = connectivity.getActiveNetworkInfo(); // 获取网络的连接情况
        // True only when an active network exists and reports connected.
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
