/*
 * Groups share settings for three targets, weixin, friend and qq, each a ShareParams, plus a
 * download link in down_url. Each field is private behind a plain getter and setter, and any of
 * them is null until set.
 */
package com.tornetix.jiudouyu.data;

public class ShareData {
	private ShareParams weixin;
	private ShareParams friend;
	private ShareParams qq;
	private String down_url;
	public ShareParams getWeixin() {
		return weixin;
	}
	public void setWeixin(ShareParams weixin) {
		this.weixin = weixin;
	}
	public ShareParams getFriend() {
		return friend;
	}
	public void setFriend(ShareParams friend) {
		this.friend = friend;
	}
	public ShareParams getQq() {
		return qq;
	}
	public void setQq(ShareParams qq) {
		this.qq = qq;
	}
	public String getDown_url() {
		return down_url;
	}
	public void setDown_url(String down_url) {
		this.down_url = down_url;
	}
}
