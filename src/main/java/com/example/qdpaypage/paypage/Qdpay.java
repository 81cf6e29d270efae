/*
 * Entry point for a payment. The constructor makes the given handler the shared
 * QdPayApplication.mHandler, which every later result message in the flow uses. pay sends the
 * order JSON through CreateOrderRequest when a network is available, and otherwise posts code 71.
 */
package com.example.qdpaypage.paypage;

import android.content.Context;
import android.os.Handler;

import com.example.qdpaypage.QdPayApplication;
import com.example.qdpaypage.net.sendorderinfo.CreateOrderRequest;

/**
 * 
 * *************************************功能描述
 * ******************************************
 * <p>
 * 支付实际调用的入口，传入订单信息
 * <p>
 * 该类须进行初始化调用
 * <p>********************************END************************************
 * <p>
 * 
 * 
 */
public class Qdpay {
	String result = "";
	private Context mContext;
	private Handler mHandler;

	/**
	 * 支付入口
	 * 
	 * @param context
	 *            上下文
	 * @param handler
	 *            Handler信息
	 */
	public Qdpay(Context context, Handler handler) {
		this.mContext = context;
		this.mHandler = handler;
		// Because this is a static assignment, the most recently built Qdpay decides which handler
		// receives all result messages, including those for requests started by earlier instances.
		QdPayApplication.mHandler = this.mHandler;
	}

	/**
	 * 将要支付的订单信息的json字符串传入
	 * 
	 * @param orderInfo
	 */
	public void pay(String orderInfo) {
		if (QdPayApplication.isNetworkAvailable(mContext)) {// 是否连接网络
			CreateOrderRequest createOrderRequest = new CreateOrderRequest(
					mContext, mHandler);
			createOrderRequest.setParams(orderInfo);

			createOrderRequest.sendRequest();
		} else {

			QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler
					.obtainMessage(71, "无法访问网络"));
		}

	}

}
