// Stand-in for the QQ open SDK (com.tencent.tauth.Tencent), which no registry serves: the members
// the app calls. It takes each share as an installed QQ app does and answers onComplete; the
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

    private static final List<Bundle> SHARES = new CopyOnWriteArrayList<Bundle>();

    private Tencent() {
    }

    /** The share requests handed to shareToQQ, oldest first. */
    public static List<Bundle> shares() {
        return SHARES;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /** The share is taken: it is kept and the listener gets onComplete at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        SHARES.add(params);
        if (listener != null) {
            listener.onComplete(params);
        }
    }
}
