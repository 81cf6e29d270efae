/*
 * Stores four string values about a balance and bonuses, with plain accessors and no parsing or
 * arithmetic.
 */
package com.tornetix.jiudouyu.data;

public class BonusBalanceModel {
	private String balace;
	/**
	 * Set apart from balace and never derived from it here, so a caller that updates one must
	 * update the other to keep them in step.
	 */
	private String formatBalance;
	private String bonusCount;
	private String bonusAmt;

	public String getBalace() {
		return balace;
	}

	public String getBonusAmt() {
		return bonusAmt;
	}

	public String getBonusCount() {
		return bonusCount;
	}

	public String getFormatBalance() {
		return formatBalance;
	}

	public void setBalace(String balace) {
		this.balace = balace;
	}

	public void setBonusAmt(String bonusAmt) {
		this.bonusAmt = bonusAmt;
	}

	public void setBonusCount(String bonusCount) {
		this.bonusCount = bonusCount;
	}

	public void setFormatBalance(String formatBalance) {
		this.formatBalance = formatBalance;
	}

}
