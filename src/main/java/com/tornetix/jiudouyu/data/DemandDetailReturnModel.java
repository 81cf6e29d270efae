/*
 * Extends AbstratModel with an items field carrying one DemandItemDetailModel, which is stored by
 * reference.
 */
package com.tornetix.jiudouyu.data;

public class DemandDetailReturnModel extends AbstratModel 
{
	
	DemandItemDetailModel items;

	public DemandItemDetailModel getItems() {
		return items;
	}

	public void setItems(DemandItemDetailModel items) {
		this.items = items;
	}
}
