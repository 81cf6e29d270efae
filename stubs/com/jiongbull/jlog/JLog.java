// Stand-in for JLog (com.jiongbull.jlog.JLog), a logging library no registry serves: init(Context)
// returning the settings object with setDebug, and json(tag, json), which logs through
// android.util.Log while debug is on.
package com.jiongbull.jlog;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logger. Silent until init(context).setDebug(true).
 */
public class JLog {

    private static volatile boolean debug;

    private static final Settings SETTINGS = new Settings();

    /** Returns the settings to switch debug logging on or off. */
    public static Settings init(Context context) {
        return SETTINGS;
    }

    /** Logs the JSON text indented when it parses, as it is otherwise; only while debug is on. */
    public static void json(String tag, String json) {
        if (!debug) {
            return;
        }
        String text = json;
        try {
            String trimmed = json == null ? "" : json.trim();
            if (trimmed.startsWith("{")) {
                text = new JSONObject(trimmed).toString(4);
            } else if (trimmed.startsWith("[")) {
                text = new JSONArray(trimmed).toString(4);
            }
        } catch (JSONException e) {
            text = json;
        }
        Log.d(tag, String.valueOf(text));
    }

    /** Settings returned by init. */
    public static class Settings {
        public Settings setDebug(boolean on) {
            debug = on;
            return this;
        }
    }
}
