package com.tornetix.jiudouyu.data;

/**
 * The user's demand product figures: cash held, total interest and yesterday's interest.
 */
public class UserCurrentInfoModel {

	String cash;
	String interest;
	String yesterday_interest;

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getYesterday_interest() {
		return yesterday_interest;
	}

	public void setYesterday_interest(String yesterday_interest) {
		this.yesterday_interest = yesterday_interest;
	}

}
