package com.tornetix.jiudouyu.util;

import android.app.AlertDialog;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tornetix.jiudouyu.data.PayOrder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 连连支付辅助类：订单转成支付SDK要的JSON，解析SDK返回的结果串，日志与提示框
 */
public class BaseHelper {

	public static void log(String tag, String info) {
		Loger.d(tag, info);
	}

	/**
	 * 只有一个“确定”按钮的提示框
	 */
	public static void showDialog(Context context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton("确定", null).show();
	}

	/**
	 * 支付结果串转JSON；不是JSON时（如支付出错时的异常文本）得到空对象，调用方取到的ret_code为空串
	 */
	public static JSONObject string2JSON(String str) {
		try {
			return new JSONObject(str);
		} catch (JSONException e) {
			e.printStackTrace();
			return new JSONObject();
		}
	}

	/**
	 * 订单按PayOrder的字段名（取自getter）转成JSON串，空字段不输出
	 */
	public static String toJSONString(PayOrder order) {
		return JSON.toJSONString(order);
	}
}
