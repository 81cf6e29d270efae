/*
 * Payment request: the caller fills eight fields through setParams, getStrPostParams turns them
 * into a JSON object body, and the outcome is posted to the handler given at construction. On
 * success the message what is SUCCESS_BACK_MESSAGE with the raw response string as obj; on failure
 * it is FAIL_BACK_MESSAGE with a fixed text, dropping the server code and info. setParams must be
 * called before the body is built, or the fields are null.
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

/**
 * 支付请求
 *
 */
public class QdpayRequest extends JSONRequest implements IRequestAction{

	private Handler handler;
    private String orderGid;
    private String phone;
    private String msgcode;
    private String xinyongcardcnvnumber;
    private String xinyongcardvalidnumber;
    private String user_name;
    private String id_no;
    private String card_no;

	private Context mContext;

	public void setParams(String orderGid, String phone, String msgcode, String xinyongcardcnvnumber, String xinyongcardvalidnumber,
                          String user_name, String id_no, String card_no) {
        this.orderGid = orderGid;
        this.phone = phone;
        this.msgcode = msgcode;
        this.xinyongcardcnvnumber = xinyongcardcnvnumber;
        this.xinyongcardvalidnumber = xinyongcardvalidnumber;
        this.user_name = user_name;
        this.id_no = id_no;
        this.card_no = card_no;
	}

	public QdpayRequest(Handler handler, Context act) {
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
		return QDPAY_CODE_REQUEST_CODE;
	}

	@Override
	public String getStrPostParams() {
		JSONObject jsonObj1 = new JSONObject();
		try {
            // The order id goes out under the key oder_id, which the receiving side must match
            // exactly.
            jsonObj1.put("oder_id", orderGid);
			jsonObj1.put("phone",phone);
			jsonObj1.put("msgcode",msgcode);
			jsonObj1.put("xinyongcardcnvnumber",xinyongcardcnvnumber);
			jsonObj1.put("xinyongcardvalidnumber",xinyongcardvalidnumber);
			jsonObj1.put("user_name",user_name);
			jsonObj1.put("id_no",id_no);
			jsonObj1.put("card_no",card_no);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Null fields are left out of the JSON rather than sent as null, since org.json put
		// removes a key whose value is null.
		return JSONObjectInstrumentation.toString(jsonObj1);
	}

	@Override
	protected void onHttpSuccess(String str) {
		// obtainMessage takes a pooled Message; sendMessage queues it for the handler's own
		// thread.
		handler.sendMessage(handler.obtainMessage(HandleMessageState.SUCCESS_BACK_MESSAGE,
				str));
	}
	@Override
	protected void onHttpFailure(int rspRetCode, String rspRetInfo) {
		handler.sendMessage(handler.obtainMessage(HandleMessageState.FAIL_BACK_MESSAGE,
				"网络请求异常"));
	}
}
