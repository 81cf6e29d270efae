package com.tornetix.jiudouyu.data;

/**
 * A bank that accepts new cards for charge or withdrawal: id, name, picture, limit note and
 * single charge limit.
 */
public class ChargeBankInfoModel {

	String id;
	String name;
	String image;
	String note;
	String limit;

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

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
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

}
