/*
 * Carries one investment project's data as plain strings, plus one nested AdsModel in activity.
 * Every field starts null. A field changes only through its setter, or by direct access from
 * classes in the same package, since the fields have no access modifier. Amounts, rates, times and
 * percentages are stored as text, so any arithmetic or comparison needs the caller to parse them
 * and to cope with null or non-numeric values. The class implements Serializable, and its fields
 * hold no links to each other: nothing here derives one value from another or checks them for
 * consistency.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class JSXProjectModel implements Serializable {
	/**
	 * A fixed serialVersionUID keeps Java serialization stable. If it changes, instances
	 * serialized under the old value fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -514950012465294917L;

	String month_period;

	public String getMonth_period() {
		return month_period;
	}

	public void setMonth_period(String month_period) {
		this.month_period = month_period;
	}

	String project_name_2;

	public String getProject_name_2() {
		return project_name_2;
	}

	public void setProject_name_2(String project_name_2) {
		this.project_name_2 = project_name_2;
	}

	String invest_cash;

	public String getInvest_cash() {
		return invest_cash;
	}

	public void setInvest_cash(String invest_cash) {
		this.invest_cash = invest_cash;
	}

	String finance_page;

	public String getFinance_page() {
		return finance_page;
	}

	public void setFinance_page(String finance_page) {
		this.finance_page = finance_page;
	}

	String total_invest_amount;

	public String getTotal_invest_amount() {
		return total_invest_amount;
	}

	public void setTotal_invest_amount(String total_invest_amount) {
		this.total_invest_amount = total_invest_amount;
	}

	/**
	 * This is the only non-string field. Serializing a JSXProjectModel throws
	 * NotSerializableException if activity holds an AdsModel that does not implement Serializable;
	 * a null activity serializes without trouble.
	 */
	AdsModel activity;

	public AdsModel getActivity() {
		return activity;
	}

	public void setActivity(AdsModel activity) {
		this.activity = activity;
	}

	/**
	 * The getter for default_title, getDefault_title, sits further down, not beside the field. Two
	 * setters with different spellings both assign this field.
	 */
	String default_title;

	public void setDefault_title(String default_title) {
		this.default_title = default_title;
	}

	String left_day;

	public String getLeft_day() {
		return left_day;
	}

	public void setLeft_day(String left_day) {
		this.left_day = left_day;
	}

	String refund_type_text;

	public String getRefund_type_text() {
		return refund_type_text;
	}

	public void setRefund_type_text(String refund_type_text) {
		this.refund_type_text = refund_type_text;
	}

	String project_name;

	public String getProject_name() {
		return project_name;
	}

	public void setProject_name(String project_name) {
		this.project_name = project_name;
	}

	/**
	 * rate, profit_percentage, discount_rate, latest_interest_rate and percentage_float_one are
	 * separate strings. Setting one never updates the others, so whoever builds the object must
	 * fill each of them.
	 */
	String rate;

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	/**
	 * process is kept as text. Turning it into a number, and handling null or a non-numeric value,
	 * is up to the code that reads it.
	 */
	String process;

	public String getProcess() {
		return process;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	String button_down_note;

	public String getButton_down_note() {
		return button_down_note;
	}

	public void setButton_down_note(String button_down_note) {
		this.button_down_note = button_down_note;
	}

	String process_up_note;

	public String getProcess_up_note() {
		return process_up_note;
	}

	public void setProcess_up_note(String process_up_note) {
		this.process_up_note = process_up_note;
	}

	String invest_user;

	public String getInvest_user() {
		return invest_user;
	}

	public void setInvest_user(String invest_user) {
		this.invest_user = invest_user;
	}

	String total_time_note;

	public String getTotal_time_note() {
		return total_time_note;
	}

	public void setTotal_time_note(String total_time_note) {
		this.total_time_note = total_time_note;
	}

	String total_time;

	public String getTotal_time() {
		return total_time;
	}

	public void setTotal_time(String total_time) {
		this.total_time = total_time;
	}

	String profit_percentage;

	public String getProfit_percentage() {
		return profit_percentage;
	}

	/**
	 * The parameter is spelled profit_percentge, but it is assigned to profit_percentage, so this
	 * setter writes the field that getProfit_percentage returns.
	 */
	public void setProfit_percentage(String profit_percentge) {
		this.profit_percentage = profit_percentge;
	}

	/**
	 * project_id, orig_project_id and id are three independent identifiers. The class never copies
	 * one into another, so code that needs a specific one must read that getter.
	 */
	String project_id;

	public String getProject_id() {
		return project_id;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	/**
	 * Some values come paired with a note: can_invest_amount with can_invest_amount_note,
	 * min_invest with min_invest_note, and invest_user with invest_user_note. Each pair is stored
	 * separately, so updating the value leaves its note unchanged.
	 */
	String can_invest_amount;

	public String getCan_invest_amount() {
		return can_invest_amount;
	}

	public void setCan_invest_amount(String can_invest_amount) {
		this.can_invest_amount = can_invest_amount;
	}

	String interest_note;

	public String getInterest_note() {
		return interest_note;
	}

	public void setInterest_note(String interest_note) {
		this.interest_note = interest_note;
	}

	String min_invest_note;

	public String getMin_invest_note() {
		return min_invest_note;
	}

	public void setMin_invest_note(String min_invest_note) {
		this.min_invest_note = min_invest_note;
	}

	String refund_type_name;

	public String getRefund_type_name() {
		return refund_type_name;
	}

	public void setRefund_type_name(String refund_type_name) {
		this.refund_type_name = refund_type_name;
	}

	String safe;

	public String getSafe() {
		return safe;
	}

	public void setSafe(String safe) {
		this.safe = safe;
	}

	String detail;

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	String can_invest_amount_note;

	public String getCan_invest_amount_note() {
		return can_invest_amount_note;
	}

	public void setCan_invest_amount_note(String can_invest_amount_note) {
		this.can_invest_amount_note = can_invest_amount_note;
	}

	String orig_project_id;

	public String getOrig_project_id() {
		return orig_project_id;
	}

	public void setOrig_project_id(String orig_project_id) {
		this.orig_project_id = orig_project_id;
	}

	String people_note;

	public String getPeople_note() {
		return people_note;
	}

	public void setPeople_note(String people_note) {
		this.people_note = people_note;
	}

	String invest_user_note;

	public String getInvest_user_note() {
		return invest_user_note;
	}

	public void setInvest_user_note(String invest_user_note) {
		this.invest_user_note = invest_user_note;
	}

	String invest_note;

	public String getInvest_note() {
		return invest_note;
	}

	public void setInvest_note(String invest_note) {
		this.invest_note = invest_note;
	}

	String discount_rate;

	public String getDiscount_rate() {
		return discount_rate;
	}

	public void setDiscount_rate(String discount_rate) {
		this.discount_rate = discount_rate;
	}

	String min_invest;

	public String getMin_invest() {
		return min_invest;
	}

	public void setMin_invest(String min_invest) {
		this.min_invest = min_invest;
	}

	String project_way;

	public String getProject_way() {
		return project_way;
	}

	public void setProject_way(String project_way) {
		this.project_way = project_way;
	}

	String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDefault_title() {
		return default_title;
	}

	/**
	 * Writes the same default_title field as setDefault_title, so the later call wins. For
	 * example, setDefault_title("A") followed by setDefualt_title("B") leaves getDefault_title
	 * returning "B".
	 */
	public void setDefualt_title(String default_title) {
		this.default_title = default_title;
	}

	String project_type;

	public String getProject_type() {
		return project_type;
	}

	public void setProject_type(String project_type) {
		this.project_type = project_type;
	}

	String project_type_note;

	public String getProject_type_note() {
		return project_type_note;
	}

	public void setProject_type_note(String project_type_note) {
		this.project_type_note = project_type_note;
	}

	String latest_interest_rate;

	public String getLatest_interest_rate() {
		return latest_interest_rate;
	}

	public void setLatest_interest_rate(String latest_interest_rate) {
		this.latest_interest_rate = latest_interest_rate;
	}

	String publish_time;

	public String getPublish_time() {
		return publish_time;
	}

	public void setPublish_time(String publish_time) {
		this.publish_time = publish_time;
	}

	String project_invest_type;

	public String getProject_invest_type() {
		return project_invest_type;
	}

	public void setProject_invest_type(String project_invest_type) {
		this.project_invest_type = project_invest_type;
	}

	String refund_type;

	public String getRefund_type() {
		return refund_type;
	}

	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}

	String note;

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	/**
	 * invest_time, format_invest_time and invest_time_unit are three unrelated strings.
	 * format_invest_time is not computed from invest_time, so a caller that changes the time must
	 * set each of these it relies on.
	 */
	String invest_time;

	public String getInvest_time() {
		return invest_time;
	}

	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}

	String format_invest_time;

	public String getFormat_invest_time() {
		return format_invest_time;
	}

	public void setFormat_invest_time(String format_invest_time) {
		this.format_invest_time = format_invest_time;
	}

	String invest_time_unit;

	public String getInvest_time_unit() {
		return invest_time_unit;
	}

	public void setInvest_time_unit(String invest_time_unit) {
		this.invest_time_unit = invest_time_unit;
	}

	String percentage_float_one;

	public String getPercentage_float_one() {
		return percentage_float_one;
	}

	public void setPercentage_float_one(String percentage_float_one) {
		this.percentage_float_one = percentage_float_one;
	}

	/**
	 * acivity_note and acivity_url use this spelling in both the field and accessor names. They
	 * sit beside the activity object but are set independently of it.
	 */
	String acivity_note;

	public String getAcivity_note() {
		return acivity_note;
	}

	public void setAcivity_note(String acivity_note) {
		this.acivity_note = acivity_note;
	}

	String acivity_url;

	public String getAcivity_url() {
		return acivity_url;
	}

	public void setAcivity_url(String acivity_url) {
		this.acivity_url = acivity_url;
	}
}
