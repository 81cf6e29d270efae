/*
 * Extends AbstratModel with a private items field that holds a JSXDetailModel.
 */
package com.tornetix.jiudouyu.data;

public class JSXDetailReturnModel extends AbstratModel {
	
	private JSXDetailModel items;

	public JSXDetailModel getItems() {
		return items;
	}

	public void setItems(JSXDetailModel items) {
		this.items = items;
	}
	

}
