package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * A bound card as the charge and invest screens pass it on: card id, bank id, card name, last
 * digits of the card number, pay type, limit note, limit and bank picture. Serializable because
 * it travels in the "bank_info" extra.
 */
public class BankCardInfoModel implements Serializable {

	private static final long serialVersionUID = 8104730566619204153L;

	String id;
	String bankId;
	String cardName;
	String cardNumber;
	String type;
	String note;
	String limit;
	String image;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
