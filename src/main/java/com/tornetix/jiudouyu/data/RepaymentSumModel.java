package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * One month of the repayment plan (android_refund_plan_by_date): month number, total refund of
 * the month as text ("0" = nothing due), and the refunds still due and already paid. A first
 * refund whose __EMPTY is "__EMPTY" stands for an empty list.
 */
public class RepaymentSumModel {

	String month;
	String total;
	ArrayList<RefundPlanItemModel> refund;
	ArrayList<RefundPlanItemModel> refunded;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<RefundPlanItemModel> getRefund() {
		return refund;
	}

	public void setRefund(ArrayList<RefundPlanItemModel> refund) {
		this.refund = refund;
	}

	public ArrayList<RefundPlanItemModel> getRefunded() {
		return refunded;
	}

	public void setRefunded(ArrayList<RefundPlanItemModel> refunded) {
		this.refunded = refunded;
	}

	@Override
	public String toString() {
		return "RepaymentSumModel [month=" + month + ", total=" + total + ", refund=" + refund
				+ ", refunded=" + refunded + "]";
	}

}
