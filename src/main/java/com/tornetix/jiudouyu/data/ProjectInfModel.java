/*
 * Holds a short description of one project as package-private strings: id, project_way, name,
 * yield, repayment end time and repayment method. Each is null until set. The class is not
 * Serializable, and no value is derived from another.
 */
package com.tornetix.jiudouyu.data;

public class ProjectInfModel {

	String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	String project_way;

	public String getProject_way() {
		return project_way;
	}

	public void setProject_way(String project_way) {
		this.project_way = project_way;
	}

	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	//年化收益率
	String profit_percentage;

	public String getProfit_percentage() {
		return profit_percentage;
	}

	public void setProfit_percentage(String profit_percentage) {
		this.profit_percentage = profit_percentage;
	}
	//还款时间
	String refund_end_time;

	public String getRefund_end_time() {
		return refund_end_time;
	}
	public void setRefund_end_time(String refund_end_time) {
		this.refund_end_time = refund_end_time;
	}
	//还款方式
	String refund_type;

	public String getRefund_type() {
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}
	/**
	 * Stored separately from refund_type; setting the type does not fill or change this note.
	 */
	String refund_type_note;

	public String getRefund_type_note() {
		return refund_type_note;
	}


	public void setRefund_type_note(String refund_type_note) {
		this.refund_type_note = refund_type_note;
	}
}
