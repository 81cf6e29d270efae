package com.tornetix.jiudouyu.data;

/**
 * Yesterday's interest of one holding: name, note and interest.
 */
public class YesterdayRecordItemModel {

	String name;
	String note;
	String interest;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getInterest() {
		return interest;
	}

	public void setInterest(String interest) {
		this.interest = interest;
	}

}
