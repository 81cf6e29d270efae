/*
 * Shares to QQ through the Tencent SDK, picking one of two paths from the parameters the setters
 * stored. With a share URL it sends a link share (req_type 1) that carries the title, summary,
 * target URL and image URL. With only an image URL it downloads the image with ImageLoader, saves
 * it under FileUtil.LOCAL_DOWNLOAD_PATH by its last path segment, and sends an image-only share
 * (req_type 5) that points at that local file. SDK results and local failures reach the
 * ShareListener through the ShareParams notify methods on the main thread.
 */
package com.tornetix.jiudouyu.customshare;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tornetix.jiudouyu.util.FileUtil;
import com.tornetix.jiudouyu.util.StringUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;

public class QQShareManger extends ShareParams implements CustomShare {

	Tencent tencent;
	Context context;

	public QQShareManger(Context context) {
		this.context = context;
		// The field is always null at construction, so each instance creates its own Tencent
		// object.
		if (tencent == null) {
			tencent = Tencent.createInstance("YOUR_QQ_APP_ID", context.getApplicationContext());
		}
	}

	@Override
	public void setShareTitle(String title) {
		this.shareTitle = title;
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
	public void setShareDesc(String desc) {
		this.shareDesc = desc;
	}

	@Override
	public void share() {

		if (StringUtil.isNotEmpty(shareURL)) {
			Bundle bundle = new Bundle();
			bundle.putInt("req_type", 1);
			bundle.putInt("cflag", 0x00);
			bundle.putString("title", shareTitle);
			bundle.putString("targetUrl", shareURL);
			bundle.putString("imageUrl", imageURL);
			bundle.putString("summary", shareDesc);

			// context must be an Activity, or this cast throws ClassCastException.
			tencent.shareToQQ((Activity) context, bundle, qqShareListener);
		} else if (StringUtil.isNotEmpty(imageURL)) {
			ImageLoader.getInstance().loadImage(imageURL, new SimpleImageLoadingListener() {
				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					super.onLoadingComplete(imageUri, view, loadedImage);
					// A null bitmap ends the share here, with no share sent and no listener call.
					if (loadedImage != null) {
						Bitmap bmp = loadedImage;
						try {
							// The file name is the text after the last '/'; for example,
							// ".../a/b.png" gives "b.png". The path below uses the same name, so
							// the share points at the file just written. An IOException is only
							// printed, and the share still goes ahead.
							FileUtil.saveNetBitmap(imageURL.substring(imageURL.lastIndexOf('/') + 1), bmp);
						} catch (IOException e) {
							e.printStackTrace();
						}

						// 将网络图片下载到本地分享
						String path = FileUtil.LOCAL_DOWNLOAD_PATH + imageURL.substring(imageURL.lastIndexOf('/') + 1);
						Bundle bundle = new Bundle();
						bundle.putString("imageLocalUrl", path);
						bundle.putInt("req_type", 5);
						bundle.putInt("cflag", 0x00);

						tencent.shareToQQ((Activity) context, bundle, qqShareListener);

					}
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
					super.onLoadingFailed(imageUri, view, failReason);
					Util.showTost(context, "图片加载失败");
					notifyError("图片加载失败");
				}

			});
		} else {
			// The toast is posted to the main handler because share() may run on a background
			// thread, as it does when ShareUtils starts it.
			Util.getMainHandler().post(new Runnable() {
				public void run() {
					Util.showTost(context, "参数有误");
				}
			});
			notifyError("参数有误");
		}

	}

	/**
	 * Hands the QQ result on to the share listener; an error is also shown to the user.
	 */
	IUiListener qqShareListener = new IUiListener() {
		@Override
		public void onCancel() {
			notifyCancel();
		}

		@Override
		public void onComplete(Object response) {
			notifyComplete();
		}

		@Override
		public void onError(UiError e) {
			Util.showTost(context, "QQ分享失败: " + e.errorMessage);
			notifyError(e.errorMessage);
		}
	};

}
