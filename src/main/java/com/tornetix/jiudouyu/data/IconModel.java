/*
 * Describes one icon entry: a name, picture id, position number, picture and location URLs, a
 * share list of AdsModel, and an extra __EMPTY string. Values are stored as given, without
 * validation.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class IconModel {

	String name;
	String picture_id;
	/**
	 * position_num is a String, so comparing two values directly compares text, and "10" sorts
	 * before "9" unless the values are parsed first.
	 */
	String position_num;
	String pic_url;
	String location_url;
	ArrayList<AdsModel> share;
	String __EMPTY;
	
	

	public String get__EMPTY() {
		return __EMPTY;
	}

	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}

	public ArrayList<AdsModel> getShare() {
		return share;
	}

	public void setShare(ArrayList<AdsModel> share) {
		this.share = share;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPicture_id() {
		return picture_id;
	}

	public void setPicture_id(String picture_id) {
		this.picture_id = picture_id;
	}

	public String getPosition_num() {
		return position_num;
	}

	public void setPosition_num(String position_num) {
		this.position_num = position_num;
	}

	public String getPic_url() {
		return pic_url;
	}

	public void setPic_url(String pic_url) {
		this.pic_url = pic_url;
	}

	public String getLocation_url() {
		return location_url;
	}

	public void setLocation_url(String location_url) {
		this.location_url = location_url;
	}

}
