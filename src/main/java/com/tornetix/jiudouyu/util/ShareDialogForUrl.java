package com.tornetix.jiudouyu.util;

import android.content.Context;

import com.tornetix.jiudouyu.customshare.CustomShare;
import com.tornetix.jiudouyu.customshare.ShareUtils;

/**
 * 分享链接: shows the share sheet of customshare (QQ, 微信好友, 微信朋友圈) for one link and tells
 * the caller when the share went through; failures are shown by the share channel itself.
 */
public class ShareDialogForUrl {

	private Context context;
	private ShareCallBack callBack;
	private String shareUrl;
	private String shareTitle;
	private String shareDesc;
	private String shareImg;

	/**
	 * 分享成功回调
	 */
	public interface ShareCallBack {
		void shareSuccess();
	}

	public ShareDialogForUrl(Context context, ShareCallBack callBack, String shareUrl, String shareTitle,
			String shareDesc, String shareImg) {
		this.context = context;
		this.callBack = callBack;
		this.shareUrl = shareUrl;
		this.shareTitle = shareTitle;
		this.shareDesc = shareDesc;
		this.shareImg = shareImg;
	}

	/**
	 * 显示分享列表
	 */
	public void show() {
		ShareUtils.shareShowDialog(context, shareTitle, shareDesc, shareImg, shareUrl, new CustomShare.ShareListener() {
			@Override
			public void onComplete() {
				callBack.shareSuccess();
			}

			@Override
			public void onError(String msg) {
			}

			@Override
			public void onCancel() {
			}
		});
	}
}
