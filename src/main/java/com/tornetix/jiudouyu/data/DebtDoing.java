package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * Group of being assigned debts in user_credit_assign: total count as text and the entries;
 * a first entry with __EMPTY = "__EMPTY" stands for an empty group.
 */
public class DebtDoing {

	String total;
	ArrayList<DebtDoingItem> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<DebtDoingItem> getList() {
		return list;
	}

	public void setList(ArrayList<DebtDoingItem> list) {
		this.list = list;
	}

}
