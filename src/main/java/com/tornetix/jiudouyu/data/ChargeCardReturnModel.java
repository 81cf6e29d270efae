/*
 * Extends AbstratModel with a minimum amount and its note, a user name and a list of
 * ChargeCardModel entries.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class ChargeCardReturnModel extends AbstratModel 
{
	/**
	 * min_money is text. Nothing here checks that it is numeric or that min_money_note matches it.
	 */
	String min_money;
	String min_money_note;
	String user_name;
	ArrayList<ChargeCardModel> items;
	
	
	public String getMin_money_note() {
		return min_money_note;
	}
	public void setMin_money_note(String min_money_note) {
		this.min_money_note = min_money_note;
	}
	public String getUser_name() {
		return user_name;
	}
	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}
	public String getMin_money() {
		return min_money;
	}
	public void setMin_money(String min_money) {
		this.min_money = min_money;
	}
	public ArrayList<ChargeCardModel> getItems() {
		return items;
	}
	/**
	 * Stores the given list reference, so edits made to that list afterwards are visible through
	 * getItems.
	 */
	public void setItems(ArrayList<ChargeCardModel> items) {
		this.items = items;
	}
	
}
