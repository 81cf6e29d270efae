package com.tornetix.jiudouyu.data;

/**
 * Answer of the SMS code request (user_sendSms): status and msg plus the code field.
 */
public class GetAuthCodeReturnModelWithJSONObj extends AbstratModel {

	String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

}
