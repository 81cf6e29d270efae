/*
 * Holds cash, oriCash and fee as strings that are set independently. Nothing here computes cash
 * from oriCash and fee, so callers must keep the three consistent themselves.
 */
package com.tornetix.jiudouyu.data;

public class PreCashModel {
	private String cash; //最终费用
	private String oriCash; //原始费用
	private String fee; //手续费
	public String getCash() {
		return cash;
	}
	public String getFee() {
		return fee;
	}
	public String getOriCash() {
		return oriCash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public void setFee(String fee) {
		this.fee = fee;
	}
	public void setOriCash(String oriCash) {
		this.oriCash = oriCash;
	}
	
}
