/*
 * Pairs a CurrentBalanceInfoModel with max_out_cash, a text value stored without parsing or bounds
 * checks. info stays null until set.
 */
package com.tornetix.jiudouyu.data;

public class CurrentBalanceModel 
{

	CurrentBalanceInfoModel info;
	String max_out_cash;

	public String getMax_out_cash() {
		return max_out_cash;
	}

	public void setMax_out_cash(String max_out_cash) {
		this.max_out_cash = max_out_cash;
	}

	public CurrentBalanceInfoModel getInfo() {
		return info;
	}

	public void setInfo(CurrentBalanceInfoModel info) {
		this.info = info;
	}
}
