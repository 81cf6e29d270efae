/*
 * Pairs the list of usable bonuses with a count kept as text, as in the sample where count is "3".
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * 可使用的奖金列表
 *
 */
public class UsableBonusListModel {

	/**
	 *      "list": [],
            "count": "3"
	 */
	ArrayList<UsableBonusModel> list;
	/**
	 * count is stored apart from list and is not taken from list.size(), so the two can differ.
	 */
	String count;
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	public ArrayList<UsableBonusModel> getList() {
		return list;
	}
	public void setList(ArrayList<UsableBonusModel> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		return "UsableBonusListModel [list=" + list + ", count=" + count + "]";
	}
	
	
}
