package com.tornetix.jiudouyu.data;

/**
 * Answer of current_invest_out: the demand holding and today's transfer-out limit under items.
 */
public class CurrentBanlanceReturnModel extends AbstratModel {

	CurrentBalanceModel items;

	public CurrentBalanceModel getItems() {
		return items;
	}

	public void setItems(CurrentBalanceModel items) {
		this.items = items;
	}

}
