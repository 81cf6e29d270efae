/*
 * Holds the four parts of a share card as text: title, description, image and link. Each is a
 * private field with its own setter and getter. No value is checked or combined, so an unset field
 * stays null.
 */
package com.tornetix.jiudouyu.data;

public class ShareInfo {
    private String share_title;
    private String share_desc;
    private String share_img;
    private String share_url;
    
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
    
    public void setShare_img(String share_img) {
        this.share_img = share_img;
    }
    public String getShare_img() {
        return share_img;
    }
    
    public void setShare_url(String share_url) {
  this.share_url = share_url;
 }
    public String getShare_url() {
        return share_url;
    }
}
