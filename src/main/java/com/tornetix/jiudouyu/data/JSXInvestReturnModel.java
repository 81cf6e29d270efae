/*
 * Adds one JSXInvestBackModel payload, items, to the fields inherited from AbstratModel.
 */
package com.tornetix.jiudouyu.data;

public class JSXInvestReturnModel extends AbstratModel {
	JSXInvestBackModel items;

	public JSXInvestBackModel getItems() {
		return items;
	}

	public void setItems(JSXInvestBackModel items) {
		this.items = items;
	}
	
}
