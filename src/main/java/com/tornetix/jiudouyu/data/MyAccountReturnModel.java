/*
 * Adds two private payloads to the AbstratModel base: the account summary in items and a list of
 * IconModel entries in user_pic_url. Each is null until its setter runs.
 */
package com.tornetix.jiudouyu.data;

import java.util.ArrayList;

public class MyAccountReturnModel extends AbstratModel {
	private MyAccountModel items;
	private ArrayList<IconModel> user_pic_url;

	public ArrayList<IconModel> getUser_pic_url() {
		return user_pic_url;
	}

	public void setUser_pic_url(ArrayList<IconModel> user_pic_url) {
		this.user_pic_url = user_pic_url;
	}

	public MyAccountModel getItems() {
		return items;
	}

	public void setItems(MyAccountModel items) {
		this.items = items;
	}
}
