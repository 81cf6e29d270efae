// Stand-in for JPush (cn.jpush.android.api.JPushInterface), the push SDK that no registry serves:
// only the members the app calls. No push server is reached; the stopped/resumed state is kept
// here so callers and tests can read it back through isPushStopped. openNotification plays the
// push service's part when the user opens a notification.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.Set;

/**
 * Push entry point. init/stopPush/resumePush switch one in-process flag; setTags answers the
 * callback at once with result 0; an opened notification starts the app's activity that the
 * manifest gives ACTION_NOTIFICATION_OPENED.
 */
public class JPushInterface {

    /** Intent extra keys of a push notification, as read by the notification's target screen. */
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";

    /** Intent action of the app's activity that shows an opened notification (manifest intent filter). */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    private static volatile boolean pushStopped = true;
    private static volatile String lastOpenedReport;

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

    /** There is no push server to report to: keeps the message id (see lastOpenedReport). */
    public static void reportNotificationOpened(Context context, String msgId) {
        lastOpenedReport = msgId;
    }

    /** The message id last reported through reportNotificationOpened, null before any. */
    public static String lastOpenedReport() {
        return lastOpenedReport;
    }

    /**
     * The user opens a notification of the app's package: its activity for ACTION_NOTIFICATION_OPENED
     * starts in a new task with the message text, the extras (JSON text) and the message id.
     */
    public static void openNotification(Context context, String msgId, String message, String extras) {
        Intent intent = new Intent(ACTION_NOTIFICATION_OPENED).setPackage(context.getPackageName());
        ResolveInfo target = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra(EXTRA_MSG_ID, msgId)
                .putExtra(EXTRA_MESSAGE, message)
                .putExtra(EXTRA_EXTRA, extras);
        context.startActivity(intent);
    }
}
