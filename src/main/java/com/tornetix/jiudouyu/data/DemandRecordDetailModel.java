/*
 * Holds a demand record's detail payload: a total interest string and a list of item entries. Both
 * fields stay null until their setters run. toString prints the list through ArrayList's own
 * toString.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class DemandRecordDetailModel {
	/**
	 * Kept as text, so nothing here parses or rounds the interest.
	 */
	String total_interest;
	
	ArrayList<DemandRecordDetailItemModel> list;

	public String getTotal_interest() {
		return total_interest;
	}

	public void setTotal_interest(String total_interest) {
		this.total_interest = total_interest;
	}

	public ArrayList<DemandRecordDetailItemModel> getList() {
		return list;
	}

	public void setList(ArrayList<DemandRecordDetailItemModel> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "DemandRecordDetailModel [total_interest=" + total_interest
				+ ", list=" + list + "]";
	}

}
