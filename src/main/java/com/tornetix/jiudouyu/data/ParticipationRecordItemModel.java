/*
 * Holds one participation entry as five private strings, each null until set.
 */
package com.tornetix.jiudouyu.data;

public class ParticipationRecordItemModel {
	private String note;
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}

	private String invest_time;
	public String getInvest_time() {
		return invest_time;
	}
	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}
	
	private String phone;
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	
	private String cash;
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}

	private String cash_text;
	public String getCash_text() {
		return cash_text;
	}
	public void setCash_text(String cash_text) {
		this.cash_text = cash_text;
	}
	
	/**
	 * Builds a one-line description from invest_time, phone, cash and cash_text, but leaves out
	 * note. A null field prints as null; for example, an unset cash shows as cash=null.
	 */
	@Override
	public String toString() {
		
		return "ParticipationRecordItemModel [invest_time="+invest_time+", phone="+phone+", cash="
				+cash+", cash_text="+cash_text+"]";
		
	}


}
