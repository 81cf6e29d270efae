/*
 * Wraps a list of RateBonusItemModel entries under items, next to what AbstratModel supplies;
 * getItems hands back the very list that was set.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class RateBonusReturnModel extends AbstratModel {

	ArrayList<RateBonusItemModel> items;

	public ArrayList<RateBonusItemModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<RateBonusItemModel> items) {
		this.items = items;
	}
	
	
	
}
