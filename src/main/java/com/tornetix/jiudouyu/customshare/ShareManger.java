/*
 * Picks a platform sharer by logo drawable id and forwards every setter and share() call to it.
 * Each sharer is created on first use and reused by later initShare calls on the same manager.
 */
package com.tornetix.jiudouyu.customshare;

import android.content.Context;

import com.tornetix.jiudouyu.R;

public class ShareManger {
	WeiChatShareManger wcsm;
	TimelineShareManger tlsm;
	QQShareManger qsm;
	CustomShare share;
	Context context;

	public ShareManger(Context context) {
		this.context = context;
	}

	// 通过配置设置分享方式
	public void initShare(int id) {
		// An unknown id leaves share unchanged, and on a fresh manager share is still null. In
		// that case the forwarding methods below throw NullPointerException, so call initShare
		// with a valid id first.
		switch (id) {
		case R.drawable.logo_qq:
			if (qsm == null) {
				qsm = new QQShareManger(context);
			}
			share = qsm;
			break;
		case R.drawable.logo_wechat:
			if (wcsm == null) {
				wcsm = new WeiChatShareManger(context);
			}
			share = wcsm;
			break;
		case R.drawable.logo_wechatmoments:
			if (tlsm == null) {
				tlsm = new TimelineShareManger(context);
			}
			share = tlsm;
			break;
		default:
			break;
		}

	}

	/**
	 * 设置分享描述
	 * 
	 * @param desc
	 */
	public void setShareDesc(String desc) {
		share.setShareDesc(desc);
	}

	/**
	 * 设置分享链接
	 * 
	 * @param shareURL
	 */
	public void setShareURL(String shareURL) {
		share.setShareURL(shareURL);
	}

	/**
	 * 设置分享标题
	 * 
	 * @param title
	 */
	public void setShareTitle(String title) {
		share.setShareTitle(title);
	}

	/**
	 * 设置分享图片网络链接
	 * 
	 * @param imageURL
	 */
	public void setImageURL(String imageURL) {
		share.setImageURL(imageURL);
	}

	/**
	 * 设置分享图片
	 * 
	 * @param file
	 */
	public void setImage(String file) {
		share.setImage(file);
	}

	/**
	 * 设置分享结果回调
	 * 
	 * @param listener
	 */
	public void setShareListener(CustomShare.ShareListener listener) {
		share.setShareListener(listener);
	}

	/**
	 * 进行分享
	 */
	public void share() {
		share.share();
	}

}
