package com.bridenia.sdk.ad.open;

import java.util.List;

/**
 * 订单信息，用于Tracking.conversion上报。
 */
public class PYOrder {

	private String uniqueId;
	private double money;
	private List<PYProduct> plist;

	/**
	 * @param uniqueId 订单号
	 * @param money 订单金额
	 * @param plist 商品列表，无则为null
	 */
	public PYOrder(String uniqueId, double money, List<PYProduct> plist) {
		this.uniqueId = uniqueId;
		this.money = money;
		this.plist = plist;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public double getMoney() {
		return money;
	}

	public List<PYProduct> getPlist() {
		return plist;
	}
}
