/*
 * Extends AbstratModel with an items list of ChargeBankInfoModel. The list reference is stored as
 * given, so outside changes to it show through the getter.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class ChargeBankReturnModel extends AbstratModel
{
	
	ArrayList<ChargeBankInfoModel> items;

	public ArrayList<ChargeBankInfoModel> getItems() {
		return items;
	}

	public void setItems(ArrayList<ChargeBankInfoModel> items) {
		this.items = items;
	}
	

}
