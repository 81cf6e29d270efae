/*
 * Extends AbstratModel with an items field carrying one DemandInvestRecordModel, which is stored
 * and returned by reference.
 */
package com.tornetix.jiudouyu.data;

public class DemandInvestRecordReturnModel extends AbstratModel 
{

	DemandInvestRecordModel items;

	public DemandInvestRecordModel getItems() {
		return items;
	}

	public void setItems(DemandInvestRecordModel items) {
		this.items = items;
	}
	
}
