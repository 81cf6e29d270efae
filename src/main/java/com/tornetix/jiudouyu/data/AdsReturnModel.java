package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * Answer of ads_show: the ad entries under items.
 */
public class AdsReturnModel extends AbstratModel {

	ArrayList<AdsModel> items;

	public ArrayList<AdsModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<AdsModel> items) {
		this.items = items;
	}

}
