package com.bridenia.sdk.ad.open;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores a fingerprint value in shared preferences.
 */
@SuppressLint("JavascriptInterface")
public class OpenFingerPrint {

	static final String FP_PREF_KEY = "OpenFingerPrint_pref";
	static final String FP_KEY = "FP_KEY";
	static final String FP_TIME_KEY = "FP_TIME_KEY";
	
    static final boolean DEBUG = false;
	
	static long DUR_TIME = 1000 * 60 * 60 * 24;
	
	private Context context;
	
	static final String FP_JS_NAME = "fingerprint.js";
	
	public OpenFingerPrint(Context context) {
		this.context = context;
	}
	
	/**
	 * Set the cache
	 * @param fp
	 */
	public void setFp(String fp){
		if(fp != null && fp.length() > 0){
			SharedPreferences pyPreference = this.context.getSharedPreferences(FP_PREF_KEY, Context.MODE_PRIVATE);
	        SharedPreferences.Editor editor = pyPreference.edit();
	        editor.putString(FP_KEY, fp);
	        editor.putLong(FP_TIME_KEY, System.currentTimeMillis());
	        editor.apply();  
	        editor.commit();  
		}
	}
	
	/**
	 * Get the fingerprint; always empty
	 * @param context
	 * @return
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public static String getFp(Context context){
		String fp = "";
		return fp;
	}
}
