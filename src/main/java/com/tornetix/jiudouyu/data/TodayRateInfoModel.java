package com.tornetix.jiudouyu.data;

/**
 * Today's rate of the demand product: rate, profit_percentage (parts joined by "+") and
 * income per unit.
 */
public class TodayRateInfoModel {

	String rate;
	String profit_percentage;
	String income;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getProfit_percentage() {
		return profit_percentage;
	}

	public void setProfit_percentage(String profit_percentage) {
		this.profit_percentage = profit_percentage;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

}
