/*
 * Serializable data holder for one novice activity offer; NoviceActivitiesDialog's adapter reads
 * it to fill a row. All seven fields are strings, with plain getters and setters and no
 * validation.
 */
package com.tornetix.jiudouyu.view;

import java.io.Serializable;

/**
 * The dialog's adapter shows only name, cash_rate, type_string and bonus_title; id, bonus_type and
 * type_bonus are carried but not displayed there.
 */
public class NoviceActivitiesModel implements Serializable {
	private String id;
	private String name;
	/**
	 * Passed straight to setText, so any formatting must already be in the string.
	 */
	private String cash_rate;
	private String bonus_type;
	private String type_string;
	private String bonus_title;
	private String type_bonus;
	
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
	public String getCash_rate() {
		return cash_rate;
	}
	public void setCash_rate(String cash_rate) {
		this.cash_rate = cash_rate;
	}
	public String getBonus_type() {
		return bonus_type;
	}
	public void setBonus_type(String bonus_type) {
		this.bonus_type = bonus_type;
	}
	public String getType_string() {
		return type_string;
	}
	public void setType_string(String type_string) {
		this.type_string = type_string;
	}
	public String getBonus_title() {
		return bonus_title;
	}
	public void setBonus_title(String bonus_title) {
		this.bonus_title = bonus_title;
	}
	public String getType_bonus() {
		return type_bonus;
	}
	public void setType_bonus(String type_bonus) {
		this.type_bonus = type_bonus;
	}
	
	
}
