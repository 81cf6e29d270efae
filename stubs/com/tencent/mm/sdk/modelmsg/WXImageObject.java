// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.WXImageObject), which no registry
// serves: an image as message content.
package com.tencent.mm.sdk.modelmsg;

import android.graphics.Bitmap;

/**
 * An image to share.
 */
public class WXImageObject implements WXMediaMessage.IMediaObject {

    public Bitmap bitmap;

    public WXImageObject(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
