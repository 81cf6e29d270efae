/*
 * Describes one item through eight private String fields with plain getters and setters, including
 * one named __EMPTY. No field is derived from another. Because every field is text, a caller that
 * sorts by left_day or totals rest_principal must parse the values itself and cope with null or
 * non-numeric input. Compared as strings, "10" sorts before "9".
 */
package com.tornetix.jiudouyu.data;

public class DebtCanItem
{
	private String id;
	private String title;
	private String refund_type;
	/**
	 * refunded_times is text too, so incrementing it means parsing it, adding, and storing a new
	 * string.
	 */
	private String refunded_times;
	private String rest_principal;
	private String left_day;
	private String project_date;
	private String __EMPTY;
	
	
	public String getId() 
	{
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
	public String getRefund_type() {
		return refund_type;
	}
	public void setRefund_type(String refund_type) {
		this.refund_type = refund_type;
	}
	public String getRefunded_times() {
		return refunded_times;
	}
	public void setRefunded_times(String refunded_times) {
		this.refunded_times = refunded_times;
	}
	public String getRest_principal() {
		return rest_principal;
	}
	public void setRest_principal(String rest_principal) {
		this.rest_principal = rest_principal;
	}
	public String getLeft_day() {
		return left_day;
	}
	public void setLeft_day(String left_day) {
		this.left_day = left_day;
	}
	public String getProject_date() {
		return project_date;
	}
	public void setProject_date(String project_date) {
		this.project_date = project_date;
	}
	public String get__EMPTY() {
		return __EMPTY;
	}
	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

}
