/*
 * Wraps one DemandInvestBackModel as info. toString embeds info's own string form, or null if it
 * is unset.
 */
package com.tornetix.jiudouyu.data;

public class DemandInvestModel 
{
	DemandInvestBackModel info;

	public DemandInvestBackModel getInfo() {
		return info;
	}

	public void setInfo(DemandInvestBackModel info) {
		this.info = info;
	}

	@Override
	public String toString() {
		return "DemandInvestModel [info=" + info + "]";
	}
	
	
}
