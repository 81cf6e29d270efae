package com.tornetix.jiudouyu.data;

/**
 * One picture of a project's company or risk control page: address and caption.
 */
public class CompanyImageModel {

	String imageUrl;
	String title;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
