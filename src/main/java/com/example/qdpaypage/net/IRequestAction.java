/*
 * Action names for server endpoints, returned by each request's getAction to pick the call.
 */
package com.example.qdpaypage.net;

public interface IRequestAction {
	String GET_MSGCODE_REQUEST_CODE = "Getmsgcode.do";//获取短信验证码

	String QDPAY_CODE_REQUEST_CODE = "Qdpay.do";//支付请求

	String QDPAY_SIGNVALIDE_REQUEST_CODE = "Signvalide.do";//签名验证

	String QUERYQDPAY_CODE_REQUEST_CODE = "Queryqdpay.do";//支付结果查询


}
