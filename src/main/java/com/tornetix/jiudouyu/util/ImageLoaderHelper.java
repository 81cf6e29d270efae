/*
 * Shows remote images in ImageView widgets, using a file from FileUtil's download folder when one
 * exists and otherwise starting a LoadImageTask for the URL. The cache name is the last URL path
 * segment with "_jiudouyu" appended. Each view is tagged with its URL so that a callback can find
 * the matching view inside a parent whose children may have been reused. A separate method fetches
 * and decodes an image synchronously.
 */
package com.tornetix.jiudouyu.util;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.blueware.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.tornetix.jiudouyu.R;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;

public class ImageLoaderHelper {
	public static Bitmap getBitmapByFilename(String filename) {
		String pathName = FileUtil.LOCAL_DOWNLOAD_PATH + filename;// 路径
		// The filename is relative to the external download folder, the same folder
		// checkLocalImageExist looks in.
		Bitmap bitmap = BitmapFactoryInstrumentation.decodeFile(pathName);// 生成位图

		return bitmap;
	}
	
	public static boolean checkLocalImageExist(String filename) {
		return FileUtil.checkFileExist(filename);
	}

	/**
	 * The type value picks the fallback: 1 and 2 show default_img, 4 shows play_default, 3 hides
	 * the view, and any other value leaves the view unchanged. Returns the started task, or null
	 * when url was empty or the cached file was used.
	 */
	public static AsyncTask<String, Void, Bitmap> loadImageByUrlWithCache(String url, final ImageView imageView, final View parentView, final int type) {
		AsyncTask<String, Void, Bitmap> asyncTask = null;
		if (StringUtil.isEmpty(url)) {
			switch (type) {
			case 2:
				imageView.setImageResource(R.drawable.default_img);

				break;
			case 1:
				imageView.setImageResource(R.drawable.default_img);

				break;
			case 4:
				imageView.setImageResource(R.drawable.play_default);

				break;
			case 3:
				imageView.setVisibility(View.INVISIBLE);

				break;
			}
		} else {
			imageView.setTag(url);
			
			String imageName = "";
			
			if(StringUtil.isNotEmpty(url)){
				// Example: a URL ending in "/img/pic.jpg" gives "pic.jpg", looked up as
				// "pic.jpg_jiudouyu".
				imageName = url.substring(url.lastIndexOf('/') + 1);
			}

			if (checkLocalImageExist(imageName + "_jiudouyu")) {
				Bitmap bitmap = ImageLoaderHelper.getBitmapByFilename(imageName + "_jiudouyu");
				imageView.setImageBitmap(bitmap);
			} else {
				asyncTask = new LoadImageTask(new LoadImageTask.ImageCallback() {
					@Override
					public void imageLoaded(Bitmap bitmap, String imageUrl, boolean success) {
						if (success) {
							// With a parent, the view is found by its URL tag, so a view that now
							// carries another URL is not updated; without a parent the original
							// view is set directly.
							if (parentView != null) {
								ImageView mImageView = (ImageView) parentView.findViewWithTag(imageUrl);
								if (mImageView != null) {
									mImageView.setImageBitmap(bitmap);
								}
							} else {
								imageView.setImageBitmap(bitmap);
							}
						} else {
							// Type 4 has no failure case here, so such a view keeps whatever it
							// showed before.
							switch (type) {
							case 2:
								imageView.setImageResource(R.drawable.default_img);

								break;
							case 1:
								imageView.setImageResource(R.drawable.default_img);

								break;
							case 3:
								imageView.setVisibility(View.INVISIBLE);

								break;
							}
						}

					}
				});
				String[] ss = { url };
				AsyncTaskInstrumentation.execute(asyncTask, ss);
			}
		}
		return asyncTask;
	}

	/**
	 * Runs synchronously, without the cache, and assumes getContent returns an InputStream; on
	 * Android it must run off the main thread.
	 */
	public static Bitmap loadImageFromUrl(String url) throws Exception {
		Bitmap bitmap = null;
		URL u = new URL(url);
		Object o = u.getContent();
		InputStream input = (InputStream) o;
		BufferedInputStream bis = new BufferedInputStream(input);
		bitmap = BitmapFactoryInstrumentation.decodeStream(bis);
		return bitmap;
	}
}
