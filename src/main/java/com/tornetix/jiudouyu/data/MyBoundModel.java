package com.tornetix.jiudouyu.data;

/**
 * One bonus row of MyBonudsAdapter: name, amount, usable range and end time.
 */
public class MyBoundModel {

	String name;
	String cash;
	String using_range;
	String end_time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getUsing_range() {
		return using_range;
	}

	public void setUsing_range(String using_range) {
		this.using_range = using_range;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

}
