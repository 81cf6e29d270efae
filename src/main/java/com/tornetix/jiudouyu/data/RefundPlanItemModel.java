package com.tornetix.jiudouyu.data;

/**
 * One refund of the repayment plan: project name, date, amount, principal and interest parts,
 * invest type ("0" or "3"), and __EMPTY ("__EMPTY" marks an empty list).
 */
public class RefundPlanItemModel {

	String name;
	String date;
	String cash;
	String principal;
	String interest;
	String invest_type;
	String __EMPTY;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getPrincipal() {
		return principal;
	}

	public void setPrincipal(String principal) {
		this.principal = principal;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String getInvest_type() {
		return invest_type;
	}

	public void setInvest_type(String invest_type) {
		this.invest_type = invest_type;
	}

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

}
