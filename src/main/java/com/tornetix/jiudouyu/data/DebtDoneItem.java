/*
 * Describes one item through nine private String fields, including one named __EMPTY. Each getter
 * and setter pair only reads and writes its own field, so the order of calls does not matter.
 * Nothing is computed or validated, and null is accepted everywhere.
 */
package com.tornetix.jiudouyu.data;

public class DebtDoneItem 
{
	private String id;
	private String full_scale_time;
	private String title;
	private String assigned_principal;
	/**
	 * discount_rate, handling_fee and final_profit are independent text values. Nothing here
	 * derives final_profit from the other two, so changing one leaves the others as they were.
	 */
	private String discount_rate;
	private String handling_fee;
	private String final_profit;
	private String create_time;
	private String __EMPTY;
	
	

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setAssigned_principal(String assigned_principal) {
		this.assigned_principal = assigned_principal;
	}

	public String getAssigned_principal() {
		return assigned_principal;
	}

	public void setDiscount_rate(String discount_rate) {
		this.discount_rate = discount_rate;
	}

	public String getDiscount_rate() {
		return discount_rate;
	}

	public void setHandling_fee(String handling_fee) {
		this.handling_fee = handling_fee;
	}

	public String getHandling_fee() {
		return handling_fee;
	}

	public void setFinal_profit(String final_profit) {
		this.final_profit = final_profit;
	}

	public String getFinal_profit() {
		return final_profit;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setFull_scale_time(String full_scale_time) {
		this.full_scale_time = full_scale_time;
	}

	public String getFull_scale_time() {
		return full_scale_time;
	}

	
}
