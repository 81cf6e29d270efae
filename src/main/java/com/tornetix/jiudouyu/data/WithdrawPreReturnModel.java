/*
 * Wraps one WithdrawPreModel under items, next to what AbstratModel supplies; items stays null
 * until set.
 */
package com.tornetix.jiudouyu.data;

/**
 * 提现前
 *
 */
public class WithdrawPreReturnModel extends AbstratModel{

	WithdrawPreModel items;

	public WithdrawPreModel getItems() {
		return items;
	}

	public void setItems(WithdrawPreModel items) {
		this.items = items;
	}
	
	
	
}
