package com.tornetix.jiudouyu.data;

import java.io.Serializable;

/**
 * One ad or banner entry of the gateway (ads_show, home banners, project activity): picture
 * purl, link url, title and name, type ("1" or "4" open the web page, "2" the message centre),
 * share_type/share_img_url for sharing. A first entry whose __EMPTY is "__EMPTY" marks an
 * empty list. Serializable because screens pass it, and lists of it, in intents.
 */
public class AdsModel implements Serializable {

	private static final long serialVersionUID = -1326580411379621453L;

	String id;
	String title;
	String name;
	String purl;
	String url;
	String type;
	String share_type;
	String share_img_url;
	String __EMPTY;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPurl() {
		return purl;
	}

	public void setPurl(String purl) {
		this.purl = purl;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getShare_type() {
		return share_type;
	}

	public void setShare_type(String share_type) {
		this.share_type = share_type;
	}

	public String getShare_img_url() {
		return share_img_url;
	}

	public void setShare_img_url(String share_img_url) {
		this.share_img_url = share_img_url;
	}

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

}
