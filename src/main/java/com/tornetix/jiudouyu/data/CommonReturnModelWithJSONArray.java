package com.tornetix.jiudouyu.data;

import org.json.JSONArray;

/**
 * Gateway answer with items kept as a raw JSONArray; JsonParseUtil.getJsonArrayFromWebService
 * fills client, status, msg and items from the reply.
 */
public class CommonReturnModelWithJSONArray extends AbstratModel {

	String client;
	JSONArray items;

	public String getClient() {
		return client;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public JSONArray getItems() {
		return items;
	}

	public void setItems(JSONArray items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "CommonReturnModelWithJSONArray [client=" + client + ", status=" + status + ", msg=" + msg
				+ ", items=" + items + "]";
	}

}
