/*
 * Copies image bytes from a local file, an app asset or a URL into the caller's output stream for
 * a bitmap load task, and returns an expiry time in milliseconds, or -1 on cancellation or
 * failure. The source is picked by prefix: a leading "/" means a file path, "assets/" means an
 * asset, and anything else is treated as a URL. The task is checked before opening, after opening
 * and after each 4 KB chunk, and a cancelled task or one with a null target container aborts with
 * -1. Progress goes to the task as (total, bytes so far). Only the input stream is closed here;
 * the output stream stays open for the caller.
 */
package com.sobot.chat.xutils.bitmap.download;

import com.blueware.agent.android.instrumentation.HttpInstrumentation;
import com.sobot.chat.xutils.BitmapUtils;
import com.sobot.chat.xutils.util.IOUtils;
import com.sobot.chat.xutils.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DefaultDownloader extends Downloader {

	@SuppressWarnings("deprecation")
	@Override
	public long downloadToStream(String source,OutputStream outputStream, BitmapUtils.BitmapLoadTask<?> task) {
		
		if(task == null || task.isCancelled() || task.getTargetContainer() == null) {
			return -1;
		}

		long result = -1;
		long total = 0;
		InputStream inputStream = null;
		try {
			if (source.startsWith("/")) {
                FileInputStream in=new FileInputStream(source);
				total=in.available();
				inputStream =new BufferedInputStream(in);
				result = System.currentTimeMillis() + getDefaultExpiry();
			}else if(source.startsWith("assets/")){
			    // substring(7) drops the 7-character "assets/" prefix, so "assets/img/a.png" opens
			    // "img/a.png".
			    InputStream is=  getContext().getAssets().open(source.substring(7,source.length()));
				total=is.available();
				inputStream =new BufferedInputStream(is);
				// Asset images never expire.
				result = Long.MAX_VALUE;
			}else{
				URL url = new URL(source);
				URLConnection urlConnection = HttpInstrumentation.openConnection(url.openConnection());
				urlConnection.setConnectTimeout(getDefaultConnectTimeout());
				urlConnection.setReadTimeout(getDefaultReadTimeout());

				inputStream = new BufferedInputStream(urlConnection.getInputStream());

				result = urlConnection.getExpiration();
				// An expiry in the past, including the 0 that getExpiration returns when no expiry
				// header is sent, is replaced by now plus the default expiry.
				result = result < System.currentTimeMillis() ? System.currentTimeMillis() + getDefaultExpiry() : result;
				
				// getContentLength gives -1 when the length is unknown, and that value is passed
				// on as the progress total.
				total = urlConnection.getContentLength();
			}
			
			if(task.isCancelled() || task.getTargetContainer() == null) {
				return -1;
			}
			
			byte[] buffer = new byte[1024 * 4];
			int len = 0;
			long curr = 0;
			BufferedOutputStream bos = new BufferedOutputStream(outputStream);
			while ((len = inputStream.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
				curr += len;
				if(task.isCancelled() || task.getTargetContainer() == null) {
					return -1;
				}
				task.updateProgress(total, curr);
			}
			bos.flush();
		} catch (Throwable e) {
			result = -1;
			LogUtils.e(e.getMessage(), e);
		} finally {
			IOUtils.closeQuietly(inputStream);
		}
		return result;
	}

}
