package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * A card the user can withdraw to: id, bank name, last digits of the card number, bank
 * picture, and __EMPTY ("__EMPTY" marks an empty list). Serializable because it travels in
 * the "withdraw_banks"/"bank" extras.
 */
public class WithdrawCardModel implements Serializable {

	private static final long serialVersionUID = -6931806215463218074L;

	String id;
	String name;
	String card_number;
	String image;
	String __EMPTY;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

}
