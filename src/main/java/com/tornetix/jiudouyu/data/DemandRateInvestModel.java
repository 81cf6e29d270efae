package com.tornetix.jiudouyu.data;

/**
 * Result of using a rate coupon on the demand product: the added rate and the note (date).
 */
public class DemandRateInvestModel {

	String addRate;
	String note;

	public String getAddRate() {
		return addRate;
	}

	public void setAddRate(String addRate) {
		this.addRate = addRate;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

}
