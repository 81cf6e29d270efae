package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * One page of demand product movements: total count as text and the entries.
 */
public class DemandInvestRecordModel {

	String total;
	ArrayList<DemandInvestRecordItemModel> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<DemandInvestRecordItemModel> getList() {
		return list;
	}

	public void setList(ArrayList<DemandInvestRecordItemModel> list) {
		this.list = list;
	}

}
