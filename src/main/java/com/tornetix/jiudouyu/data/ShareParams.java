/*
 * Holds one share target's settings as text: a flag, two image fields, title, description and
 * link, each behind a plain getter and setter. It implements Serializable with no explicit
 * serialVersionUID, so the JVM derives one from the class shape, and adding or removing members
 * changes it.
 */
package com.tornetix.jiudouyu.data;

import java.io.Serializable;

public class ShareParams implements Serializable{
	private String flag;
	/**
	 * img_url and share_image are separate fields with separate accessors; setting one leaves the
	 * other unchanged.
	 */
	private String img_url;
	private String share_title;
	private String share_desc;
	private String share_url;
	private String share_image;
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}
	public String getImg_url() {
		return img_url;
	}
	public void setImg_url(String img_url) {
		this.img_url = img_url;
	}
	
	public void setShare_title(String share_title) {
        this.share_title = share_title;
    }
    public String getShare_title() {
        return share_title;
    }
    
    public void setShare_desc(String share_desc) {
        this.share_desc = share_desc;
    }
    public String getShare_desc() {
        return share_desc;
    }
    
    public void setShare_url(String share_url) {
  this.share_url = share_url;
 }
    public String getShare_url() {
        return share_url;
    }
    
    public void setShare_image(String share_image) {
        this.share_image = share_image;
    }
    public String getShare_image() {
        return share_image;
    }
}
