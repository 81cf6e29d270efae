/*
 * Wraps a WithDrawSuccessModel under items, extending AbstratModel like the other reply wrappers.
 */
package com.tornetix.jiudouyu.data;

public class WithdrawSuccessReturnModel extends AbstratModel{
	WithDrawSuccessModel items;

	public WithDrawSuccessModel getItems() {
		return items;
	}

	public void setItems(WithDrawSuccessModel items) {
		this.items = items;
	}
	

}
