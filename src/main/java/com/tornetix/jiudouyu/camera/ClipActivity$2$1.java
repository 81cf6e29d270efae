/*
 * A background task that crops the image from the clip layout and writes it to
 * photoSavePath/photoSaveName. It then dismisses the loading dialog and finishes the activity with
 * result code -1 (Activity.RESULT_OK) and an empty Intent.
 */
package com.tornetix.jiudouyu.camera;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;

class ClipActivity$2$1 implements Runnable {
	final ClipActivity$2 clickListener;

	ClipActivity$2$1(ClipActivity$2 clickListener) {
		this.clickListener = clickListener;
	}

	public void run() {
		Bitmap bitmap = this.clickListener.activity.mClipImageLayout.clip();
		String outPath = this.clickListener.activity.photoSavePath + File.separator
				+ this.clickListener.activity.photoSaveName;
		ImageTools.savePhotoTo(bitmap, outPath);
		this.clickListener.activity.loadingDialog.dismiss();
		Intent intent = new Intent();
		this.clickListener.activity.setResult(-1, intent);
		this.clickListener.activity.finish();
	}
}
