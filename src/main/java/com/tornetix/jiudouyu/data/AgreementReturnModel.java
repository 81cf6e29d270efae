/*
 * Extends AbstratModel with an items field holding one AgreementModel, which is stored and
 * returned by reference.
 */
package com.tornetix.jiudouyu.data;

public class AgreementReturnModel extends AbstratModel
{
	AgreementModel items;

	public AgreementModel getItems() {
		return items;
	}

	public void setItems(AgreementModel items) {
		this.items = items;
	}

	
}
