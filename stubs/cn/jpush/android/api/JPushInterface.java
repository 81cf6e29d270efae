// Stand-in for JPush (cn.jpush.android.api.JPushInterface), the push SDK that no registry serves:
// only the members the app calls. No push server is reached; the stopped/resumed state is kept
// here so callers and tests can read it back through isPushStopped.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

/**
 * Push entry point. init/stopPush/resumePush switch one in-process flag; setTags answers the
 * callback at once with result 0.
 */
public class JPushInterface {

    /** Intent extra keys of a push notification, as read by the notification's target screen. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    private static volatile boolean pushStopped = true;

    public static void setDebugMode(boolean debug) {
    }

    /** Starts push for this app. */
    public static void init(Context context) {
        pushStopped = false;
    }

    public static void stopPush(Context context) {
        pushStopped = true;
    }

    public static void resumePush(Context context) {
        pushStopped = false;
    }

    /** True before init and after stopPush, false after init or resumePush. */
    public static boolean isPushStopped(Context context) {
        return pushStopped;
    }

    /** Accepts the tags and reports success (0) to the callback. */
    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, null, tags);
        }
    }

    /** Nothing to report to: there is no push server here. */
    public static void reportNotificationOpened(Context context, String msgId) {
    }
}
