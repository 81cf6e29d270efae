/*
 * Adds a list of MessageReturnModel entries, items, to the fields inherited from AbstratModel. The
 * list is null until set.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class MessageReturnsModel extends AbstratModel{
	ArrayList<MessageReturnModel> items;

	public ArrayList<MessageReturnModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<MessageReturnModel> items) {
		this.items = items;
	}
}
