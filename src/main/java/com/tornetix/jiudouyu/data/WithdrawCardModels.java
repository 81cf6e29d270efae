/*
 * Holds the withdrawal card list together with its type code, a message, a minimum amount, the
 * user's cash and an image, all as text except the list. It implements Serializable with no
 * explicit serialVersionUID, so the JVM derives one from the class shape, and any change to its
 * members changes that value.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提现卡集合
 *
 */
public class WithdrawCardModels implements Serializable{

	
	/**
	 *      "type": "3", //type值为3是，代表快捷支付，需要在新加卡之前判断type值，为3时，不可以新加卡
      "list": []
	 */
	String type;
	ArrayList<WithdrawCardModel> list;
 String withdraw_message;
 String min_money;
 String user_cash;
 String image;
	public String getWithdraw_message() {
		return withdraw_message;
	}
	public void setWithdraw_message(String withdraw_message) {
		this.withdraw_message = withdraw_message;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public String getMin_money() {
		return min_money;
	}
	public void setMin_money(String min_money) {
		this.min_money = min_money;
	}
	public String getUser_cash() {
		return user_cash;
	}
	public void setUser_cash(String user_cash) {
		this.user_cash = user_cash;
	}
	/**
	 * Returns the raw type text. Per the field note, a caller that offers adding a card first
	 * checks "3".equals(getType()), which is false for null.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ArrayList<WithdrawCardModel> getList() {
		return list;
	}
	public void setList(ArrayList<WithdrawCardModel> list) {
		this.list = list;
	}
	@Override
	public String toString() {
		// Prints only type and list; the message, minimum, cash and image fields are not shown.
		return "WithdrawCardModels [type=" + type + ", list=" + list + "]";
	}
	
	
}
