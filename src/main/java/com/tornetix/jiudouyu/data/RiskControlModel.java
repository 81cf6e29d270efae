/*
 * Pairs a name string with an int image source value. The int reads 0 until setAuthImgSource is
 * called, so a 0 cannot be told apart from an unset value.
 */
package com.tornetix.jiudouyu.data;

public class RiskControlModel {
	private String authName;
	private int authImgSource;

	public int getAuthImgSource() {
		return authImgSource;
	}

	public String getAuthName() {
		return authName;
	}

	public void setAuthImgSource(int authImgSource) {
		this.authImgSource = authImgSource;
	}

	public void setAuthName(String authName) {
		this.authName = authName;
	}

}
