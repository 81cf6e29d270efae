/*
 * Holds one withdrawal record as five plain strings with getters, setters and a toString; nothing
 * here parses or checks the values, so amounts and times keep whatever text was set.
 */
package com.tornetix.jiudouyu.data;

public class WithdrawRecordItemModel {
	/**
	 * The amount stays text, so any arithmetic on it needs parsing by the caller.
	 */
	String cash;
	String create_time;
	String status_note;
	String success_time;
	String status;
	
	
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public String getStatus_note() {
		return status_note;
	}
	public void setStatus_note(String status_note) {
		this.status_note = status_note;
	}
	public String getSuccess_time() {
		return success_time;
	}
	public void setSuccess_time(String success_time) {
		this.success_time = success_time;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	@Override
	public String toString() {
		return "WithdrawRecordItemModel [cash=" + cash + ", create_time="
				+ create_time + ", status_note=" + status_note
				+ ", success_time=" + success_time + ", status=" + status + "]";
	}
	
	
	
	
	

}
