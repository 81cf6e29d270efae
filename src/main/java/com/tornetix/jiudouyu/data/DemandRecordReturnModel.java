/*
 * Extends AbstratModel with one items field that holds a DemandRecordModel.
 */
package com.tornetix.jiudouyu.data;

public class DemandRecordReturnModel extends AbstratModel {
	DemandRecordModel items;

	public DemandRecordModel getItems() {
		return items;
	}

	public void setItems(DemandRecordModel items) {
		this.items = items;
	}

}
