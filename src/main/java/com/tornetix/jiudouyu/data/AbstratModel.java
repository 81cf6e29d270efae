package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * Base of the gateway answers: status ("2000" = ok) and msg, both kept as the text received.
 * Serializable so that answers built on it can travel in an intent.
 */
public class AbstratModel implements Serializable {

	private static final long serialVersionUID = 6214097346871183427L;

	String status;
	String msg;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

}
