/*
 * A Serializable holder for one investable item's listing data. Ids, names, amounts, bonus, tag,
 * publish time and credit id are Strings; percent and dateType are ints. Setters store values as
 * given and getters return them, so no field is derived from another.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class InvestItemModel implements Serializable {

	/**
	 * The fixed serialVersionUID keeps serialized instances loadable as long as it is left
	 * unchanged; a new value breaks deserialization of older data.
	 */
	private static final long serialVersionUID = -7060210544600464481L;

	private String projectWay;
	
	private String availableAmt;
	
	private String refundTypeName;
	
	/**
	 * percent is an int, so an unset value reads as 0, the same as a real 0 percent. It also
	 * cannot hold a fraction: 12.5 would have to be stored as 12 or 13 before setPercent.
	 */
	private int percent;

	private String itemId;

	private String itemName;

	/**
	 * dateType is also an int that defaults to 0, while dateLimit next to it is a String. The two
	 * are not checked against each other.
	 */
	private int dateType;

	private String dateLimit;

	private String itemSum;

	private String yearBonus;

	private String itemTag;

	/**
	 * itemeCurrent is text and separate from the int percent; nothing keeps the two consistent.
	 */
	private String itemeCurrent;
	private String projectWayType;
	private String projectType;
	private String publishTime;
	private String creditId;

	public String getCreditId() {
		return creditId;
	}

	public void setCreditId(String creditId) {
		this.creditId = creditId;
	}

	public String getItemTag() {
		return itemTag;
	}

	public void setItemTag(String itemTag) {
		this.itemTag = itemTag;
	}

	public String getProjectWayType() {
		return projectWayType;
	}

	public void setProjectWayType(String projectWayType) {
		this.projectWayType = projectWayType;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public int getDateType() {
		return dateType;
	}

	public void setDateType(int dateType) {
		this.dateType = dateType;
	}

	public String getProjectWay() {
		return projectWay;
	}

	public void setProjectWay(String projectWay) {
		this.projectWay = projectWay;
	}

	public String getAvailableAmt() {
		return availableAmt;
	}

	public void setAvailableAmt(String availableAmt) {
		this.availableAmt = availableAmt;
	}

	public String getRefundTypeName() {
		return refundTypeName;
	}

	public void setRefundTypeName(String refundTypeName) {
		this.refundTypeName = refundTypeName;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public String getItemId() {
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public String getDateLimit() {
		return dateLimit;
	}

	public void setDateLimit(String dateLimit) {
		this.dateLimit = dateLimit;
	}

	public String getItemName() {
		return itemName;
	}

	public void setItemName(String itemName) {
		this.itemName = itemName;
	}

	public String getYearBonus() {
		return yearBonus;
	}

	public void setYearBonus(String yearBonus) {
		this.yearBonus = yearBonus;
	}

	public String getItemSum() {
		return itemSum;
	}

	public void setItemSum(String itemSum) {
		this.itemSum = itemSum;
	}

	public String getItemeCurrent() {
		return itemeCurrent;
	}

	public void setItemeCurrent(String itemeCurrent) {
		this.itemeCurrent = itemeCurrent;
	}

}
