// Stand-in for OneAPM (com.blueware.agent.android.instrumentation.GsonInstrumentation), a
// monitoring agent no registry serves: hands on to the plain Gson call.
package com.blueware.agent.android.instrumentation;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * Plain Gson.fromJson.
 */
public class GsonInstrumentation {

    public static <T> T fromJson(Gson gson, String json, Type typeOfT) throws JsonSyntaxException {
        return gson.fromJson(json, typeOfT);
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> classOfT) throws JsonSyntaxException {
        return gson.fromJson(json, classOfT);
    }
}
