package com.tornetix.jiudouyu.data;

/**
 * Flat record of string fields; cash and invest_time stay unparsed text, so any sorting or sums
 * must convert them first.
 */
public class HighestInvestModel {
	String user_id;
	String rename_id;
	String cash;
	String invest_time;
	String phone;

	/**
	 * @return the user_id
	 */
	public String getUser_id() {
		return user_id;
	}

	/**
	 * @param user_id the user_id to set
	 */
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	/**
	 * @return the rename_id
	 */
	public String getRename_id() {
		return rename_id;
	}

	/**
	 * @param rename_id the rename_id to set
	 */
	public void setRename_id(String rename_id) {
		this.rename_id = rename_id;
	}

	/**
	 * @return the cash
	 */
	public String getCash() {
		return cash;
	}

	/**
	 * @param cash the cash to set
	 */
	public void setCash(String cash) {
		this.cash = cash;
	}

	/**
	 * @return the invest_time
	 */
	public String getInvest_time() {
		return invest_time;
	}

	/**
	 * @param invest_time the invest_time to set
	 */
	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}

	/**
	 * @return the phone
	 */
	public String getPhone() {
		return phone;
	}

	/**
	 * @param phone the phone to set
	 */
	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * The label starts with a lowercase h, unlike the class name; searches in logs must match that
	 * spelling.
	 */
	@Override
	public String toString() {
		return "highestInvestModel [user_id=" + user_id + ", rename_id="
				+ rename_id + ", cash=" + cash + ", invest_time=" + invest_time
				+ ", phone=" + phone + "]";
	}

}
