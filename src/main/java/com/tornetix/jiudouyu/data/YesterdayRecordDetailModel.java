/*
 * Groups yesterday's earnings: two text totals, a list of per-project YesterdayRecordItemModel
 * entries and one separate current entry, each with a plain getter and setter and nothing
 * computed.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class YesterdayRecordDetailModel {
	String total;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}

	String total_interest;
	ArrayList<YesterdayRecordItemModel>project_list;
	/**
	 * current is held apart from project_list; nothing here adds it to the list or sums it into
	 * the totals.
	 */
	YesterdayRecordItemModel current;
	public String getTotal_interest() {
		return total_interest;
	}
	public void setTotal_interest(String total_interest) {
		this.total_interest = total_interest;
	}
	public ArrayList<YesterdayRecordItemModel> getProject_list() {
		return project_list;
	}
	public void setProject_list(ArrayList<YesterdayRecordItemModel> project_list) {
		this.project_list = project_list;
	}
	public YesterdayRecordItemModel getCurrent() {
		return current;
	}
	public void setCurrent(YesterdayRecordItemModel current) {
		this.current = current;
	}
	/**
	 * total is not part of the printed string, while total_interest is.
	 */
	@Override
	public String toString() {
		return "YesterdayRecordDetailModel [total_interest=" + total_interest
				+ ", project_list=" + project_list + ", current=" + current
				+ "]";
	}
	
	
	

}
