/*
 * Shares to WeChat through the WeChat SDK, as a webpage card when a share URL is set or as an
 * image when only an image URL is set. Both paths load the image synchronously through
 * ImagerLoaderUtils, which blocks the caller, and ShareUtils runs share() on a new thread.
 * isTimelineShare picks between chat and Moments. Each result reaches the ShareListener through
 * sendReq or the notify methods.
 */
package com.tornetix.jiudouyu.customshare;

import android.content.Context;
import android.graphics.Bitmap;

import com.tornetix.jiudouyu.util.StringUtil;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WeiChatShareManger extends ShareParams implements CustomShare {

	IWXAPI api;
	Context context;
	/**
	 * Package-private and only read in this class; when true, requests go to WXSceneTimeline
	 * instead of WXSceneSession.
	 */
	boolean isTimelineShare = false;

	public WeiChatShareManger(Context context) {
		this.context = context;
		// Registers the app id once per instance, before any request is sent.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}


	@Override
	public void setShareTitle(String title) {
		this.shareTitle = title;
	}

	@Override
	public void setShareDesc(String desc) {
		this.shareDesc = desc;

	}

	@Override
	public void setShareURL(String shareURL) {
		this.shareURL = shareURL;
	}


	@Override
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}


	@Override
	public void setImage(String file) {
		this.imagePath = file;
	}

	@Override
	public void share() {
		// A webpage card is sent only if its thumbnail loads; when bmp is null the share fails.
		if (StringUtil.isNotEmpty(shareURL)) {
			WXWebpageObject webpage = new WXWebpageObject();

			webpage.webpageUrl = shareURL;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = shareTitle;
			msg.description = shareDesc;
			Bitmap bmp = ImagerLoaderUtils.getIntance().loadingImageSync(imageURL);
			if (bmp != null) {
				// The 150x150 scale ignores aspect ratio; a 600x300 image, for example, is
				// squeezed into a square.
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = isTimelineShare ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				sendReq(req);
			} else {
				Util.showTost(context, "图片加载错误, 分享失败");
				notifyError("图片加载错误");
			}
		} else if (StringUtil.isNotEmpty(imageURL)) {
			Bitmap bmp = ImagerLoaderUtils.getIntance().loadingImageSync(imageURL);
			if (bmp != null) {
				WXImageObject imgObj = new WXImageObject(bmp);
				WXMediaMessage msg = new WXMediaMessage();
				msg.mediaObject = imgObj;
				// The thumbnail comes from Util.compressImageBitmap, while the full bitmap goes
				// into WXImageObject.
				Bitmap thumbBmp = Util.compressImageBitmap(bmp);
				msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("img");
				req.message = msg;
				req.scene = isTimelineShare ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
				sendReq(req);
			} else {
				Util.getMainHandler().post(new Runnable() {
					public void run() {
						Util.showTost(context, "图片加载错误, 分享失败");
					}
				});
				notifyError("图片加载错误");
			}

		} else {
			Util.getMainHandler().post(new Runnable() {
				public void run() {
					Util.showTost(context, "参数有误");
				}

			});
			notifyError("参数有误");
		}
	}

	// Without a WeChat app that takes the request, the share fails; a request handed over counts
	// as done, as no WeChat answer comes back to this app.
	private void sendReq(SendMessageToWX.Req req) {
		if (api.sendReq(req)) {
			notifyComplete();
		} else {
			Util.showTost(context, "未安装微信或版本过低, 分享失败");
			notifyError("微信不可用");
		}
	}

	protected String buildTransaction(final String type) {
		// Appends the current time in milliseconds to the type; for example, type "img" at 123456
		// ms gives "img123456". A null type yields the milliseconds alone.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
