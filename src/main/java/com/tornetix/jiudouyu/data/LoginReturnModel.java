package com.tornetix.jiudouyu.data;

/**
 * The user record that a login answers with; LoginPswActivity and RegisterSucessActivity store
 * each field in the preferences. All values are text as sent.
 */
public class LoginReturnModel {

	String id;
	String phone;
	String real_name;
	String real_name_auth;
	String identity_card;
	String currentStatus;
	String trade_password_status;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getReal_name_auth() {
		return real_name_auth;
	}

	public void setReal_name_auth(String real_name_auth) {
		this.real_name_auth = real_name_auth;
	}

	public String getIdentity_card() {
		return identity_card;
	}

	public void setIdentity_card(String identity_card) {
		this.identity_card = identity_card;
	}

	public String getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(String currentStatus) {
		this.currentStatus = currentStatus;
	}

	public String getTrade_password_status() {
		return trade_password_status;
	}

	public void setTrade_password_status(String trade_password_status) {
		this.trade_password_status = trade_password_status;
	}

}
