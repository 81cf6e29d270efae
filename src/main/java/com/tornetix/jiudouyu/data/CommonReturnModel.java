package com.tornetix.jiudouyu.data;

/**
 * Gateway answer whose items is a single text value (a profit, an amount, an id or a phone
 * number); parsed with Gson by JsonParseUtil.getStringFromWebService.
 */
public class CommonReturnModel extends AbstratModel {

	String items;

	public String getItems() {
		return items;
	}

	public void setItems(String items) {
		this.items = items;
	}

	@Override
	public String toString() {
		return "CommonReturnModel [status=" + status + ", msg=" + msg + ", items=" + items + "]";
	}

}
