/*
 * Holds two public string fields, novice_url and __EMPTY, each also reachable through a getter and
 * setter.
 */
package com.tornetix.jiudouyu.data;

public class NewBieAsModel{
	
	//新手用户
	public String novice_url;
	
	public String getNovice_url() {
		return novice_url;
	}
	public void setNovice_url(String novice_url) {
		this.novice_url = novice_url;
	}

	public String __EMPTY;
	
	public String get__EMPTY() {
		return __EMPTY;
	}
	public void set__EMPTY(String __EMPTY) {
		this.__EMPTY = __EMPTY;
	}
	
	
}
