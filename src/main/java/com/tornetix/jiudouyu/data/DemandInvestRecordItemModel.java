package com.tornetix.jiudouyu.data;

/**
 * One demand product movement: type ("1" in, "2" out), amount changed, note and time.
 */
public class DemandInvestRecordItemModel {

	String type;
	String cash_change;
	String note;
	String create_time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getCash_change() {
		return cash_change;
	}

	public void setCash_change(String cash_change) {
		this.cash_change = cash_change;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

}
