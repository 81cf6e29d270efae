/*
 * Wraps the Universal Image Loader singleton. intitImageLoader configures it with a 4-thread LIFO
 * pool, a weak memory cache, an age-limited disk cache in jiudouyu/imageCache and 5-second
 * timeouts; the other methods then load or display images through it. Display settings live in two
 * instance fields that are rebuilt before use: options uses a placeholder for loading, empty URI
 * and failure, resets the view first and scales IN_SAMPLE_INT; options2 sets no failure image,
 * does no reset and scales EXACTLY. Because every caller gets the one instance from getIntance,
 * all of them rebuild the same two fields.
 */
package com.tornetix.jiudouyu.customshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.nostra13.universalimageloader.utils.L;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class ImagerLoaderUtils {
	/**
	 * setOption rebuilds this before each loadingImageSync, loadingImage and displayImage call.
	 * displayImageWithProgress reads it as last set, and it is null until one of those has run.
	 */
	private DisplayImageOptions options;
	/**
	 * Built only by setOption2 and used only by displayImage2.
	 */
	private DisplayImageOptions options2;
	private static ImagerLoaderUtils util;

	Bitmap bmp;

	/**
	 * The method is synchronized, so concurrent first calls still end up sharing one instance.
	 */
	public static synchronized ImagerLoaderUtils getIntance() {
		if (util == null) {
			util = new ImagerLoaderUtils();
		}
		return util;
	}

	/**
	 * 初始化图片框架
	 * 
	 * @param context
	 */
	public void intitImageLoader(Context context) {
		// Call this before any other method here, because ImageLoader.getInstance() must be
		// initialized before it loads anything. The priority works out to NORM_PRIORITY - 2 = 3,
		// and 5 * 1000 gives 5000 ms for both the connect and the read timeout.
		File cacheDir = StorageUtils.getOwnCacheDirectory(context,
				"jiudouyu/imageCache");// 获取到缓存的目录地址
		// 创建配置ImageLoader
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				// 线程池内加载的数量
				.threadPoolSize(4)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory().memoryCache(new WeakMemoryCache())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				// 自定义缓存路径
				.diskCache(new LimitedAgeDiskCache(cacheDir, 1024 * 1024 * 100))
				// 设置默认显示参数
				.defaultDisplayImageOptions(DisplayImageOptions.createSimple())
				// 设置图片下载器的超时时间
				.imageDownloader(new BaseImageDownloader(context, 5 * 1000, 5 * 1000))
				.build();

		// 初始化ImageLoader
		ImageLoader.getInstance().init(config);
		// 关闭ImageLoader的Log输出
		L.disableLogging();
	}

	/**
	 * 同步加载图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap loadingImageSync(String imageUrl) {
		// Passing 0 as the drawable id means no placeholder is set. The call blocks the calling
		// thread until the bitmap is decoded and returns null if loading fails.
		setOption(0);
		return ImageLoader.getInstance().loadImageSync(imageUrl, options);
	}

	/**
	 * 回调方式加载图片
	 * 
	 * @param imageUrl
	 * @param imageLoadingListener
	 */
	public void loadingImage(String imageUrl, ImageLoadingListener imageLoadingListener) {
		// Asynchronous: the listener receives the bitmap, or the failure reason, later.
		setOption(0);
		ImageLoader.getInstance().loadImage(imageUrl, options, imageLoadingListener);
	}


	/**
	 * 显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayImage(String imageUrl, ImageView imageView, int resId) {
		// resId becomes the loading, empty-URI and failure image. For example, displayImage(url,
		// view, R.drawable.x) shows x until the download finishes, and keeps showing it if the
		// download fails.
		setOption(resId);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
	}

	/**
	 * 显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public void displayImage2(String imageUrl, ImageView imageView, int resId) {
		// Works like displayImage but goes through options2, which sets no failure image and
		// scales EXACTLY to the view.
		setOption2(resId);
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options2);
	}

	/**
	 * 同步加载图片
	 * 
	 * @param imageUrl
	 * @return
	 */
	public Bitmap ImageSync(String imageUrl) {
		// Uses the loader's default options from intitImageLoader
		// (DisplayImageOptions.createSimple()), not the options field.
		return ImageLoader.getInstance().loadImageSync(imageUrl);
	}

	/**
	 * 设置display参数
	 * 
	 * @param drawableId
	 */
	public void setOption(int drawableId) {
		// Replaces options with a new object on each call; loads already started keep the object
		// they were given.
		options = new DisplayImageOptions.Builder().showImageOnLoading(drawableId) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(drawableId)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(drawableId) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.resetViewBeforeLoading(true)// 设置图片在下载前是否重置
				.displayer(new FadeInBitmapDisplayer(1000))// 淡入显示，时长1000毫秒
				.build();// 构建完成
	}

	/**
	 * 设置display参数
	 * 
	 * @param drawableId
	 */
	public void setOption2(int drawableId) {
		options2 = new DisplayImageOptions.Builder().showImageOnLoading(drawableId) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(drawableId)// 设置图片Uri为空或是错误的时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)// 是否考虑JPEG图像EXIF参数（旋转，翻转）
				.imageScaleType(ImageScaleType.EXACTLY)// 设置图片以如何的编码方式显示
				.bitmapConfig(Bitmap.Config.ARGB_8888)// 设置图片的解码类型
				.displayer(new FadeInBitmapDisplayer(1000))// 淡入显示，时长1000毫秒
				.build();// 构建完成
	}

	/**
	 * 带进度回调显示图片
	 * 
	 * @param imageUrl
	 * @param imageView
	 * @param imageLoadingListener
	 */
	public void displayImageWithProgress(String imageUrl, ImageView imageView,
			ImageLoadingListener imageLoadingListener, ImageLoadingProgressListener imageLoadingProgressListener) {
		// Does not call setOption, so it uses options as last built by another method.
		ImageLoader.getInstance().displayImage(imageUrl, imageView, options, imageLoadingListener,
				imageLoadingProgressListener);
	}

}
