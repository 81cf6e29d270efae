// Stand-in for the Sobot chat SDK's copy of xUtils (com.sobot.chat.xutils.BitmapUtils), which no
// registry serves: only BitmapLoadTask, with the members the SDK's DefaultDownloader calls.
package com.sobot.chat.xutils;

import android.view.View;

/**
 * Bitmap loading; here only its load task.
 */
public class BitmapUtils {

    /** Loading of one bitmap into a target view. */
    public static class BitmapLoadTask<T extends View> {
        private final T targetContainer;
        private volatile boolean cancelled;

        public BitmapLoadTask(T targetContainer) {
            this.targetContainer = targetContainer;
        }

        /** The view the bitmap is for. */
        public T getTargetContainer() {
            return targetContainer;
        }

        public void cancel() {
            cancelled = true;
        }

        public boolean isCancelled() {
            return cancelled;
        }

        /** Download progress: total and current bytes. Nothing shows it here. */
        public void updateProgress(long total, long current) {
        }
    }
}
