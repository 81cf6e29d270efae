/*
 * Extends AbstratModel with an items field carrying one ChargeOrderModel, which is stored by
 * reference.
 */
package com.tornetix.jiudouyu.data;

public class ChargeReturnModel extends AbstratModel
{

	ChargeOrderModel items;

	public ChargeOrderModel getItems() {
		return items;
	}

	public void setItems(ChargeOrderModel items) {
		this.items = items;
	}
	
}
