package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * Group of assigned debts in user_credit_assign: total count as text and the entries;
 * a first entry with __EMPTY = "__EMPTY" stands for an empty group.
 */
public class DebtDone {

	String total;
	ArrayList<DebtDoneItem> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<DebtDoneItem> getList() {
		return list;
	}

	public void setList(ArrayList<DebtDoneItem> list) {
		this.list = list;
	}

}
