/*
 * Holds six package-private String values, including invest_min, invest_max and user_cash, each
 * with a plain getter and setter. Nothing checks that invest_min is not above invest_max, or that
 * user_current_left_max fits within them. Since the values are text, "50" compares greater than
 * "100" unless parsed first.
 */
package com.tornetix.jiudouyu.data;

public class DemandProjectInfoModel 
{
	
	String invest_min;
	String invest_max;
	String user_cash;
	/**
	 * info_url is stored as given, without any format check.
	 */
	String info_url;
	String user_current_left_max;
	String invest_project_max_note;
	
	
	public String getInvest_project_max_note() {
		return invest_project_max_note;
	}
	public void setInvest_project_max_note(String invest_project_max_note) {
		this.invest_project_max_note = invest_project_max_note;
	}
	public String getUser_current_left_max() {
		return user_current_left_max;
	}
	public void setUser_current_left_max(String user_current_left_max) {
		this.user_current_left_max = user_current_left_max;
	}
	public String getInfo_url() {
		return info_url;
	}
	public void setInfo_url(String info_url) {
		this.info_url = info_url;
	}
	public String getInvest_min() {
		return invest_min;
	}
	public void setInvest_min(String invest_min) {
		this.invest_min = invest_min;
	}
	public String getInvest_max() {
		return invest_max;
	}
	public void setInvest_max(String invest_max) {
		this.invest_max = invest_max;
	}
	public String getUser_cash() {
		return user_cash;
	}
	public void setUser_cash(String user_cash) {
		this.user_cash = user_cash;
	}
	
	/**
	 * Reports only invest_min, invest_max and user_cash; the other three fields do not appear in
	 * the output.
	 */
	@Override
	public String toString() {
		return "DemandProjectInfoModel [invest_min=" + invest_min + ", invest_max=" + invest_max + ", user_cash="
				+ user_cash + "]";
	}
	
	
}
