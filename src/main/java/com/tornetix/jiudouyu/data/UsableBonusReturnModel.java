/*
 * Wraps a UsableBonusListModel under items, next to what AbstratModel supplies; items is null
 * until set.
 */
package com.tornetix.jiudouyu.data;

/**
 *获取是用奖金顶层数据
 *
 */
public class UsableBonusReturnModel extends AbstratModel {

	UsableBonusListModel items;

	public UsableBonusListModel getItems() {
		return items;
	}

	public void setItems(UsableBonusListModel items) {
		this.items = items;
	}

	
}
