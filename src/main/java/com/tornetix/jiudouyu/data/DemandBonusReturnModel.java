/*
 * Extends AbstratModel with items, a list of DemandBonusItemModel that may be null or empty. The
 * list reference is stored as given.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class DemandBonusReturnModel extends AbstratModel
{
	ArrayList<DemandBonusItemModel> items;

	public ArrayList<DemandBonusItemModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<DemandBonusItemModel> items) {
		this.items = items;
	}
}
