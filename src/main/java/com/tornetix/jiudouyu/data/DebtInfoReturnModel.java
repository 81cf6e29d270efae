/*
 * Extends AbstratModel with an items field carrying one DebtInfo, which is stored by reference.
 */
package com.tornetix.jiudouyu.data;

public class DebtInfoReturnModel extends AbstratModel 
{
	DebtInfo items;
	
	
	public DebtInfo getItems() {
		return items;
	}
	public void setItems(DebtInfo items) {
		this.items = items;
	}
	
	
}
