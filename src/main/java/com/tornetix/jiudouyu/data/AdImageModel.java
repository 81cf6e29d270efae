package com.tornetix.jiudouyu.data;

/**
 * One picture of the recommend page's ad carousel, built by RecommendFragment from the
 * gateway's JSON: picture address, link address, title and the link type (1, 2 or 4).
 */
public class AdImageModel {

	String imageUrl;
	String adUrl;
	String title;
	int type;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getAdUrl() {
		return adUrl;
	}

	public void setAdUrl(String adUrl) {
		this.adUrl = adUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

}
