/*
 * Wraps a list of RefundPlanModel entries under items, next to what AbstratModel supplies; items
 * stays null until set.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class RefundPlanReturnModel extends AbstratModel{

	ArrayList<RefundPlanModel> items;

	public ArrayList<RefundPlanModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<RefundPlanModel> items) {
		this.items = items;
	}
	
	
}
