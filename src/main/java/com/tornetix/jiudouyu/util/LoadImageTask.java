package com.tornetix.jiudouyu.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;

/**
 * 下载一张网络图片：下载成功后以“文件名_jiudouyu”存入 FileUtil.LOCAL_DOWNLOAD_PATH
 * （ImageLoaderHelper 先按这个名字找本地缓存），再把结果交给回调
 */
public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
	private ImageCallback callback;
	private String imageUrl;

	public LoadImageTask(ImageCallback callback) {
		this.callback = callback;
	}

	@Override
	protected Bitmap doInBackground(String... params) {
		imageUrl = params[0];
		Bitmap bitmap;
		try {
			bitmap = ImageLoaderHelper.loadImageFromUrl(imageUrl);
		} catch (Exception e) {
			Loger.d("LoadImageTask", "load failed: " + imageUrl + " " + e);
			return null;
		}
		if (bitmap != null) {
			String imageName = imageUrl.substring(imageUrl.lastIndexOf('/') + 1);
			try {
				FileUtil.saveNetBitmap(imageName + "_jiudouyu", bitmap);
			} catch (Exception e) {
				Loger.d("LoadImageTask", "cache failed: " + imageName + " " + e);
			}
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		callback.imageLoaded(bitmap, imageUrl, bitmap != null);
	}

	public interface ImageCallback {
		void imageLoaded(Bitmap bitmap, String imageUrl, boolean success);
	}
}
