/*
 * Holds one user's account summary: several money figures as strings, the bank card as a
 * BankInfoModel in user_bank, and some link and notice strings. Every field starts null. The class
 * does no arithmetic, so figures such as balance, total_cash and current_cash are never checked
 * against each other. Unlike JSXProjectModel, it does not implement Serializable.
 */
package com.tornetix.jiudouyu.data;

public class MyAccountModel {
	String total_cash;

	public String getTotal_cash() {
		return total_cash;
	}

	public void setTotal_cash(String total_cash) {
		this.total_cash = total_cash;
	}

	String current_cash;

	public String getCurrent_cash() {
		return current_cash;
	}

	public void setCurrent_cash(String current_cash) {
		this.current_cash = current_cash;
	}

	/**
	 * The only nested object. It stays null until setUser_bank is called, so readers must check it
	 * before reading bank details.
	 */
	BankInfoModel user_bank;


	public BankInfoModel getUser_bank() {
		return user_bank;
	}

	public void setUser_bank(BankInfoModel user_bank) {
		this.user_bank = user_bank;
	}

	String invitation_friends_url;

	public String getInvitation_friends_url() {
		return invitation_friends_url;
	}
	public void setInvitation_friends_url(String invitation_friends_url) {
		this.invitation_friends_url = invitation_friends_url;
	}

	String new_avtiveid;
	public String getNew_avtiveid() {
		return new_avtiveid;
	}
	public void setNew_avtiveid(String new_avtiveid) {
		this.new_avtiveid = new_avtiveid;
	}

	String bank_card_notice;
	public String getBank_card_notice() {
		return bank_card_notice;
	}
	public void setBank_card_notice(String bank_card_notice) {
		this.bank_card_notice = bank_card_notice;
	}

	String uid;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}

	/**
	 * balance, total_interest, yesterday_interest, doing_invest_amount and investing_cash are
	 * text. Parsing them for totals or comparisons, and handling null, falls to the caller.
	 */
	String balance;

	public String getBalance() {
		return balance;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}

	String total_interest;

	public String getTotal_interest() {
		return total_interest;
	}
	public void setTotal_interest(String total_interest) {
		this.total_interest = total_interest;
	}

	String yesterday_interest;

	public String getYesterday_interest() {
		return yesterday_interest;
	}
	public void setYesterday_interest(String yesterday_interest) {
		this.yesterday_interest = yesterday_interest;
	}

	String doing_invest_amount;

	public String getDoing_invest_amount() {
		return doing_invest_amount;
	}
	public void setDoing_invest_amount(String doing_invest_amount) {
		this.doing_invest_amount = doing_invest_amount;
	}

	String investing_cash;

	public String getInvesting_cash() {
		return investing_cash;
	}
	public void setInvesting_cash(String investing_cash) {
		this.investing_cash = investing_cash;
	}
}
