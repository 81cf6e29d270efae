/*
 * Carries a page of withdrawal records with two notice strings and a total, all kept as text and
 * exposed through getters and setters.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class WithdrawReturnModel {
	String doing_notice;
	String error_notice;
	String total;
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	/**
	 * Stays null until setList is called; getList hands back this same list object, so changes
	 * made through it show here.
	 */
	ArrayList<WithdrawRecordItemModel>list;
	public String getDoing_notice() {
		return doing_notice;
	}
	public void setDoing_notice(String doing_notice) {
		this.doing_notice = doing_notice;
	}
	public String getError_notice() {
		return error_notice;
	}
	public void setError_notice(String error_notice) {
		this.error_notice = error_notice;
	}
	public ArrayList<WithdrawRecordItemModel> getList() {
		return list;
	}
	public void setList(ArrayList<WithdrawRecordItemModel> list) {
		this.list = list;
	}
	/**
	 * total is left out of the printed string, so logs do not show it.
	 */
	@Override
	public String toString() {
		return "WithdrawReturnModel [doing_notice=" + doing_notice
				+ ", error_notice=" + error_notice + ", list=" + list + "]";
	}
	
	

}
