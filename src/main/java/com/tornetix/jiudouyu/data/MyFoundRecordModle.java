/*
 * Stores four strings (time, cash, type and balance) with plain accessors. Nothing derives balance
 * from cash, so the caller must set each one.
 */
package com.tornetix.jiudouyu.data;

public class MyFoundRecordModle {
	private String time;
	private String cash;
	private String type;
	private String balance;

	public String getBalance() {
		return balance;
	}

	public String getCash() {
		return cash;
	}

	public String getTime() {
		return time;
	}

	public String getType() {
		return type;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setType(String type) {
		this.type = type;
	}

}
