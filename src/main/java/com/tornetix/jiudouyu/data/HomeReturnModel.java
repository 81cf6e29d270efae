/*
 * Pairs a status and a message string with a HomeProjectModel payload. Unlike the return models
 * that extend AbstratModel, this class declares these fields itself and is Serializable.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class HomeReturnModel implements Serializable {

	/**
	 * The fixed UID keeps serialized instances compatible while the class changes.
	 */
	private static final long serialVersionUID = -2301877619350677109L;

	String status;

	String msg;

	HomeProjectModel items;

	public String getStatus() {
		return status;
	}

	public void setStatus(String staus) {
		this.status = staus;
	}

	public String getMsg() {
		return msg;
	}

	public HomeProjectModel getItems() {
		return items;
	}

	public void setItems(HomeProjectModel items) {
		this.items = items;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		return "HomeReturnModel [status=" + status + ", msg=" + msg + ", items=" + items + "]";
	}

}
