/*
 * Runs a payment through a bound remote payment service and reports the result to the caller's
 * Handler. pay binds the service if needed and starts a worker thread that waits on lock until the
 * connection callback supplies payService. The thread then makes the blocking pay call, unbinds,
 * and sends a Message whose what is myWhat and whose obj is the result text or the exception text.
 * mbPaying keeps a second pay call from starting while one is running.
 */
package com.tornetix.jiudouyu.util;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;
import com.yintong.secure.service.PayService;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileSecurePayer {

	static final String TAG = "MobileSecurePayer";
	
	/**
	 * Monitor that the worker thread and onServiceConnected share to hand over payService.
	 */
	Integer lock = Integer.valueOf(0);
	IPayService payService = null;

	boolean mbPaying = false;
	Activity mActivity = null;

	/**
	 * 支付接口
	 * @param strOrderInfo		订单信息系
	 * @param mhandler			支付成功回调函数所在的handler
	 * @param myWhat			支付成功回调函数所传递的msg编号
	 * @param activity			activity环境
	 * @param isTest			是否为测试模式
	 * @return
	 */
	public boolean pay(final String strOrderInfo, final Handler mhandler, final int myWhat, final Activity activity,final boolean isTest) {
		// Same as the full form with signFlag false.
		return pay(strOrderInfo, mhandler, myWhat, activity,false,isTest);
	}

	/**
	 * 快捷支付接口，支持后台直接返回支付结果
	 * @param strOrderInfo		订单信息系
	 * @param mhandler			支付成功回调函数所在的handler
	 * @param myWhat			支付成功回调函数所传递的msg编号
	 * @param activity			activity环境
	 * @param signFlag			是否为签约接口
	 * @param isTest			是否为测试模式
	 * @return
	 */
	public boolean pay(String strOrderInfo, final Handler mhandler, final int myWhat, final Activity activity, 
		final boolean signFlag, final boolean isTest) {

		// A second call while paying returns false; the flag is cleared when the pay thread ends,
		// whether the payment succeeded or failed.
		if(mbPaying)
			return false;
		mbPaying = true;
		
		try {
			if(isTest){
				// The order text must be a JSON object. If parsing fails, the error is printed and
				// the order text built so far is sent as it stands.
				JSONObject json = new JSONObject(strOrderInfo );
				json.put("test_mode", "1");
				strOrderInfo = json.toString();
			}
			if(signFlag){
				JSONObject json = new JSONObject(strOrderInfo);
				json.put("sign_mode", "1");
				strOrderInfo =json.toString();
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		mActivity = activity;
		// Binds only when no service is held, and the worker thread then waits for
		// onServiceConnected.
		if(payService == null ) {
			mActivity.getApplicationContext().bindService(new Intent(activity, PayService.class),mSecurePayConnection,
					Context.BIND_AUTO_CREATE);
		}	
		
		final String payinfo = strOrderInfo;
		Runnable payTask = new Runnable() {
			public void run() {
				// start pay for this order.
				try {

					// 等待服务连接后调用pay方法获取支付结果字符串
					synchronized (lock) {
						// The check and the wait run under the same lock that onServiceConnected
						// holds while it sets payService and notifies. A connection that arrives
						// first is seen here, and one that arrives later wakes this thread.
						if (payService == null) {
							lock.wait();
						}
					}
					payService.registerCallback(mCallback);
					// Blocks the worker thread until the service returns the result string.
					String strRet = payService.pay(payinfo);
					BaseHelper.log(TAG, "服务端支付结果：" + strRet);
					
					// 处理交易结果
					mbPaying = false;
					payService.unregisterCallback(mCallback);
					mActivity.getApplicationContext().unbindService(mSecurePayConnection);
					// Cleared so that the next pay call binds again.
					payService = null;
					
					Message msg = new Message();
					msg.what = myWhat;
					msg.obj = strRet;
					mhandler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
					mbPaying = false;
					Message msg = new Message();
					msg.what = myWhat;
					msg.obj = e.toString();
					mhandler.sendMessage(msg);
				}

			}
		};

		// 必须异步调用
		Thread payThread = new Thread(payTask);
		// pay returns true once the thread starts, and the result arrives later through mhandler.
		payThread.start();
		
		return true;
	}

	private ServiceConnection mSecurePayConnection = new ServiceConnection() {

		public void onServiceConnected(ComponentName className, IBinder service) {
			try {
				synchronized (lock) {
					payService = IPayService.Stub.asInterface(service);
					lock.notify();
				}
			} catch (Exception e) {
				Log.d(TAG, e.getLocalizedMessage());
			}
		}

		public void onServiceDisconnected(ComponentName className) {
			// Lets the next pay call bind again.
			payService = null;
		}
	};

	/**
	 * Lets the service ask the app to open a screen, which the activity from the last pay call
	 * then starts.
	 */
	private IRemoteServiceCallback mCallback = new IRemoteServiceCallback.Stub() {

		public void startActivity(String packageName, String className, int iCallingPid, Bundle bundle)
				throws RemoteException {
			Intent intent = new Intent(Intent.ACTION_MAIN, null);
			if (bundle == null)
				bundle = new Bundle();
			try {
				// The caller's process id is added to any extras the service sent.
				bundle.putInt("CallingPid", iCallingPid);
				intent.putExtras(bundle);
			} catch (Exception e) {
				e.printStackTrace();
			}
			intent.setClassName(packageName, className);
			mActivity.startActivity(intent);
		}

		@Override
		public boolean isHideLoadingScreen() throws RemoteException {
			return false;
		}

		@Override
		public void payEnd(boolean arg0, String arg1) throws RemoteException {
			
		}
	};
	
}
