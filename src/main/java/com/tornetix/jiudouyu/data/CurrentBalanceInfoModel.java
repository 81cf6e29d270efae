package com.tornetix.jiudouyu.data;

/**
 * The user's holding in the demand product: cash held, as text.
 */
public class CurrentBalanceInfoModel {

	String cash;

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

}
