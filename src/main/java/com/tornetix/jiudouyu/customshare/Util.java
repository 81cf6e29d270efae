package com.tornetix.jiudouyu.customshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;

/**
 * 分享用的小工具: bitmap to bytes and thumbnail, the main-thread handler and a toast that may be
 * called from the share threads.
 */
public class Util {

	/** 缩略图长边的最大像素 */
	private static final int THUMB_SIZE = 150;

	/**
	 * Bitmap 转为 PNG 字节
	 * 
	 * @param bmp
	 * @param needRecycle
	 *            转换后回收 bmp
	 * @return
	 */
	public static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
		if (needRecycle) {
			bmp.recycle();
		}
		return output.toByteArray();
	}

	/**
	 * 按比例缩成长边不超过 THUMB_SIZE 的缩略图; always a new bitmap, so the caller may recycle it
	 * while bmp stays in use.
	 * 
	 * @param bmp
	 * @return
	 */
	public static Bitmap compressImageBitmap(Bitmap bmp) {
		int width = bmp.getWidth();
		int height = bmp.getHeight();
		int longSide = Math.max(width, height);
		if (longSide <= THUMB_SIZE) {
			return bmp.copy(Bitmap.Config.ARGB_8888, false);
		}
		int thumbWidth = Math.max(1, width * THUMB_SIZE / longSide);
		int thumbHeight = Math.max(1, height * THUMB_SIZE / longSide);
		return Bitmap.createScaledBitmap(bmp, thumbWidth, thumbHeight, true);
	}

	/**
	 * 主线程的 Handler
	 * 
	 * @return
	 */
	public static Handler getMainHandler() {
		return new Handler(Looper.getMainLooper());
	}

	/**
	 * 显示 Toast; off the main thread it is posted to the main thread.
	 * 
	 * @param context
	 * @param msg
	 */
	public static void showTost(final Context context, final String msg) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			getMainHandler().post(new Runnable() {
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
