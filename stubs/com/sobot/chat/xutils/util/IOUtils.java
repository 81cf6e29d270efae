// Stand-in for the Sobot chat SDK's copy of xUtils (com.sobot.chat.xutils.util.IOUtils), which no
// registry serves: the member the SDK's DefaultDownloader calls.
package com.sobot.chat.xutils.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public class IOUtils {

    private IOUtils() {
    }

    /** Closes the stream if there is one, ignoring a failure to close. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
