/*
 * Extends AbstratModel with an items field carrying one DemandRateInvestModel, which is stored and
 * returned by reference.
 */
package com.tornetix.jiudouyu.data;

public class DemandRateInvestReturnModel extends AbstratModel 
{
	DemandRateInvestModel items;

	public DemandRateInvestModel getItems() {
		return items;
	}

	public void setItems(DemandRateInvestModel items) {
		this.items = items;
	}
	
}
