/*
 * Adds a JSXRecordModel payload, items, to the fields inherited from AbstratModel.
 */
package com.tornetix.jiudouyu.data;

public class JSXRecordReturnModel extends AbstratModel {
	JSXRecordModel items;

	public JSXRecordModel getItems() {
		return items;
	}

	public void setItems(JSXRecordModel items) {
		this.items = items;
	}

}
