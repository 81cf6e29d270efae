package com.tornetix.jiudouyu.data;

/**
 * A debt being assigned: id, project title, principal on offer, discount rate, days left,
 * creation time, and __EMPTY ("__EMPTY" marks the placeholder of an empty group).
 */
public class DebtDoingItem {

	String id;
	String title;
	String assign_principal;
	String discount_rate;
	String left_day;
	String create_time;
	String __EMPTY;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAssign_principal() {
		return assign_principal;
	}

	public void setAssign_principal(String assign_principal) {
		this.assign_principal = assign_principal;
	}

	public String getDiscount_rate() {
		return discount_rate;
	}

	public void setDiscount_rate(String discount_rate) {
		this.discount_rate = discount_rate;
	}

	public String getLeft_day() {
		return left_day;
	}

	public void setLeft_day(String left_day) {
		this.left_day = left_day;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

}
