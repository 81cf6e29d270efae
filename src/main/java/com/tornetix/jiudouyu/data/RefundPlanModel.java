package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * One year of the repayment plan: the year and its twelve months.
 */
public class RefundPlanModel {

	String year;
	ArrayList<RepaymentSumModel> data;

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public ArrayList<RepaymentSumModel> getData() {
		return data;
	}

	public void setData(ArrayList<RepaymentSumModel> data) {
		this.data = data;
	}

}
