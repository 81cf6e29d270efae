/*
 * A callback that receives the position of a clicked item.
 */
package com.tornetix.jiudouyu.convenientbanner.listener;

/**
 * 功能：Item点击事件
 */
public interface OnItemClickListener {

	void onItemClick(int position);

}
