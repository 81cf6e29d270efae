/*
 * Carries two money figures for a bid as decimal text, the cash it can yield and the interest it
 * can earn, such as "146.88" each, with a plain getter and setter per field.
 */
package com.tornetix.jiudouyu.data;

public class ProjectModel {
/**
 *     "cash": "146.88",
            "interest": "146.88"
 */
	/**
	 *  投标可兑现金(元)
	 */
	String cash;
	/**
	 * 投标可获利息（元）
	 */
	String interest;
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
	
	
}
