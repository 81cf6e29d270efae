/*
 * Holds eleven strings about one investment and its repayment progress, exposed through plain
 * getters and setters that neither parse nor check values.
 */
package com.tornetix.jiudouyu.data;

public class RecInvestRecordModel {
	private String invest_time;
	/**
	 * next_day is stored as text and is not derived from invest_time or the repayment counts.
	 */
	private String next_day;
	private String invest_cash;
	private String project_name;
	private String refunded_cash;
	private String refunding_cash;
	/**
	 * project_times and refunded_times are strings, so working out how many repayments remain
	 * needs parsing first. Nothing here keeps refunded_times at or below project_times.
	 */
	private String project_times;
	private String refunded_times;
	private String projectWay;
	private String project_id;

	public String getInvest_cash() {
		return invest_cash;
	}

	public String getInvest_time() {
		return invest_time;
	}

	public String getNext_day() {
		return next_day;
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

	public String getProject_times() {
		return project_times;
	}

	public String getRefundType() {
		return refundType;
	}

	public String getRefunded_cash() {
		return refunded_cash;
	}

	public String getRefunded_times() {
		return refunded_times;
	}

	public String getRefunding_cash() {
		return refunding_cash;
	}

	public void setInvest_cash(String invest_cash) {
		this.invest_cash = invest_cash;
	}

	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}

	public void setNext_day(String next_day) {
		this.next_day = next_day;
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

	public void setProject_times(String project_times) {
		this.project_times = project_times;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

	public void setRefunded_cash(String refunded_cash) {
		this.refunded_cash = refunded_cash;
	}

	public void setRefunded_times(String refunded_times) {
		this.refunded_times = refunded_times;
	}

	public void setRefunding_cash(String refunding_cash) {
		this.refunding_cash = refunding_cash;
	}

	/**
	 * Declared after the methods that use it, which Java permits because field order does not
	 * affect access from methods. Like the others, it is null until setRefundType runs.
	 */
	private String refundType;

}
