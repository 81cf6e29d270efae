// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.modelpay.PayReq), which no registry serves:
// the payment request with the fields the app sets.
package com.tencent.mm.sdk.modelpay;

/**
 * A WeChat payment request, filled from the server's prepay answer.
 */
public class PayReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
    public String extData;
}
