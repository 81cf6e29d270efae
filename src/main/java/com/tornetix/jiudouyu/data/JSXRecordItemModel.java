package com.tornetix.jiudouyu.data;

/**
 * One investment of the user's record list (JSXRecordModel.list): ids, project name, type,
 * amount, dates and refund notes, all as text.
 */
public class JSXRecordItemModel {

	String id;
	String project_id;
	String refund_assign_project_id;
	String type;
	String p_name;
	String cash;
	String date;
	String invest_time;
	String plan_refund_time;
	String plan_refund_time_note;
	String plan_refunded_time_note;
	String refund_interest;
	String interest_text;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getRefund_assign_project_id() {
		return refund_assign_project_id;
	}

	public void setRefund_assign_project_id(String refund_assign_project_id) {
		this.refund_assign_project_id = refund_assign_project_id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInvest_time() {
		return invest_time;
	}

	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}

	public String getPlan_refund_time() {
		return plan_refund_time;
	}

	public void setPlan_refund_time(String plan_refund_time) {
		this.plan_refund_time = plan_refund_time;
	}

	public String getPlan_refund_time_note() {
		return plan_refund_time_note;
	}

	public void setPlan_refund_time_note(String plan_refund_time_note) {
		this.plan_refund_time_note = plan_refund_time_note;
	}

	public String getPlan_refunded_time_note() {
		return plan_refunded_time_note;
	}

	public void setPlan_refunded_time_note(String plan_refunded_time_note) {
		this.plan_refunded_time_note = plan_refunded_time_note;
	}

	public String getRefund_interest() {
		return refund_interest;
	}

	public void setRefund_interest(String refund_interest) {
		this.refund_interest = refund_interest;
	}

	public String getInterest_text() {
		return interest_text;
	}

	public void setInterest_text(String interest_text) {
		this.interest_text = interest_text;
	}

}
