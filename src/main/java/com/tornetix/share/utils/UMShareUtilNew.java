package com.tornetix.share.utils;

import android.content.Context;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.customshare.CustomShare;
import com.tornetix.jiudouyu.customshare.ShareUtils;

/**
 * 分享工具: shares the link given at construction to the channel picked by id (1 QQ, 3 微信朋友圈,
 * 4 微信好友) through customshare, and reports start and result to the ShareUtilCallBack.
 */
public class UMShareUtilNew {

	public static final int SHARE_QQ = 1;
	public static final int SHARE_WEIXIN_CIRCLE = 3;
	public static final int SHARE_WEIXIN = 4;

	private Context context;
	private ShareUtilCallBack callBack;
	private String shareUrl;
	private String shareTitle;
	private String shareDesc;
	private String shareImg;

	/**
	 * 分享过程回调; the results come on the main thread.
	 */
	public interface ShareUtilCallBack {
		void shareStart();

		void shareSuccess();

		void shareFailed();

		void shareCancel();
	}

	public UMShareUtilNew(Context context, ShareUtilCallBack callBack, String shareUrl, String shareTitle,
			String shareDesc, String shareImg) {
		this.context = context;
		this.callBack = callBack;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.shareImg = shareImg;
	}

	/**
	 * 分享到 id 对应的平台; an unknown id does nothing.
	 * 
	 * @param id
	 *            SHARE_QQ, SHARE_WEIXIN_CIRCLE 或 SHARE_WEIXIN
	 */
	public void shareDialogClick(int id) {
		int resId;
		switch (id) {
		case SHARE_QQ:
			resId = R.drawable.logo_qq;
			break;
		case SHARE_WEIXIN_CIRCLE:
			resId = R.drawable.logo_wechatmoments;
			break;
		case SHARE_WEIXIN:
			resId = R.drawable.logo_wechat;
			break;
		default:
			return;
		}
		callBack.shareStart();
		ShareUtils.share(context, resId, shareTitle, shareDesc, shareImg, shareUrl, new CustomShare.ShareListener() {
			@Override
			public void onComplete() {
				callBack.shareSuccess();
			}

			@Override
			public void onError(String msg) {
				callBack.shareFailed();
			}

			@Override
			public void onCancel() {
				callBack.shareCancel();
			}
		});
	}
}
