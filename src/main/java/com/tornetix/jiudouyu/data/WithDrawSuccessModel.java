/*
 * Holds the result of a withdrawal as text: the cash amount, the expected time and a card
 * description. It implements Serializable with a fixed serialVersionUID.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 *     "maybe_time": "1447084800000",
      "withdrawCard": 提现卡描述
 *
 */
public class WithDrawSuccessModel implements Serializable{

	private static final long serialVersionUID = -2575816681703960821L;
	String cash;
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	String maybe_time;
	String withdrawCard;
	public String getMaybe_time() {
		return maybe_time;
	}
	public void setMaybe_time(String maybe_time) {
		this.maybe_time = maybe_time;
	}
	/**
	 * The accessor name spells WithDraw while the field is withdrawCard; toString shows maybe_time
	 * and the card but not cash.
	 */
	public String getWithDrawCard() {
		return withdrawCard;
	}
	public void setWithDrawCard(String withDrawCard) {
		this.withdrawCard = withDrawCard;
	}
	@Override
	public String toString() {
		return "WithDrawSuccessModel [maybe_time=" + maybe_time
				+ ", withDrawCard=" + withdrawCard + "]";
	}
	
	
}
