/*
 * Requests an SMS verification code: setParams stores phone and order_no, then getStrPostParams
 * builds a JSON body and getAction supplies the action name. setParams must come first or the
 * phone is null.
 */
package com.example.qdpaypage.net.message;

import android.content.Context;
import android.os.Handler;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.example.qdpaypage.net.IRequestAction;
import com.example.qdpaypage.net.JSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取短信验证码
 */
public class GetPhoneCodeRequest extends JSONRequest implements IRequestAction{

	private Handler handler;
	private String phone;
	private String order_no;
	private Context mContext;

	public void setParams(String phone,String order_no) {
		this.phone = phone;
		this.order_no = order_no;
	}

	public GetPhoneCodeRequest(Handler handler, Context act) {
		super(act);
		this.handler = handler;
		this.mContext = act;
	}


	@Override
	public String getPrefix() {
		return null;
	}

	@Override
	public String getAction() {
		return GET_MSGCODE_REQUEST_CODE;
	}

	@Override
	public String getStrPostParams() {
		JSONObject jsonObj1 = new JSONObject();
		try {
			// Only phone is sent; order_no is stored but never put in the body.
			jsonObj1.put("phone",phone);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSONObjectInstrumentation.toString(jsonObj1);
	}
	
	/**
	 * Neither outcome posts anything to the stored handler.
	 */
	@Override
	protected void onHttpSuccess(String str) {
	
	}
	@Override
	protected void onHttpFailure(int rspRetCode, String rspRetInfo) {

	}
}
