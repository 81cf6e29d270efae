// Stand-in for the Sobot chat SDK (com.sobot.chat.utils.http.callback.Callback), which no registry
// serves: the HTTP callback base that the SDK's BitmapCallback extends.
package com.sobot.chat.utils.http.callback;

import okhttp3.Response;

/**
 * Turns an HTTP response into the callback's result type.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;
}
