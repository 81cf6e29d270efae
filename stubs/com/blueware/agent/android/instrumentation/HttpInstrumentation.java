// Stand-in for OneAPM (com.blueware.agent.android.instrumentation.HttpInstrumentation), a
// monitoring agent no registry serves: hands on to the plain URLConnection / Apache HttpClient
// calls.
package com.blueware.agent.android.instrumentation;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

import java.io.IOException;
import java.net.URLConnection;

/**
 * Plain connections and requests, unchanged.
 */
public class HttpInstrumentation {

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }

    public static HttpResponse execute(HttpClient client, HttpGet request)
            throws IOException, ClientProtocolException {
        return client.execute(request);
    }

    public static HttpResponse execute(HttpClient client, HttpPost request)
            throws IOException, ClientProtocolException {
        return client.execute(request);
    }
}
