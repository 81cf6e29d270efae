/*
 * Extends AbstratModel with an items field carrying one DemandInvestInfoModel, which is stored and
 * returned by reference.
 */
package com.tornetix.jiudouyu.data;

public class DemandInvestInfoReturnModel extends AbstratModel
{
	DemandInvestInfoModel items;

	public DemandInvestInfoModel getItems() {
		return items;
	}

	public void setItems(DemandInvestInfoModel items) {
		this.items = items;
	}
	
	
}
