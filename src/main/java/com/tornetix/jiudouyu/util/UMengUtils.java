/*
 * Sends analytics events through the UMeng MobclickAgent SDK. Every wrapper catches and prints any
 * Exception, so an analytics failure never reaches the caller. initUMeng sets up the SDK with a
 * channel read from preferences and turns off automatic per-activity duration tracking, so screen
 * time comes only from the onPageStart/onPageEnd pairs. The invest* methods share one pattern:
 * getDefaultTitle picks a display title from the project model, and an exact-match if/else chain
 * turns that title into a fixed event id for one screen action. A missing, empty or unknown title
 * sends nothing.
 */
package com.tornetix.jiudouyu.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tornetix.jiudouyu.data.JSXProjectModel;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public class UMengUtils {

	/**
	 * The channel label comes from the "umeng_chanel" preference, so it reflects whatever was last
	 * stored under that key when the SDK starts.
	 */
	public static void initUMeng(Context context) {
		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(context, "YOUR_UMENG_APPKEY",
				PrefUtil.getStringPref(context, "umeng_chanel")));
		// With activity tracking off, durations are recorded only between matching onPageStart and
		// onPageEnd calls, not between onActivityResume and onActivityPause.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(false);
		// Uncaught exceptions are captured and reported by the SDK in addition to any explicit
		// reportError calls.
		MobclickAgent.setCatchUncaughtExceptions(true);
	}

	/**
	 * Meant to be paired with onActivityPause for the same activity so the SDK can measure session
	 * time.
	 */
	public static void onActivityResume(Activity activity) {
		try {
			MobclickAgent.onResume(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onActivityPause(Activity activity) {
		try {
			MobclickAgent.onPause(activity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The name passed here must match the one later given to onPageEnd, or the SDK cannot pair
	 * them into one page duration.
	 */
	public static void onPageStart(String pageName) {
		try {
			MobclickAgent.onPageStart(pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onPageEnd(String pageName) {
		try {
			MobclickAgent.onPageEnd(pageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void onEvent(Context context, String eventId) {
		try {
			MobclickAgent.onEvent(context, eventId);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The map adds key/value attributes to the event, so the same event id can be broken down by
	 * attribute in reports.
	 */
	public static void onEvent(Context context, String eventId, Map<String, String> map) {
		try {
			MobclickAgent.onEvent(context, eventId, map);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only an Exception thrown by the SDK call is caught and printed; the reported Throwable
	 * itself is not rethrown.
	 */
	public static void reportError(Context context, Throwable e) {
		try {
			MobclickAgent.reportError(context, e);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	/**
	 * Tries three fields in turn: default_title, then name, then project_name, taking each only if
	 * the one before was null or empty. Example: default_title "" and name "A" gives "A", and
	 * project_name is never read. A null model returns null, and a model with all three empty
	 * returns the last empty or null value.
	 */
	private static String getDefaultTitle(JSXProjectModel projectModel) {
		String title = null;
		if(projectModel == null) {
			return title;
		}
		title = projectModel.getDefault_title();
		if(TextUtils.isEmpty(title)) {
			title = projectModel.getName();
		}

		if(TextUtils.isEmpty(title)) {
			title = projectModel.getProject_name();
		}

		return title;
	}

	//1 列表点击查看详情
	public static void investListItemClick(Context context, JSXProjectModel projectModel) {
		// One lookup per call, so the chain below always compares against the same resolved title.
		String title = getDefaultTitle(projectModel);

		// Covers both the null from a null model and an empty title, so title.equals below cannot
		// throw.
		if(TextUtils.isEmpty(title)) {
			return;
		}

		// Matching is exact and case-sensitive, including spaces: a title such as "九省心3月期" without
		// the spaces matches no branch and sends no event.
		if(title.equals("活期乐")) {
			UMengUtils.onEvent(context, "list_current_action");
		} else if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "list_safrty_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "list_save_one_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "list_save_three_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "list_save_six_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "list_save_twelve_action");
		}
	}

	//2 列表点击立即投资
	public static void investClick(Context context, JSXProjectModel projectModel) {
		// Same title resolution as investListItemClick. The six titles map to the
		// "*_invest_action"-style ids instead, except that the first title uses "transferred".
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("活期乐")) {
			UMengUtils.onEvent(context, "list_current_transferred_action");
		} else if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "list_safrty_invest_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "list_save_one_invest_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "list_save_three_invest_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "list_save_six_invest_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "list_save_twelve_invest_action");
		}
	}

	//3 介绍点击按钮
	public static void investIntro(Context context, JSXProjectModel projectModel) {
		// Covers the same six titles as the two list methods, with an Introduction suffix on each
		// event id.
		String title = getDefaultTitle(projectModel);

		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("活期乐")) {
			UMengUtils.onEvent(context, "current_Introduction_action");
		} else if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_Introduction_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_Introduction_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_Introduction_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_Introduction_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_Introduction_action");
		}
	}

	//4.5 安全保障
	public static void investSecurity(Context context, JSXProjectModel projectModel) {
		// From here on, only five titles are mapped; "活期乐" has no branch and so sends no event for
		// this or the later detail-screen actions.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		// Each branch differs only in the event id's product prefix and the "assetsecurity"
		// suffix.
		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_assetsecurity_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_assetsecurity_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_assetsecurity_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_assetsecurity_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_assetsecurity_action");
		}
	}

	//6 项目详情
	public static void investDetails(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping as investSecurity, with the "details" suffix.
		String title = getDefaultTitle(projectModel);

		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_details_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_details_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_details_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_details_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_details_action");
		}
	}

	//7 投资记录
	public static void investRecord(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping, with the "investmentrecord" suffix.
		String title = getDefaultTitle(projectModel);

		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_investmentrecord_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_investmentrecord_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_investmentrecord_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_investmentrecord_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_investmentrecord_action");
		}
	}

	//8 计算器
	public static void investCalculate(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping, with the "calculator" suffix.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_calculator_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_calculator_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_calculator_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_calculator_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_calculator_action");
		}

	}
	//9 立即投资按钮（购买）
	public static void invest(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping with the "invest" suffix. For the monthly titles these ids are
		// identical to the ones investClick sends for the list button, so both actions land on the
		// same event.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_invest_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_invest_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_invest_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_invest_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_invest_action");
		}
	}

	//10 分享
	public static void investShare(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping, with the "share" suffix.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_share_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_share_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_share_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_share_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_share_action");
		}
	}

	//11 返回按钮
	public static void investBack(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping, with the "backbutton" suffix.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_backbutton_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_backbutton_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_backbutton_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_backbutton_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_backbutton_action");
		}
	}

	//12 项目协议
	public static void investAgreemnet(Context context, JSXProjectModel projectModel) {
		// Same five-title mapping. The first branch's event id is spelled differently from the
		// four monthly ones, so they appear as separately named events.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九安心")) {
			UMengUtils.onEvent(context, "safrty_agreement_action");
		} else if(title.equals("九省心 1月期")) {
			UMengUtils.onEvent(context, "save_one_agreemnet_action");
		} else if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_agreemnet_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_agreemnet_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_agreemnet_action");
		}
	}
	//13 债权转让（仅九省心 3、6、12月期）
	public static void investTradsferAgreement(Context context, JSXProjectModel projectModel) {
		// Titles outside the three monthly branches below, including the one-month one, fall
		// through and send nothing.
		String title = getDefaultTitle(projectModel);
		if(TextUtils.isEmpty(title)) {
			return;
		}

		if(title.equals("九省心 3月期")) {
			UMengUtils.onEvent(context, "save_three_tradsferagreement_action");
		} else if(title.equals("九省心 6月期")) {
			UMengUtils.onEvent(context, "save_six_tradsferagreement_action");
		} else if(title.equals("九省心 12月期")) {
			UMengUtils.onEvent(context, "save_twelve_tradsferagreement_action");
		}
	}
}
