/*
 * Describes one entry in a recommended-project list, with every value held as a string. These
 * include the id, rate and added rate, repayment type and its name, the invest/repay/transfer
 * state, and the type and corner icon codes. Amounts, progress values and display notes are held
 * the same way. It implements Serializable with a fixed serialVersionUID, so instances can go
 * through Java serialization. Each of its fields has its own getter and setter, and none of them
 * checks or converts a value.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * 推荐标的列表项信息
 *
 */
public class RecommondProjectModel implements Serializable{
	/**
	 * project_type_note":"新手标",
            "min_invest_note":"100元起投",
            "interest_note":"年化利率",
            "button_bottom_note":"新手限投1次",
            "process_up_note":"进度",
	 */
	private static final long serialVersionUID = 1461181580587482753L;
	/**
	 * 标的id
	 */
	String project_id;
	
	/**
	 * 标的利率
	 */
	String rate;
	/**
	 * 标的加息
	 */
	String profit_percentage;
	/**
	 * No values are documented for this field in this class; it is stored and returned exactly as
	 * received.
	 */
	String is_invest;
	/**
	 * 回款方式
	 */
	String refund_type;
	/**
	 * 投资/还款/转让字段
	 */
	String project_way;
	/**
	 * 历史年化收益，不做逻辑用。
	 */
	String percentage_note;
	/**
	 * 标的类型
	 */
	String project_type;
	/**
	 * 标的时间
	 */
	String publish_time;
	/**
	 * 可投资金额
	 */
	String can_invest_amount;
	/**
	 * 可投资金额说明
	 */
	String can_invest_amount_note;
	/**
	 * 标的进度
	 */
	String process;
	/**
	 * 列表标类型显示
	 */
	String project_type_note;
	/**
	 * 最小投资注解
	 */
	String min_invest_note;
	/**
	 * 年化利率注解
	 */
	String interest_note;
	/**
	 * 按钮下注解
	 */
	String button_bottom_note;
	
	/**
	 * 进度注解
	 */
	String process_up_note;

	/**
	 * 当前进度值
	 */
	String current;
	
	/**
	 * 标的总时间
	 */
	String total_time;
	
	/**
	 * 回款方式名称
	 */
	String refund_type_name;
	
	/**
	 * 标的角标icon
	 * 0-普通标
	 * 1-新手标
	 * 2-新手专享标
	 * 3-VIP标
	 * 4-VIP专享
	 * 5-休闲标
	 */
	String corner_icon;
	
	/**
	 * 投资情况
	 */
	String invest_user;
	/**
	 * Like is_invest, this carries no documented codes here and is passed through unchanged.
	 */
	String project_invest_type;
	
	/**
	 * total_time and current are independent strings; nothing here relates them, so any ratio a
	 * caller forms from them needs both parsed first.
	 */
	public String getTotal_time() {
		return total_time;
	}

	public void setTotal_time(String total_time) {
		this.total_time = total_time;
	}

	public String getProject_invest_type() {
		return project_invest_type;
	}

	public void setProject_invest_type(String project_invest_type) {
		this.project_invest_type = project_invest_type;
	}

	public String getIs_invest() {
		return is_invest;
	}

	public void setIs_invest(String is_invest) {
		this.is_invest = is_invest;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getProfit_percentage() {
		return profit_percentage;
	}

	public void setProfit_percentage(String profit_percentage) {
		this.profit_percentage = profit_percentage;
	}

	public String getProcess_up_note() {
		return process_up_note;
	}

	public void setProcess_up_note(String process_up_note) {
		this.process_up_note = process_up_note;
	}

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	/**
	 * 回款方式
	 *  1按月付息，到期还本 
	 *   5等额本息
	 *   10一次性还本付息
	 */
	
	public String getRefund_type() {
		// Compare against the codes above as text, e.g. "5".equals(getRefund_type()) for equal
		// installments; an int 5 never equals this String field.
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	
	/**
	 * 投资标志
	 *   0不可投资显示灰色
	 *   1为可投资的2种标
	 *   6可投资并通知高亮
	 */
	public String getProject_way() {
		// Codes other than 0, 1 and 6, or null, carry no meaning in this class, so a caller's
		// switch on this value needs its own default branch.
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

	public String getProject_type() {
		return project_type;
	}

	public void setProject_type(String project_type) {
		this.project_type = project_type;
	}

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	/**
	 * The investable amount is text, and can_invest_amount_note holds its display wording
	 * separately; changing one does not update the other.
	 */
	public String getCan_invest_amount() {
		return can_invest_amount;
	}

	public void setCan_invest_amount(String can_invest_amount) {
		this.can_invest_amount = can_invest_amount;
	}

	public String getCan_invest_amount_note() {
		return can_invest_amount_note;
	}

	public void setCan_invest_amount_note(String can_invest_amount_note) {
		this.can_invest_amount_note = can_invest_amount_note;
	}

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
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

	public String getButton_bottom_note() {
		return button_bottom_note;
	}

	public void setButton_bottom_note(String button_bottom_note) {
		this.button_bottom_note = button_bottom_note;
	}

	
	public String getCurrent() {
		return current;
	}

	public void setCurrent(String current) {
		this.current = current;
	}

	public String getRefund_type_name() {
		return refund_type_name;
	}

	public void setRefund_type_name(String refund_type_name) {
		this.refund_type_name = refund_type_name;
	}

	/**
	 * Returned as the raw code string listed on the field, e.g. "1" for a newcomer project;
	 * turning the code into an icon is left to the caller.
	 */
	public String getCorner_icon() {
		return corner_icon;
	}

	public void setCorner_icon(String corner_icon) {
		this.corner_icon = corner_icon;
	}

	public String getInvest_user() {
		return invest_user;
	}

	public void setInvest_user(String invest_user) {
		this.invest_user = invest_user;
	}

	@Override
	public String toString() {
		// rate, profit_percentage, is_invest, total_time and project_invest_type are not part of
		// this text, so log output will not show them.
		return "RecommondProjectModel [project_id=" + project_id
				+ ", refund_type=" + refund_type + ", project_way="
				+ project_way + ", percentage_note=" + percentage_note
				+ ", project_type=" + project_type + ", publish_time="
				+ publish_time + ", can_invest_amount=" + can_invest_amount
				+ ", can_invest_amount_note=" + can_invest_amount_note
				+ ", process=" + process + ", project_type_note="
				+ project_type_note + ", min_invest_note=" + min_invest_note
				+ ", interest_note=" + interest_note + ", button_bottom_note="
				+ button_bottom_note + ", process_up_note=" + process_up_note
				+ ", current=" + current + ", refund_type_name="
				+ refund_type_name + ", corner_icon=" + corner_icon
				+ ", invest_user=" + invest_user + "]";
	}

	
	
}
