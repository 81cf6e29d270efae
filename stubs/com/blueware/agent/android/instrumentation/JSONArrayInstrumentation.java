// Stand-in for OneAPM (com.blueware.agent.android.instrumentation.JSONArrayInstrumentation), a
// monitoring agent no registry serves: hands on to the plain org.json call.
package com.blueware.agent.android.instrumentation;

import org.json.JSONArray;

/**
 * Plain JSONArray printing.
 */
public class JSONArrayInstrumentation {

    public static String toString(JSONArray array) {
        return array.toString();
    }
}
