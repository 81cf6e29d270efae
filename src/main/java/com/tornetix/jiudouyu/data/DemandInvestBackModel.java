package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * Result of a demand investment: amount and the dates interest starts and ends. Serializable
 * because it travels in the "back_model" extra to DemandInvestSuccessActivity.
 */
public class DemandInvestBackModel implements Serializable {

	private static final long serialVersionUID = 3556046137791628473L;

	String cash;
	String interest_start;
	String interest_end;

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getInterest_start() {
		return interest_start;
	}

	public void setInterest_start(String interest_start) {
		this.interest_start = interest_start;
	}

	public String getInterest_end() {
		return interest_end;
	}

	public void setInterest_end(String interest_end) {
		this.interest_end = interest_end;
	}

}
