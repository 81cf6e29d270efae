/*
 * Holds a total, an is_use_bonus flag, an info text and a list of DemandBonusModel entries. total
 * is stored separately, so nothing here keeps it equal to the list's size or sum. is_use_bonus is
 * text, not a boolean.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class DemandBonusItemModel 
{
	String total;
	String is_use_bonus;
	String use_bonus_info;
	ArrayList<DemandBonusModel> bonus;
	
	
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
	public ArrayList<DemandBonusModel> getBonus() {
		return bonus;
	}
	/**
	 * Keeps the caller's list itself, so later changes to that list appear through getBonus.
	 */
	public void setBonus(ArrayList<DemandBonusModel> bonus) {
		this.bonus = bonus;
	}
	
	
}
