// Stand-in for the Sobot chat SDK's copy of xUtils (com.sobot.chat.xutils.bitmap.download.Downloader),
// which no registry serves: the base class the SDK's DefaultDownloader extends.
package com.sobot.chat.xutils.bitmap.download;

import android.content.Context;

import com.sobot.chat.xutils.BitmapUtils;

import java.io.OutputStream;

/**
 * Downloads a bitmap source into a stream; returns the expiry time, or -1 on failure.
 */
public abstract class Downloader {

    private Context context;

    public abstract long downloadToStream(String uri, OutputStream outputStream,
            BitmapUtils.BitmapLoadTask<?> task);

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /** How long a download stays valid, in ms: 30 days. */
    public long getDefaultExpiry() {
        return 30L * 24 * 60 * 60 * 1000;
    }

    public int getDefaultConnectTimeout() {
        return 15 * 1000;
    }

    public int getDefaultReadTimeout() {
        return 15 * 1000;
    }
}
