package com.tornetix.jiudouyu.customshare;

import android.content.Context;

import com.tornetix.jiudouyu.R;
import com.tornetix.jiudouyu.util.FileUtil;
import com.tornetix.jiudouyu.util.StringUtil;

import java.io.IOException;

/**
 * Builds a ShareManger from each caller's context; manger keeps the latest one.
 */
public class ShareUtils {
	public static ShareManger manger;

	/**
	 * 显示分享列表
	 * 
	 * @param title
	 *            分享标题
	 * @param desc
	 *            分享描述
	 * @param imageURL
	 *            图片链接
	 * @param shareURL
	 *            分享链接
	 */
	public static void shareShowDialog(final Context context, final String title, final String desc, final String imageURL, final String shareURL) {
		shareShowDialog(context, title, desc, imageURL, shareURL, null);
	}

	/**
	 * 显示分享列表, listener 收到分享结果
	 */
	public static void shareShowDialog(final Context context, final String title, final String desc, final String imageURL, final String shareURL, final CustomShare.ShareListener listener) {
		try {
			// Copies the bundled icon to SD card so shares without an image can use it as a file.
			FileUtil.writeRawFileToData(context, R.drawable.about_icon, FileUtil.getSDCardPath()
					+ "jiudouyu/imageCache/defaultshare.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
		ShareDialog dialog = new ShareDialog(context, new ShareDialog.DialogCallback() {
			@Override
			public void getresId(int resId) {
				// A toast needs the main thread, and this runs in the dialog click handler before
				// the worker thread starts.
				Util.showTost(context, "正在后台分享中");
				share(context, resId, title, desc, imageURL, shareURL, listener);

			}
		});
		dialog.showDialog();
	}

	/**
	 * 分享函数
	 * 
	 * @param context
	 * @param resId
	 *            消息类型图片
	 * @param title
	 *            分享标题
	 * @param desc
	 *            分享描述
	 * @param imageURL
	 *            图片链接
	 * @param shareURL
	 *            分享链接
	 */
	public static void share(final Context context, final int resId, final String title, final String desc, final String imageURL, final String shareURL) {
		share(context, resId, title, desc, imageURL, shareURL, null);
	}

	/**
	 * 分享函数, listener 收到分享结果
	 */
	public static void share(final Context context, final int resId, final String title, final String desc, final String imageURL, final String shareURL, final CustomShare.ShareListener listener) {
		// Created for each call from the caller's context; the field keeps the latest one.
		final ShareManger manger = new ShareManger(context);
		ShareUtils.manger = manger;

		// 单开一个线程分享，不阻塞用户其他操作
		new Thread(new Runnable() {
			@Override
			public void run() {
				manger.initShare(resId);
				manger.setShareListener(listener);
				manger.setShareTitle(title);
				manger.setShareDesc(desc);
				if (StringUtil.isNotEmpty(imageURL)) {
					manger.setImageURL(imageURL);
				} else {
					// This path adds "/" after getSDCardPath, while the copy in shareShowDialog
					// adds no slash.
					manger.setImage(FileUtil.getSDCardPath() + "/jiudouyu/imageCache/defaultshare.png");
				}
				manger.setShareURL(shareURL);
				manger.share();
			}

		}).start();

	}

}
