/*
 * Holds five private text values for interest and a coupon: interest, principalInterest,
 * couponInterest, couponRate and couponText. Each setter stores its value as given and each getter
 * returns it. None is computed from another, so any agreement between them rests with the code
 * that fills the object.
 */
package com.tornetix.jiudouyu.data;

public class CashModel 
{
	private String interest;
	private String principalInterest;
	private String couponInterest;
	private String couponRate;
	private String couponText;

	
	
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
	public String getPrincipalInterest() {
		return principalInterest;
	}
	public void setPrincipalInterest(String principalInterest) {
		this.principalInterest = principalInterest;
	}
	public String getCouponInterest() {
		return couponInterest;
	}
	public void setCouponInterest(String couponInterest) {
		this.couponInterest = couponInterest;
	}
	public String getCouponRate() {
		return couponRate;
	}
	public void setCouponRate(String couponRate) {
		this.couponRate = couponRate;
	}
	public String getCouponText() {
		return couponText;
	}
	public void setCouponText(String couponText) {
		this.couponText = couponText;
	}
	
	
}
