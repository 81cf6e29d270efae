/*
 * Adds one JSXInvestRecordDetailModel payload, items, to the fields inherited from AbstratModel.
 * The payload is null until setItems runs.
 */
package com.tornetix.jiudouyu.data;

public class JSXInvestRecordDetailReturnModel extends AbstratModel {
	JSXInvestRecordDetailModel items;

	public JSXInvestRecordDetailModel getItems() {
		return items;
	}

	public void setItems(JSXInvestRecordDetailModel items) {
		this.items = items;
	}
	
	
}
