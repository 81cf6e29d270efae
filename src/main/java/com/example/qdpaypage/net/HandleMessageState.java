/*
 * Message what codes that request classes put on handler messages for results.
 */
package com.example.qdpaypage.net;

public class HandleMessageState {

	
	
	/*请求成功*/
	public static final int SUCCESS_BACK_MESSAGE = 1;
	/*请求错误*/
	public static final int FAIL_BACK_MESSAGE = 0;
	/*验证签名错误*/
	public static final int VAILD_RSAFAIL_MESSAGE = 11;
}
