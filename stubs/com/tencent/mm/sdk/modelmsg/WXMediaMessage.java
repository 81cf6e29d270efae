// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.WXMediaMessage), which no registry
// serves: the message with the fields the app sets.
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share: title, description, thumbnail bytes and the media object.
 */
public class WXMediaMessage {

    /** Content of a message: a web page or an image. */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage() {
    }

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
