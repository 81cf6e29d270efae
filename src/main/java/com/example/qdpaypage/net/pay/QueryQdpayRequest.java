/*
 * Queries a payment's result by order id: setParams stores the id, getStrPostParams sends it as
 * the only field of a JSON body, and results go to the handler as SUCCESS_BACK_MESSAGE with the
 * response text or FAIL_BACK_MESSAGE with a fixed message.
 */
package com.example.qdpaypage.net.pay;

import android.content.Context;
import android.os.Handler;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.example.qdpaypage.net.HandleMessageState;
import com.example.qdpaypage.net.IRequestAction;
import com.example.qdpaypage.net.JSONRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryQdpayRequest extends JSONRequest implements IRequestAction{

	private Handler handler;
    private String orderGid;

	private Context mContext;

	public void setParams(String orderGid) {
        this.orderGid = orderGid;
	}

	public QueryQdpayRequest(Handler handler, Context act) {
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
		return QUERYQDPAY_CODE_REQUEST_CODE;
	}

	@Override
	public String getStrPostParams() {
		JSONObject jsonObj1 = new JSONObject();
		try {
            // Same oder_id key as the payment request, so both calls identify the order the same
            // way.
            jsonObj1.put("oder_id", orderGid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return JSONObjectInstrumentation.toString(jsonObj1);
	}

	@Override
	protected void onHttpSuccess(String str) {
		handler.sendMessage(handler.obtainMessage(HandleMessageState.SUCCESS_BACK_MESSAGE,
				str));
	}
	@Override
	protected void onHttpFailure(int rspRetCode, String rspRetInfo) {
		// rspRetCode and rspRetInfo are dropped, so the handler cannot tell failure causes apart.
		handler.sendMessage(handler.obtainMessage(HandleMessageState.FAIL_BACK_MESSAGE,
				"网络请求异常"));
	}
}
