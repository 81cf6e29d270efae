package com.tornetix.jiudouyu.data;

/**
 * Answer of the expected-profit request on the invest amount screen: a CashModel under items.
 */
public class BackCashModel extends AbstratModel {

	CashModel items;

	public CashModel getItems() {
		return items;
	}

	public void setItems(CashModel items) {
		this.items = items;
	}

}
