/*
 * Extends AbstratModel with an items field holding one DemandInvestModel, which is stored by
 * reference.
 */
package com.tornetix.jiudouyu.data;

public class DemandInvestReturnModel extends AbstratModel
{

	DemandInvestModel items;

	public DemandInvestModel getItems() {
		return items;
	}

	public void setItems(DemandInvestModel items) {
		this.items = items;
	}
	
	
}
