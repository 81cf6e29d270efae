/*
 * Adds a list of IconModel entries, items, to the fields inherited from AbstratModel. The list is
 * null until set.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class MenuButtonReturnModel extends AbstratModel {
	ArrayList<IconModel> items;

	public ArrayList<IconModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<IconModel> items) {
		this.items = items;
	}

}
