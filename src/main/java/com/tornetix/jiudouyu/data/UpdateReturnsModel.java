/*
 * Wraps a single UpdateReturnModel under items, next to what AbstratModel supplies.
 */
package com.tornetix.jiudouyu.data;

public class UpdateReturnsModel extends AbstratModel {

	UpdateReturnModel items;

	public UpdateReturnModel getItems() {
		return items;
	}

	public void setItems(UpdateReturnModel items) {
		this.items = items;
	}
	
}
