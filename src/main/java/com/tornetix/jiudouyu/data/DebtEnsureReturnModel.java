/*
 * Extends AbstratModel with an items field carrying one DebtEnsureData, which is stored and
 * returned by reference.
 */
package com.tornetix.jiudouyu.data;

public class DebtEnsureReturnModel extends AbstratModel 
{
	DebtEnsureData items;
	
	
	public DebtEnsureData getItems() {
		return items;
	}
	public void setItems(DebtEnsureData items) {
		this.items = items;
	}
	
	
}
