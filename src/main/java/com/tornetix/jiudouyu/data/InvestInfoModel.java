/*
 * Holds the investment block of an investment detail: amount, earned and pending interest, time,
 * and two coupon strings. Every field is stored as text, with no parsing.
 */
package com.tornetix.jiudouyu.data;

/**
 * 投资详情投资信息model
 * 
 * @ClassName: InvestInfoModel
 */
public class InvestInfoModel {
	/** 投资金额 */
	String cash;
	/** 赚取利息 */
	String done_interest;
	/** 待赚利息 */
	String doing_interest;
	/** 投资时间 */
	String invest_time;

	/**
	 * The coupon fields are independent of the interest fields. Nothing here recomputes
	 * doing_interest from doing_coupon, or the reverse.
	 */
	String coupon_tip;
	String doing_coupon;

	public String getCoupon_tip() {
		return coupon_tip;
	}

	public void setCoupon_tip(String coupon_tip) {
		this.coupon_tip = coupon_tip;
	}

	public String getDoing_coupon() {
		return doing_coupon;
	}

	public void setDoing_coupon(String doing_coupon) {
		this.doing_coupon = doing_coupon;
	}

	public String getCash() {
		return cash;
	}

	public void setCash(String cash) {
		this.cash = cash;
	}

	public String getDone_interest() {
		return done_interest;
	}

	public void setDone_interest(String done_interest) {
		this.done_interest = done_interest;
	}

	public String getDoing_interest() {
		return doing_interest;
	}

	public void setDoing_interest(String doing_interest) {
		this.doing_interest = doing_interest;
	}

	public String getInvest_time() {
		return invest_time;
	}

	public void setInvest_time(String invest_time) {
		this.invest_time = invest_time;
	}

}
