/*
 * Holds one project row of an investment list. Every field is a String that stays null until its
 * setter runs. Getters and setters only copy references, and no field is derived from another:
 * current is not recomputed from can_invest_amount, for example, and rate is not kept in step with
 * percentage_note. toString reports all twenty-four fields, in an order that differs from their
 * declarations.
 */
package com.tornetix.jiudouyu.data;

public class InvestListItemModel {

	
	/**
	 * is_invest is a String rather than a boolean, so any check on it is a text comparison. Null
	 * means setIs_invest was never called.
	 */
	String is_invest;
	String project_invest_type; // 投资类型
	String project_id; // 标的id
	String project_name; // 标的名称
	/**
	 * rate and percentage_note are set separately; updating one leaves the other unchanged.
	 */
	String rate; // 年化率
	String publish_time; // 发布时间
	String project_type; // 分类名称
	/**
	 * project_type_note carries the same inline note as project_type but is a separate field with
	 * its own accessors, so the two can hold different values.
	 */
	String project_type_note; // 分类名称
	String min_invest_note; // 最小投资金额
	String interest_note; // 计息时间
	String process_up_note; // 项目进度
	/**
	 * current holds the progress ratio as text, so arithmetic needs parsing first. Also, "45.5"
	 * and "45.50" are unequal when compared as Strings.
	 */
	String current; // 项目进度比例
	String acivity_note;
	String corner_icon; // 角标 icon
	/**
	 * refund_type and refund_type_name are independent Strings; nothing here maps one to the
	 * other.
	 */
	String refund_type; // 还款方式
	String project_way; // 项目方式id
	String percentage_note; // 年化率文本描述
	String profit_percentage; // 收益合计
	/**
	 * status has no fixed set of values in this class, and any String, including null, is
	 * accepted.
	 */
	String status;
 /**
  * can_invest_amount and can_invest_amount_note are kept side by side, with no link enforced
  * between them.
  */
 String can_invest_amount;
 String can_invest_amount_note;
/**
 * total_time and refund_end_time are plain strings; setting them does no date parsing or format
 * check.
 */
String total_time;
String refund_end_time;
String refund_type_name;

	/**
	 * @return the is_invest
	 */
	public String getIs_invest() {
		return is_invest;
	}

	/**
	 * @param is_invest
	 *            the is_invest to set
	 */
	public void setIs_invest(String is_invest) {
		this.is_invest = is_invest;
	}
	/**
	 * @return the project_invest_type
	 */
	public String getProject_invest_type() {
		return project_invest_type;
	}

	/**
	 * @param project_invest_type
	 *            the project_invest_type to set
	 */
	public void setProject_invest_type(String project_invest_type) {
		this.project_invest_type = project_invest_type;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	public String getProject_type() {
		return project_type;
	}

	public void setProject_type(String project_type) {
		this.project_type = project_type;
	}

	public String getProject_type_note() {
		return project_type_note;
	}

	public void setProject_type_note(String project_type_note) {
		this.project_type_note = project_type_note;
	}

	public String getMin_invest_note() {
		return min_invest_note;
	}

	public void setMin_invest_note(String min_invest_note) {
		this.min_invest_note = min_invest_note;
	}

	public String getInterest_note() {
		return interest_note;
	}

	public void setInterest_note(String interest_note) {
		this.interest_note = interest_note;
	}

	public String getProcess_up_note() {
		return process_up_note;
	}

	public void setProcess_up_note(String process_up_note) {
		this.process_up_note = process_up_note;
	}

	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getAcivity_note() {
		return acivity_note;
	}

	public void setAcivity_note(String acivity_note) {
		this.acivity_note = acivity_note;
	}

	public String getCorner_icon() {
		return corner_icon;
	}

	public void setCorner_icon(String corner_icon) {
		this.corner_icon = corner_icon;
	}

	public String getRefund_type() {
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	public String getProject_way() {
		return project_way;
	}

	public void setProject_way(String project_way) {
		this.project_way = project_way;
	}

	public String getPercentage_note() {
		return percentage_note;
	}

	public void setPercentage_note(String percentage_note) {
		this.percentage_note = percentage_note;
	}

	public String getProfit_percentage() {
		return profit_percentage;
	}

	public void setProfit_percentage(String profit_percentage) {
		this.profit_percentage = profit_percentage;
	}

	
	
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	
	/**
	 * @return the can_invest_amount
	 */
	public String getCan_invest_amount() {
		return can_invest_amount;
	}

	/**
	 * @param can_invest_amount the can_invest_amount to set
	 */
	public void setCan_invest_amount(String can_invest_amount) {
		this.can_invest_amount = can_invest_amount;
	}

	/**
	 * @return the can_invest_amount_note
	 */
	public String getCan_invest_amount_note() {
		return can_invest_amount_note;
	}

	/**
	 * @param can_invest_amount_note the can_invest_amount_note to set
	 */
	public void setCan_invest_amount_note(String can_invest_amount_note) {
		this.can_invest_amount_note = can_invest_amount_note;
	}

	
	/**
	 * @return the total_time
	 */
	public String getTotal_time() {
		return total_time;
	}

	/**
	 * @param total_time the total_time to set
	 */
	public void setTotal_time(String total_time) {
		this.total_time = total_time;
	}

	/**
	 * @return the refund_end_time
	 */
	public String getRefund_end_time() {
		return refund_end_time;
	}

	/**
	 * @param refund_end_time the refund_end_time to set
	 */
	public void setRefund_end_time(String refund_end_time) {
		this.refund_end_time = refund_end_time;
	}

	/**
	 * @return the refund_type_name
	 */
	public String getRefund_type_name() {
		return refund_type_name;
	}

	/**
	 * @param refund_type_name the refund_type_name to set
	 */
	public void setRefund_type_name(String refund_type_name) {
		this.refund_type_name = refund_type_name;
	}

	/**
	 * toString lists project_invest_type and is_invest last even though they are declared first,
	 * so output starts with project_id. Unset fields print as "null" through string concatenation.
	 */
	@Override
	public String toString() {
		return "InvestListItemModel [project_id=" + project_id
				+ ", project_name=" + project_name + ", rate=" + rate
				+ ", publish_time=" + publish_time + ", project_type="
				+ project_type + ", project_type_note=" + project_type_note
				+ ", min_invest_note=" + min_invest_note + ", interest_note="
				+ interest_note + ", process_up_note=" + process_up_note
				+ ", current=" + current + ", acivity_note=" + acivity_note
				+ ", corner_icon=" + corner_icon + ", refund_type="
				+ refund_type + ", project_way=" + project_way
				+ ", percentage_note=" + percentage_note
				+ ", profit_percentage=" + profit_percentage + ", status="
				+ status + ", can_invest_amount=" + can_invest_amount
				+ ", can_invest_amount_note=" + can_invest_amount_note
				+ ", total_time=" + total_time + ", refund_end_time="
				+ refund_end_time + ", refund_type_name=" + refund_type_name
				+ ", project_invest_type=" + project_invest_type
				+ ", is_invest=" + is_invest + "]";
	}

}
