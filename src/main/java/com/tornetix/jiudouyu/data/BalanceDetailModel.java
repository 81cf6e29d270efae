package com.tornetix.jiudouyu.data;

/**
 * One row of the balance history: date, time, type text, signed cash change ("+"/"-") and
 * the balance after it. showType is set by the app only: 0 for a record row, 1 for a month
 * header row inserted by MyAccountBanlanceDetailActivity.
 */
public class BalanceDetailModel {

	String date;
	String time;
	String type;
	String cash;
	String balance;
	int showType;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public int getShowType() {
		return showType;
	}

	public void setShowType(int showType) {
		this.showType = showType;
	}

}
