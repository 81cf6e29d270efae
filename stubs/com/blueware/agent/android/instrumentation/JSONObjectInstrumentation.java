// Stand-in for OneAPM (com.blueware.agent.android.instrumentation.JSONObjectInstrumentation), a
// monitoring agent no registry serves: each member hands on to the plain org.json call.
package com.blueware.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Plain JSONObject parsing and printing.
 */
public class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }

    public static String toString(JSONObject object) {
        return object.toString();
    }
}
