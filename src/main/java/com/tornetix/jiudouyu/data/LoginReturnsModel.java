package com.tornetix.jiudouyu.data;

/**
 * Login answer parsed with Gson: the user record under items and the session token beside it.
 */
public class LoginReturnsModel extends AbstratModel {

	String token;
	LoginReturnModel items;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public LoginReturnModel getItems() {
		return items;
	}

	public void setItems(LoginReturnModel items) {
		this.items = items;
	}

}
