/*
 * Holds one text value, info, with a plain getter and setter and no checks.
 */
package com.tornetix.jiudouyu.data;

public class AgreementModel 
{
	String info;

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	
	
	
}
