/*
 * Extends AbstratModel with one items field that carries an InvestListItemModels payload.
 */
package com.tornetix.jiudouyu.data;

public class InvestListReturnModel extends AbstratModel {
	
	InvestListItemModels items;

	public InvestListItemModels getItems() {
		return items;
	}

	public void setItems(InvestListItemModels items) {
		this.items = items;
	}

}
