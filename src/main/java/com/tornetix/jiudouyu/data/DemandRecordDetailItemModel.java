package com.tornetix.jiudouyu.data;

/**
 * One day of demand interest: date and interest, plus __EMPTY ("__EMPTY" marks an empty list).
 */
public class DemandRecordDetailItemModel {

	String date;
	String interest;
	String __EMPTY;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

}
