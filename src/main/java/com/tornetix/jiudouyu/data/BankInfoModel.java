package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * A bank, either from the bank lists (bankId, bankName, url of the logo) or the user's bound
 * card in the account answer (card_name, card_number, real_name, image). Serializable because
 * it travels in the "bank_info" extra.
 */
public class BankInfoModel implements Serializable {

	private static final long serialVersionUID = -4719255396508866147L;

	String bankId;
	String bankName;
	String url;
	String card_name;
	String card_number;
	String real_name;
	String image;

	public String getBankId() {
		return bankId;
	}

	public void setBankId(String bankId) {
		this.bankId = bankId;
	}

	public String getBankName() {
		return bankName;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCard_name() {
		return card_name;
	}

	public void setCard_name(String card_name) {
		this.card_name = card_name;
	}

	public String getCard_number() {
		return card_number;
	}

	public void setCard_number(String card_number) {
		this.card_number = card_number;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

}
