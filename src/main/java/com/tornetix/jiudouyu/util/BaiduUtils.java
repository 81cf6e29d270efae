/*
 * Thin static wrappers around two analytics SDKs: Baidu StatService handles setup, lifecycle, page
 * and labelled events, while Umeng MobclickAgent handles map-based events and error reports. Every
 * tracking call is wrapped so that an exception only prints a stack trace instead of reaching the
 * caller.
 */
package com.tornetix.jiudouyu.util;

import android.content.Context;

import com.baidu.mobstat.SendStrategyEnum;
import com.baidu.mobstat.StatService;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class BaiduUtils {

	public static void initBaidu(Context context) {
		// Unlike the other methods, these settings run without a try/catch, so an SDK exception
		// propagates to the caller.
		StatService.setSessionTimeOut(30);
		StatService.setOn(context, 1);
		StatService.setLogSenderDelayed(0);// 实时发送
		StatService.setSendLogStrategy(context, SendStrategyEnum.APP_START, 0);
		StatService.setDebugOn(false);
	}

	public static void onActivityResume(Context context) {
		try {
			StatService.onResume(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onActivityPause(Context context) {
		try {
			StatService.onPause(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPageStart(Context context, String pageName) {
		try {
			StatService.onPageStart(context, pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void onPageEnd(Context context, String pageName) {
		try {
			StatService.onPageEnd(context, pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void onEvent(Context context, String eventId, String label) {
		try {
			StatService.onEvent(context, eventId, label);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The overload taking a Map reports to Umeng rather than Baidu, unlike the String-label
	 * version above.
	 */
	public static void onEvent(Context context, String eventId,
			Map<String, String> map) {
		try {
			MobclickAgent.onEvent(context, eventId, map);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static void reportError(final Context context, final Throwable e) {
		try {
			MobclickAgent.reportError(context, e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

}
