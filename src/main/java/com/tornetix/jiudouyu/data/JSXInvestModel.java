/*
 * A Serializable record of an investment result: amounts, refund details, a total, invest type,
 * project name, profit percentage, bonus shake, coupon fields and an alert message, all Strings.
 * Setters store values as given and nothing is derived. toString covers eleven of the sixteen
 * fields and leaves out refundEndDataNote, coupon_interest, coupon_status, coupon_tip and
 * alert_message.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class JSXInvestModel implements Serializable {

	/**
	 * The fixed serialVersionUID lets earlier serialized instances still deserialize; changing it
	 * makes them fail with InvalidClassException.
	 */
	private static final long serialVersionUID = -1146938746213742218L;

	/**
	 * cash, refundCash and total are separate strings, so total is not computed as cash plus
	 * refundCash.
	 */
	String cash;
	String refundCash;
	String refundText;
	String refundDate;
	String refundType;
	String total;
	String investType;
	/**
	 * refundEndData and refundEndDataNote are separate fields; the note is not built from the
	 * date.
	 */
	String refundEndData;
	String projectName;
	String profit_percentage;
	/**
	 * bonusShake is a String, so a flag-like value must be compared as text.
	 */
	String bonusShake;
	String refundEndDataNote;
	/**
	 * The three coupon fields are independent of each other and of cash; setting coupon_status
	 * does not change coupon_interest.
	 */
	String coupon_interest;
	String coupon_status;
	String coupon_tip;
	/**
	 * alert_message is stored as given and may be null when no alert was set.
	 */
	String alert_message;
	
	public String getAlert_message() {
		return alert_message;
	}

	public void setAlert_message(String alert_message) {
		this.alert_message = alert_message;
	}

	public String getCoupon_status() {
		return coupon_status;
	}

	public void setCoupon_status(String coupon_status) {
		this.coupon_status = coupon_status;
	}

	public String getCoupon_interest() {
		return coupon_interest;
	}

	public void setCoupon_interest(String coupon_interest) {
		this.coupon_interest = coupon_interest;
	}

	public String getCoupon_tip() {
		return coupon_tip;
	}

	public void setCoupon_tip(String coupon_tip) {
		this.coupon_tip = coupon_tip;
	}

	public String getRefundEndDataNote() {
		return refundEndDataNote;
	}

	public void setRefundEndDataNote(String refundEndDataNote) {
		this.refundEndDataNote = refundEndDataNote;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getRefundCash() {
		return refundCash;
	}

	public void setRefundCash(String refundCash) {
		this.refundCash = refundCash;
	}

	public String getRefundText() {
		return refundText;
	}

	public void setRefundText(String refundText) {
		this.refundText = refundText;
	}

	public String getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(String refundDate) {
		this.refundDate = refundDate;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getInvestType() {
		return investType;
	}

	public void setInvestType(String investType) {
		this.investType = investType;
	}

	public String getRefundEndData() {
		return refundEndData;
	}

	public void setRefundEndData(String refundEndData) {
		this.refundEndData = refundEndData;
	}

	public String getProjectName() {
		return projectName;
	}

	public void setProjectName(String projectName) {
		this.projectName = projectName;
	}

	public String getProfit_percentage() {
		return profit_percentage;
	}

	public void setProfit_percentage(String profit_percentage) {
		this.profit_percentage = profit_percentage;
	}

	public String getBonusShake() {
		return bonusShake;
	}

	public void setBonusShake(String bonusShake) {
		this.bonusShake = bonusShake;
	}

	/**
	 * Only the first eleven fields appear here, so log output of this object shows no coupon, note
	 * or alert values even when they are set.
	 */
	@Override
	public String toString() {
		return "JSXInvestModel [cash=" + cash + ", refundCash=" + refundCash + ", refundText=" + refundText
				+ ", refundDate=" + refundDate + ", refundType=" + refundType + ", total=" + total + ", investType="
				+ investType + ", refundEndData=" + refundEndData + ", projectName=" + projectName
				+ ", profit_percentage=" + profit_percentage + ", bonusShake=" + bonusShake + "]";
	}
}
