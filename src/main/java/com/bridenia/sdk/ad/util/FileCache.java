package com.bridenia.sdk.ad.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.bridenia.sdk.ad.internal.AdResponse;
import com.bridenia.sdk.ad.internal.RequestQueue;
import com.bridenia.sdk.ad.internal.TrackingRequest;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * SDK的文件缓存：应用缓存目录下的py_cache目录，一个键一个文件。
 * 保存开屏广告（AdResponse序列化、图片PNG）和待回传的Tracking请求队列（RequestQueue序列化）。
 */
public class FileCache {

	private static final String CACHE_DIR = "py_cache";

	private static final String IMAGE_SUFFIX = "_bitmap.png";

	// 同一进程内所有FileCache共用，避免同时读写同一文件
	private static final Object LOCK = new Object();

	private File cacheDir;

	public FileCache(Context context) {
		cacheDir = new File(context.getCacheDir(), CACHE_DIR);
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	/**
	 * 键对应的缓存文件（文件不一定存在）
	 */
	public File getFile(String key) {
		return new File(cacheDir, key);
	}

	/**
	 * 缓存广告应答
	 */
	public void put(String key, AdResponse adResponse) {
		saveObject(getFile(key), adResponse);
	}

	/**
	 * 缓存广告图片，文件名为 键_bitmap.png
	 */
	public void putImage(String key, Bitmap bitmap) {
		synchronized (LOCK) {
			FileOutputStream out = null;
			try {
				out = new FileOutputStream(getFile(key + IMAGE_SUFFIX));
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.flush();
			} catch (IOException e) {
				Tools.d("E in FileCache.putImage");
			} finally {
				close(out);
			}
		}
	}

	/**
	 * 把Tracking地址加入键对应的请求队列（队列文件不存在或读不出时新建），记下加入时间
	 */
	public void putQueue(String key, List<String> urls) {
		if (urls == null || urls.isEmpty()) {
			return;
		}
		synchronized (LOCK) {
			File file = getFile(key);
			RequestQueue queue = null;
			if (file.exists()) {
				ObjectInputStream in = null;
				try {
					in = new ObjectInputStream(new FileInputStream(file));
					queue = (RequestQueue) in.readObject();
				} catch (Exception e) {
					Tools.d("tracking queue can't be read, start a new one");
				} finally {
					close(in);
				}
			}
			if (queue == null) {
				queue = new RequestQueue();
			}
			Date now = new Date();
			for (String url : urls) {
				if (StringUtils.isNotEmpty(url)) {
					queue.add(new TrackingRequest(url, now));
				}
			}
			saveObject(file, queue);
		}
	}

	/**
	 * 把对象序列化写入文件（覆盖原内容）
	 */
	public void saveObject(File file, Serializable object) {
		synchronized (LOCK) {
			ObjectOutputStream out = null;
			try {
				out = new ObjectOutputStream(new FileOutputStream(file));
				out.writeObject(object);
				out.flush();
			} catch (IOException e) {
				Tools.d("E in FileCache.saveObject " + file.getName());
			} finally {
				close(out);
			}
		}
	}

	/**
	 * 删除全部缓存文件
	 */
	public void clear() {
		synchronized (LOCK) {
			File[] files = cacheDir.listFiles();
			if (files != null) {
				for (File f : files) {
					f.delete();
				}
			}
		}
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
			}
		}
	}
}
