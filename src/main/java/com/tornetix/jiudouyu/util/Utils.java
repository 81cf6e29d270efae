package com.tornetix.jiudouyu.util;

import android.content.Context;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 尺寸换算与金额格式化
 */
public class Utils {

	public static int dp2px(Context context, int dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 金额千分位、两位小数，如 12,345.60 */
	public static String getMoneyFormat(String money) {
		try {
			return new DecimalFormat("#,##0.00").format(new BigDecimal(money.replace(",", "")));
		} catch (Exception e) {
			return money;
		}
	}
}
