/*
 * Wraps a YesterdayRecordDetailModel under items, on top of AbstratModel.
 */
package com.tornetix.jiudouyu.data;

public class YesterdayRecordDetailReturnModel extends AbstratModel{
	YesterdayRecordDetailModel items;

	public YesterdayRecordDetailModel getItems() {
		return items;
	}

	public void setItems(YesterdayRecordDetailModel items) {
		this.items = items;
	}
	

}
