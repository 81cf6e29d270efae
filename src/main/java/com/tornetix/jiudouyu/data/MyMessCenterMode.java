package com.tornetix.jiudouyu.data;

/**
 * One message row of MzxMessCenterAdapter: title, text and time.
 */
public class MyMessCenterMode {

	String title;
	String message;
	String time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
