// Stand-in for OneAPM (com.blueware.agent.android.instrumentation.BitmapFactoryInstrumentation), a
// monitoring agent no registry serves: hands on to the plain BitmapFactory calls.
package com.blueware.agent.android.instrumentation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

/**
 * Plain BitmapFactory decoding.
 */
public class BitmapFactoryInstrumentation {

    public static Bitmap decodeFile(String pathName) {
        return BitmapFactory.decodeFile(pathName);
    }

    public static Bitmap decodeStream(InputStream is) {
        return BitmapFactory.decodeStream(is);
    }
}
