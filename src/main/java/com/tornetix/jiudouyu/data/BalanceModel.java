/*
 * Holds a single balance as text; the setter does no numeric check.
 */
package com.tornetix.jiudouyu.data;

public class BalanceModel 
{
	String balance;

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}
	
}
