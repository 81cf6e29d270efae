/*
 * Adds a public NewBieAsModel payload, items, to the fields inherited from AbstratModel.
 */
package com.tornetix.jiudouyu.data;

public class NewBieAsReturnModel extends AbstratModel{
	public NewBieAsModel items;

	public NewBieAsModel getItems() {
		return items;
	}
	public void setItems(NewBieAsModel items) {
		this.items = items;
	}
	
	
}
