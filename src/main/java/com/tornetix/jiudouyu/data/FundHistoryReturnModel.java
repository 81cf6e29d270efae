/*
 * Extends AbstratModel with one items field that carries a FundHistoryModel.
 */
package com.tornetix.jiudouyu.data;

public class FundHistoryReturnModel extends AbstratModel {
	FundHistoryModel items;

	public FundHistoryModel getItems() {
		return items;
	}

	public void setItems(FundHistoryModel items) {
		this.items = items;
	}

}
