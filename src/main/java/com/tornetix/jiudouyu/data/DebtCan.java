package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * Group of assignable debts in user_credit_assign: total count as text and the entries;
 * a first entry with __EMPTY = "__EMPTY" stands for an empty group.
 */
public class DebtCan {

	String total;
	ArrayList<DebtCanItem> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<DebtCanItem> getList() {
		return list;
	}

	public void setList(ArrayList<DebtCanItem> list) {
		this.list = list;
	}

}
