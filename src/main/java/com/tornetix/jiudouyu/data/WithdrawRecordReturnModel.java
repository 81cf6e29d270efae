/*
 * Wraps a WithdrawReturnModel under items, on top of AbstratModel.
 */
package com.tornetix.jiudouyu.data;

public class WithdrawRecordReturnModel extends AbstratModel{
	WithdrawReturnModel items;

	public WithdrawReturnModel getItems() {
		return items;
	}

	public void setItems(WithdrawReturnModel items) {
		this.items = items;
	}
	
	

}
