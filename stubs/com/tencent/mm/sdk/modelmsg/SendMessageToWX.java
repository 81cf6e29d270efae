// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelmsg.SendMessageToWX), which no registry
// serves: the share request with the fields the app sets.
package com.tencent.mm.sdk.modelmsg;

/**
 * Share to WeChat.
 */
public class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** A share request: the message and the scene (chat or moments). */
    public static class Req {
        /** Share into a chat. */
        public static final int WXSceneSession = 0;
        /** Share to moments. */
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
