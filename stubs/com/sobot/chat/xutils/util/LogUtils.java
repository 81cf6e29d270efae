// Stand-in for the Sobot chat SDK's copy of xUtils (com.sobot.chat.xutils.util.LogUtils), which no
// registry serves: the member the SDK's DefaultDownloader calls, logging through android.util.Log.
package com.sobot.chat.xutils.util;

import android.util.Log;

/**
 * Logging.
 */
public class LogUtils {

    private static final String TAG = "sobot";

    private LogUtils() {
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, String.valueOf(msg), tr);
    }
}
