/*
 * Holds cash and interest as text; each is set and returned unchanged with no numeric validation.
 */
package com.tornetix.jiudouyu.data;

public class CurrentModel 
{

	
	String cash;
	String interest;
	
	
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public String getInterest() {
		return interest;
	}
	public void setInterest(String interest) {
		this.interest = interest;
	}
}
