package com.tornetix.jiudouyu.bean;

/**
 * Gateway envelope parsed with Gson: status ("2000" = ok), msg and the payload under items,
 * typed by the subclass (e.g. AdVo).
 */
public class BaseApiResponse<T> {

	String status;
	String msg;
	T items;

	public String getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public T getItems() {
		return items;
	}

}
