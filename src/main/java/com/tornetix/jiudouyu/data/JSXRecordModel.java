/*
 * Holds one page of records: a message string, total and done_num counts kept as text, and a list
 * of JSXRecordItemModel entries.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class JSXRecordModel {
	String invest_msg;

	public String getInvest_msg() {
		return invest_msg;
	}

	public void setInvest_msg(String invest_msg) {
		this.invest_msg = invest_msg;
	}

	String total;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	String done_num;

	public String getDone_num() {
		return done_num;
	}

	public void setDone_num(String done_num) {
		this.done_num = done_num;
	}

	/**
	 * Null until setList runs. Its size is never compared with total or done_num.
	 */
	ArrayList<JSXRecordItemModel> list;

	public ArrayList<JSXRecordItemModel> getList() {
		return list;
	}

	public void setList(ArrayList<JSXRecordItemModel> list) {
		this.list = list;
	}
}
