/*
 * Carries six strings (total, cash, type and three refund values) with plain accessors and no
 * parsing or checks.
 */
package com.tornetix.jiudouyu.data;

public class InvestSuccessModel {
	private String total;
	private String refundCash;
	/**
	 * refundDate and refundText are kept separately, so any text built from the date must be set
	 * again whenever the date changes; nothing here links them.
	 */
	private String refundDate;
	private String refundText;
	private String cash;
	private String type;

	public String getCash() {
		return cash;
	}

	public String getRefundCash() {
		return refundCash;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public String getRefundText() {
		return refundText;
	}

	public String getTotal() {
		return total;
	}

	public String getType() {
		return type;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public void setRefundCash(String refundCash) {
		this.refundCash = refundCash;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public void setRefundText(String refundText) {
		this.refundText = refundText;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public void setType(String type) {
		this.type = type;
	}

}
