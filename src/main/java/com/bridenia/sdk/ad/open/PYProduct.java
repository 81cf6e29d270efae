package com.bridenia.sdk.ad.open;

/**
 * 订单中的一个商品，用于Tracking.conversion上报。
 */
public class PYProduct {

	private String productId;
	private int num;
	private double price;

	/**
	 * @param productId 商品id
	 * @param num 数量，无则为0
	 * @param price 单价，无则为0
	 */
	public PYProduct(String productId, int num, double price) {
		this.productId = productId;
		this.num = num;
		this.price = price;
	}

	public String getProductId() {
		return productId;
	}

	public int getNum() {
		return num;
	}

	public double getPrice() {
		return price;
	}
}
