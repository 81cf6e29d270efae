/*
 * Describes one row of an investment record list. ItemType marks the row as an ordinary ITEM or a
 * SECTION entry, and the remaining private string fields carry the row's data. Each string starts
 * null. The class is Serializable.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class JXSInvestRecordModel  implements Serializable {
	
	private static final long serialVersionUID=1146755163898926071L;
	/**
	 * ITEM is 0, which is also the default value of an int field. A row whose ItemType was never
	 * set therefore counts as ITEM; only setItemType(SECTION) or assigning 1 makes it a SECTION.
	 */
	public static final int ITEM=0;
	public static final int SECTION=1;
	/**
	 * ItemType is public and also exposed through getItemType and setItemType, so direct
	 * assignment changes it too. No check limits it to ITEM or SECTION, and any other int is
	 * stored as given.
	 */
	public int ItemType;
	
	private String interest_text;

	public String getInterest_text() {
		return interest_text;
	}

	public void setInterest_text(String interest_text) {
		this.interest_text = interest_text;
	}

	/**
	 * plan_refunded_time_note here and plan_refund_time_note further down are distinct fields with
	 * their own accessors. Setting one leaves the other unchanged.
	 */
	private String plan_refunded_time_note;

	public String getPlan_refunded_time_note() {
		return plan_refunded_time_note;
	}

	public void setPlan_refunded_time_note(String plan_refunded_time_note) {
		this.plan_refunded_time_note = plan_refunded_time_note;
	}

	private String refund_assign_project_id;

	public String getRefund_assign_project_id() {
		return refund_assign_project_id;
	}

	public void setRefund_assign_project_id(String refund_assign_project_id) {
		this.refund_assign_project_id = refund_assign_project_id;
	}

	private String project_id;

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	private String type;
	
	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getItemType() {
		return ItemType;
	}

	public void setItemType(int itemType) {
		ItemType = itemType;
	}

	private String id;
	
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	private String cash;
	
	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	private String invest_time;
	
	public String getInvest_time() {
		return invest_time;
	}

	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}

	private String p_name;
	
	public String getP_name() {
		return p_name;
	}

	public void setP_name(String p_name) {
		this.p_name = p_name;
	}

	private String plan_refund_time_note;
	
	public String getPlan_refund_time_note() {
		return plan_refund_time_note;
	}

	public void setPlan_refund_time_note(String plan_refund_time_note) {
		this.plan_refund_time_note = plan_refund_time_note;
	}

	private String refund_interest;
	
	public String getRefund_interest() {
		return refund_interest;
	}

	public void setRefund_interest(String refund_interest) {
		this.refund_interest = refund_interest;
	}

	private String plan_refund_time;
	
	public String getPlan_refund_time() {
		return plan_refund_time;
	}

	public void setPlan_refund_time(String plan_refund_time) {
		this.plan_refund_time = plan_refund_time;
	}

	private String date;
	
	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	
}
