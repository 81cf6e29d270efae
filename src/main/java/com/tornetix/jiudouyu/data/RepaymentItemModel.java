package com.tornetix.jiudouyu.data;

/**
 * One row of a project's repayment plan, filled by RepaymentPlanActivity: time, amount,
 * repayment type and status text.
 */
public class RepaymentItemModel {

	String time;
	String amount;
	String type;
	String status;

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

}
