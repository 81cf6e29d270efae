/*
 * Extends AbstratModel with an items field carrying one BalanceModel, which is stored by
 * reference.
 */
package com.tornetix.jiudouyu.data;

public class BalanceReturnModel extends AbstratModel
{
	BalanceModel items;

	public BalanceModel getItems() {
		return items;
	}

	public void setItems(BalanceModel items) {
		this.items = items;
	}

	
	
}
