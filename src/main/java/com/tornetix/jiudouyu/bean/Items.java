package com.tornetix.jiudouyu.bean;

/**
 * One ad of an AdVo answer (ads_show): purl is the picture address.
 */
public class Items {

	String purl;

	public String getPurl() {
		return purl;
	}

}
