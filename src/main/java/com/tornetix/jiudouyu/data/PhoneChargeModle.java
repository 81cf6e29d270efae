/*
 * Holds two price strings whose accessors are named differently from the fields: getCash and
 * setCash read and write face_value, and the Privilege_cash pair reads and writes privilege_price,
 * while toString prints the field names.
 */
package com.tornetix.jiudouyu.data;

public class PhoneChargeModle {
	private String face_value;
	private String privilege_price;

	public String getCash() {
		return face_value;
	}

	public String getPrivilege_cash() {
		return privilege_price;
	}

	public void setCash(String face_value) {
		this.face_value = face_value;
	}

	public void setPrivilege_cash(String privilege_price) {
		this.privilege_price = privilege_price;
	}

	@Override
	public String toString() {
		return "PhoneChargeModle [face_value=" + face_value + ", privilege_price=" + privilege_price + "]";
	}

}
