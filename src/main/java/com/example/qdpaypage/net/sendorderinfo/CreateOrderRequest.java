/*
 * Sends the order JSON to the Signvalide.do action and acts on the reply. setParams must run
 * before the request is sent, because both the POST body and the success handler parse the stored
 * orderinfo. On a reply, the order's card type is checked against the merchant's openCredit flag
 * and the returned gid is kept in QdPayApplication.payGid. If both checks pass, PayActivity is
 * started with the order and payee. Every other outcome is posted as a numbered message to the
 * shared QdPayApplication.mHandler.
 */
package com.example.qdpaypage.net.sendorderinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.example.qdpaypage.QdPayApplication;
import com.example.qdpaypage.net.IRequestAction;
import com.example.qdpaypage.net.JSONRequest;
import com.example.qdpaypage.paypage.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *   
***************************************功能描述********************************************<p>
* 创建订单信息
* <p>
* 参数格式
* orderinfo 作为参数传输
* 
****************************************END*********************************************<p>
 *
 */
public class CreateOrderRequest extends JSONRequest implements IRequestAction {
	private Context mContext;
	private String orderinfo;
	private Handler mHandler;
	
	/**
	 * Stores the raw order JSON text, which is later forwarded unchanged as the orderInfo extra.
	 */
	public void setParams(String orderinfo) {
		this.orderinfo=orderinfo;
	}

	public CreateOrderRequest(Context context,Handler mHandler) {
		super(context);
		this.mContext=context;
		this.mHandler=mHandler;
	}

	@Override
	public String getPrefix() {
		return null;
	}

	@Override
	public String getAction() {
		return "Signvalide.do";
	}

	@Override
	public String getStrPostParams() {
		
		JSONObject jsonObject=null;
		try {
			jsonObject = JSONObjectInstrumentation.init(orderinfo);
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return jsonObject.toString();
		
	}
	private String parent_paycardtype;//0 普通 1信用卡

	@Override
	protected void onHttpSuccess(String result) {
		
		try {
			JSONObject jsonObject = JSONObjectInstrumentation.init(result);
			// rstcode and rstmsg are required, so a missing one throws and the outer catch posts
			// code 72. The optString values fall back to an empty string.
			String rstcode=jsonObject.getString("rstcode");
			String rstmsg=jsonObject.getString("rstmsg");
			String openCredit=jsonObject.optString("openCredit");//是否支持信用卡
			String orderGid=jsonObject.optString("orderInfoGid");
			String payeeName =jsonObject.optString("payee");
			// payGid is overwritten before the checks below, even when the reply is then rejected.
			QdPayApplication.payGid=orderGid;
			try {
			    JSONObject orderinfoJSONObject = JSONObjectInstrumentation.init(orderinfo);
				String orde = orderinfoJSONObject.getString("parent_paycardtype");
				parent_paycardtype = orde;//0 普通 1信用卡
				// Blank values and the literal text null fall back to 0. A missing key throws and
				// also yields 0.
				if (parent_paycardtype==null||parent_paycardtype.trim().equals("")||
				parent_paycardtype.trim().equals("null")) {
					parent_paycardtype="0";
				}

			} catch (Exception e) {
				parent_paycardtype="0";
			}
			//业务逻辑
			if (parent_paycardtype.trim().equals("1")&&!openCredit.trim().equals("1")) {//不支持信用卡支付
				QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler.obtainMessage(16, "该商户不支持信用卡支付"));
				return ;
			}
			
			// Only rstcode 1 opens PayActivity; any other code forwards the server's rstmsg with
			// code 11.
			if(rstcode.trim().equals("1")){//请求成功后跳转页面
				Intent in =new Intent(mContext,PayActivity.class);
				in.putExtra("orderInfo", orderinfo);
				in.putExtra("payee", payeeName);
				mContext.startActivity(in);
			}else{
				//返回Message，包含请求错误信息
				
				QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler.obtainMessage(11, rstmsg));
				
				
			}
		} catch (Exception e) {
			
			QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler.obtainMessage(72, "请求服务器异常"));
		}
		
	}


	@Override
	protected void onHttpFailure(int errorCode, String errDesc) {
		
		// Transport failures get the same code 72 and text as an unparsable reply, so receivers
		// cannot tell the two apart.
		QdPayApplication.mHandler.sendMessage(QdPayApplication.mHandler.obtainMessage(72, "请求服务器异常"));
		
	}

}
