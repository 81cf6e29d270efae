/*
 * Holds eight strings about an investment entry and its project: time, people, cash, project name,
 * id, percentage and two repayment descriptors. Each is read and written through a getter and
 * setter that leave it untouched.
 */
package com.tornetix.jiudouyu.data;

public class InvingRecordModel {
	private String invest_time;
	/**
	 * invest_people is a string, so any count it carries must be parsed before arithmetic. An
	 * unset value is null rather than zero.
	 */
	private String invest_people;
	private String invest_cash;
	private String project_name;
	/**
	 * projectWay and refundType are independent; setting one does not change the other.
	 */
	private String projectWay;
	private String project_id;
	private String project_percentage;
	private String refundType;

	public String getInvest_cash() {
		return invest_cash;
	}

	public String getInvest_people() {
		return invest_people;
	}

	public String getInvest_time() {
		return invest_time;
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

	public String getProject_percentage() {
		return project_percentage;
	}

	public String getRefundType() {
		return refundType;
	}

	public void setInvest_cash(String invest_cash) {
		this.invest_cash = invest_cash;
	}

	public void setInvest_people(String invest_people) {
		this.invest_people = invest_people;
	}

	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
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

	public void setProject_percentage(String project_percentage) {
		this.project_percentage = project_percentage;
	}

	public void setRefundType(String refundType) {
		this.refundType = refundType;
	}

}
