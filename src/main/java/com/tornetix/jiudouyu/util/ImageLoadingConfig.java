package com.tornetix.jiudouyu.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

/**
 * universal-image-loader 的显示配置：加载中、地址为空、加载失败都显示给定的默认图，内存和磁盘缓存
 */
public class ImageLoadingConfig {

	public static DisplayImageOptions displayImageOption(int defaultRes) {
		return builder(defaultRes).build();
	}

	/** 同上，图片出现时淡入，不做圆角 */
	public static DisplayImageOptions generateDisplayImageOptionsWithAnimationAndNoCorner(int defaultRes) {
		return builder(defaultRes).displayer(new FadeInBitmapDisplayer(300)).build();
	}

	private static DisplayImageOptions.Builder builder(int defaultRes) {
		return new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultRes)
				.showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565);
	}
}
