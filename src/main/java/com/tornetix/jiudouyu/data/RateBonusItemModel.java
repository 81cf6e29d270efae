/*
 * Holds one rate-bonus entry: a total as text, an is_use_bonus flag with its explanation, and a
 * list of RateBonusModel items. Fields are package-visible and are set and read through simple
 * accessors, and toString prints all four.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class RateBonusItemModel {

	
	/**
	 *     "total": "1400.00",
            "is_use_bonus": "1",
            "use_bonus_info": "使用加息券次数过多，取消",
            "bonus": []
	 */
	String total;
	/**
	 * 1倍乘
	 * 0倍乘取消
	 */
	String is_use_bonus;
	/**
	 * 倍乘说明
	 */
	String use_bonus_info;
	/**
	 * May be empty, as in the sample where bonus is [], and stays null if never set, so check it
	 * before iterating.
	 */
	ArrayList<RateBonusModel> bonus;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getIs_use_bonus() {
		return is_use_bonus;
	}
	public void setIs_use_bonus(String is_use_bonus) {
		this.is_use_bonus = is_use_bonus;
	}
	public String getUse_bonus_info() {
		return use_bonus_info;
	}
	public void setUse_bonus_info(String use_bonus_info) {
		this.use_bonus_info = use_bonus_info;
	}
	public ArrayList<RateBonusModel> getBonus() {
		return bonus;
	}
	public void setBonus(ArrayList<RateBonusModel> bonus) {
		this.bonus = bonus;
	}
	@Override
	public String toString() {
		return "RateBonusItemModel [total=" + total + ", is_use_bonus="
				+ is_use_bonus + ", use_bonus_info=" + use_bonus_info
				+ ", bonus=" + bonus + "]";
	}
	
	
}
