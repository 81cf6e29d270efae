/*
 * Extends AbstratModel with one items field that carries a DemandRecordDetailModel payload.
 */
package com.tornetix.jiudouyu.data;

public class DemandRecordDetailReturnModel extends AbstratModel {
	DemandRecordDetailModel items;

	public DemandRecordDetailModel getItems() {
		return items;
	}

	public void setItems(DemandRecordDetailModel items) {
		this.items = items;
	}

}
