/*
 * Decodes the body stream of an HTTP response into a Bitmap through an instrumented decode
 * wrapper, and leaves handling of the result to subclasses.
 */
package com.sobot.chat.utils.http.callback;

import android.graphics.Bitmap;

import com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation;

import okhttp3.Response;

public abstract class BitmapCallback extends Callback<Bitmap> {

    @Override
    public Bitmap parseNetworkResponse(Response response) throws Exception {
        return BitmapFactoryInstrumentation.decodeStream(response.body().byteStream());
    }
}
