/*
 * Holds one investment record's project details and repayment totals as strings, plus a repayment
 * list kept as a raw org.json JSONArray. Accessors come first and the fields are declared after
 * them, which Java allows because member order does not affect access. A nested static refundModel
 * class is a small holder of status, cash and time strings.
 */
package com.tornetix.jiudouyu.data;

import org.json.JSONArray;

public class InvestRecordDetailModel {

	public String getInvest_time_note() {
		return invest_time_note;
	}

	public String getInvest_total() {
		return invest_total;
	}

	public String getProjectWay() {
		return projectWay;
	}

	public String getProject_id() {
		return project_id;
	}

	public String getProject_name() {
		return project_name;
	}

	public String getProject_rate() {
		return project_rate;
	}

	public String getProject_type() {
		return project_type;
	}

	public JSONArray getRefund() {
		return refund;
	}

	public String getRefundType() {
		return refundType;
	}

	public String getRefund_total() {
		return refund_total;
	}

	public String getRefunded_cash() {
		return refunded_cash;
	}

	public String getRefunding_cash() {
		return refunding_cash;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public String getType() {
		return type;
	}

	public void setInvest_time_note(String invest_time_note) {
		this.invest_time_note = invest_time_note;
	}

	public void setInvest_total(String invest_total) {
		this.invest_total = invest_total;
	}

	public void setProjectWay(String projectWay) {
		this.projectWay = projectWay;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public void setProject_rate(String project_rate) {
		this.project_rate = project_rate;
	}

	public void setProject_type(String project_type) {
		this.project_type = project_type;
	}

	public void setRefund(JSONArray refund) {
		this.refund = refund;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public void setRefund_total(String refund_total) {
		this.refund_total = refund_total;
	}

	public void setRefunded_cash(String refunded_cash) {
		this.refunded_cash = refunded_cash;
	}

	public void setRefunding_cash(String refunding_cash) {
		this.refunding_cash = refunding_cash;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String invest_time_note;
	private String invest_total;
	private String projectWay;
	private String project_id;
	private String project_name;
	private String project_rate;
	private String project_type;
	private String refundType;
	/**
	 * refund_total, refunded_cash and refunding_cash are separate strings; no code here checks
	 * that the paid and pending amounts add up to the total.
	 */
	private String refund_total;
	private String refunded_cash;
	private String refunding_cash;
	private String total_amount;
	private String type;

	/**
	 * Stored as the JSONArray itself rather than parsed into objects, so readers must pull entries
	 * out with the org.json API. getRefund returns this same instance, so changes made through it
	 * affect the model.
	 */
	private JSONArray refund;

	/**
	 * Declared static, so instances are created without an enclosing InvestRecordDetailModel and
	 * hold no link to one. Its three fields are null until set.
	 */
	public static class refundModel {
		private String status;
		private String cash;
		private String time;

		public String getCash() {
			return cash;
		}

		public String getStatus() {
			return status;
		}

		public String getTime() {
			return time;
		}

		public void setCash(String cash) {
			this.cash = cash;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setTime(String time) {
			this.time = time;
		}

	}

}
