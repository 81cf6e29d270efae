/*
 * Carries the values of one bonus as fourteen package-private Strings, each with a getter and
 * setter that only read and write that field. Values are kept exactly as set, including null, with
 * no parsing or range check. toString joins all fourteen fields into one bracketed line.
 */
package com.tornetix.jiudouyu.data;

public class BonusModel 
{
	/**
	 * Two identifiers are kept, id and user_bonus_id. Nothing here links or compares them.
	 */
	String id;
	String name;
	String nameTile;
	String childName;
	/**
	 * cash, rate and min are text, so a caller that does arithmetic must parse them and handle
	 * null or non-numeric values itself.
	 */
	String cash;
	String rate;
	/**
	 * bonus_type and type_bonus are separate fields. Setting one leaves the other untouched.
	 */
	String bonus_type;
	String min;
	/**
	 * end_time and used_time are stored as given, with no date format enforced.
	 */
	String end_time;
	String using_range;
	String used_time;
	String user_bonus_id;
	String use_type_description;
	String type_bonus;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNameTile() {
		return nameTile;
	}
	public void setNameTile(String nameTile) {
		this.nameTile = nameTile;
	}
	public String getChildName() {
		return childName;
	}
	public void setChildName(String childName) {
		this.childName = childName;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getBonus_type() {
		return bonus_type;
	}
	public void setBonus_type(String bonus_type) {
		this.bonus_type = bonus_type;
	}
	public String getMin() {
		return min;
	}
	public void setMin(String min) {
		this.min = min;
	}
	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	public String getUsing_range() {
		return using_range;
	}
	public void setUsing_range(String using_range) {
		this.using_range = using_range;
	}
	public String getUsed_time() {
		return used_time;
	}
	public void setUsed_time(String used_time) {
		this.used_time = used_time;
	}
	public String getUser_bonus_id() {
		return user_bonus_id;
	}
	public void setUser_bonus_id(String user_bonus_id) {
		this.user_bonus_id = user_bonus_id;
	}
	public String getUse_type_description() {
		return use_type_description;
	}
	public void setUse_type_description(String use_type_description) {
		this.use_type_description = use_type_description;
	}
	public String getType_bonus() {
		return type_bonus;
	}
	public void setType_bonus(String type_bonus) {
		this.type_bonus = type_bonus;
	}
	
	/**
	 * Builds the result by string concatenation, so an unset field appears as the word null. For
	 * example, a model with only id set to 7 prints "id=7, name=null" and so on.
	 */
	@Override
	public String toString() {
		return "BonusModel [id=" + id + ", name=" + name + ", nameTile="
				+ nameTile + ", childName=" + childName + ", cash=" + cash
				+ ", rate=" + rate + ", bonus_type=" + bonus_type + ", min="
				+ min + ", end_time=" + end_time + ", using_range="
				+ using_range + ", used_time=" + used_time
				+ ", user_bonus_id=" + user_bonus_id
				+ ", use_type_description=" + use_type_description
				+ ", type_bonus=" + type_bonus + "]";
	}
	
	
}
