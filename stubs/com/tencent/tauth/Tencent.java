// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which no registry serves: the members
// the app calls. No QQ app is installed, so a share reports an error through the listener; the
// share requests it was handed are kept for tests to read.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * QQ entry point.
 */
public class Tencent {

    /** Error code reported when there is no QQ app to share through. */
    public static final int ERROR_QQ_NOT_INSTALLED = -1;

    private static final List<Bundle> SHARES = new CopyOnWriteArrayList<Bundle>();

    private Tencent() {
    }

    /** The share requests handed to shareToQQ, oldest first (nothing was shared). */
    public static List<Bundle> shares() {
        return SHARES;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** Nothing is shared: the listener gets onError at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        SHARES.add(params);
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
        }
    }
}
