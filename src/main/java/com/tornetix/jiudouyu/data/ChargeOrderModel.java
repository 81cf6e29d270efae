package com.tornetix.jiudouyu.data;

/**
 * Order part of a charge answer: the pay channel (pay_type) and the order id.
 */
public class ChargeOrderModel {

	String pay_type;
	String order_id;

	public String getPay_type() {
		return pay_type;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

}
