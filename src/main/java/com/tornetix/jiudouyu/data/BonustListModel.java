package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

/**
 * One page of the user's bonuses: total count as text, the bonuses and the url of the rules page.
 */
public class BonustListModel {

	String total;
	String url;
	ArrayList<BonusModel> list;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public ArrayList<BonusModel> getList() {
		return list;
	}

	public void setList(ArrayList<BonusModel> list) {
		this.list = list;
	}

}
