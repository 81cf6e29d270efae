/*
 * Holds a status, a message, a client string and a JSONObject of items, stored as given to the
 * setters with no checks.
 */
package com.tornetix.jiudouyu.data;

import org.json.JSONObject;

public class RealNameAuthModelWithJSONbj {
	private String status; //实名认证成功或失败or sign
	private String msg; //信息
	private String client;
	private JSONObject items; //名字和身份证号
	public String getClient() {
		return client;
	}
	public JSONObject getItems() {
		return items;
	}
	public String getMsg() {
		return msg;
	}
	public String getStatus() {
		return status;
	}
	public void setClient(String client) {
		this.client = client;
	}
	public void setItems(JSONObject items) {
		this.items = items;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Concatenates all four fields. items is rendered through JSONObject's own toString, and any
	 * unset field prints as null.
	 */
	@Override
	public String toString() {
		return "RealNameAuthModelWithJSONbj [status=" + status + ", msg=" + msg + ", items=" + items + ", client=" + client + "]";
	}
	

}
