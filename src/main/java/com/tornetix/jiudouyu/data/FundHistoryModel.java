/*
 * Groups a total string with a list of BalanceDetailModel entries. toString renders the list
 * through ArrayList, which calls each entry's toString in turn.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class FundHistoryModel {
	String total;
	ArrayList<BalanceDetailModel> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public ArrayList<BalanceDetailModel> getList() {
		return list;
	}

	public void setList(ArrayList<BalanceDetailModel> list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "FundHistoryModel [total=" + total + ", list=" + list + "]";
	}

}
