package com.tornetix.jiudouyu.data;

import org.json.JSONObject;

/**
 * Answer of the login-style calls (JsonParseUtil.getJsonFromWebServiceForLogin): items as a raw
 * JSONObject plus the session token the server hands out.
 */
public class LoginReturnModelWithJSONObj extends AbstratModel {

	String client;
	String token;
	JSONObject items;

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public JSONObject getItems() {
		return items;
	}

	public void setItems(JSONObject items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "LoginReturnModelWithJSONObj [client=" + client + ", status=" + status + ", msg=" + msg
				+ ", token=" + token + ", items=" + items + "]";
	}

}
