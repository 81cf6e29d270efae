package com.tornetix.jiudouyu.data;

import org.json.JSONObject;

/**
 * Gateway answer with items kept as a raw JSONObject; JsonParseUtil.getJsonFromWebService fills
 * client, status, msg, token, items and items2 from the reply.
 */
public class CommonReturnModelWithJSONObj extends AbstratModel {

	String client;
	String token;
	JSONObject items;
	String items2;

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

	public String getItems2() {
		return items2;
	}

	public void setItems2(String items2) {
		this.items2 = items2;
	}

	@Override
	public String toString() {
		return "CommonReturnModelWithJSONObj [client=" + client + ", status=" + status + ", msg=" + msg
				+ ", token=" + token + ", items=" + items + ", items2=" + items2 + "]";
	}

}
