// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.IWXAPI), which no registry serves:
// the members the app calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Talks to the WeChat app.
 */
public interface IWXAPI {

    /** Registers the app id with WeChat; false when that cannot be done. */
    boolean registerApp(String appId);

    /** API level of the installed WeChat app, 0 when there is none. */
    int getWXAppSupportAPI();

    /** Hands a share request to WeChat; false when it was not sent. */
    boolean sendReq(SendMessageToWX.Req req);

    /** Hands a payment request to WeChat; false when it was not sent. */
    boolean sendReq(PayReq req);
}
