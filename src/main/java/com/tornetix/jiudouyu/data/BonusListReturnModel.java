/*
 * Extends AbstratModel with an items field holding one BonustListModel, which is passed through
 * unchanged.
 */
package com.tornetix.jiudouyu.data;

public class BonusListReturnModel extends AbstratModel
{
	BonustListModel items;

	public BonustListModel getItems() {
		return items;
	}

	public void setItems(BonustListModel items) {
		this.items = items;
	}
	
}
