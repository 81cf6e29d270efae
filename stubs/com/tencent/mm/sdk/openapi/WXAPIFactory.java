// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry
// serves: the API it makes takes shares as an installed WeChat app does; it pays nothing unless a
// test says which pay-capable API level WeChat has.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes IWXAPI instances. registerApp answers true, and sendReq(SendMessageToWX.Req) keeps the
 * share (shareRequests) and answers true. getWXAppSupportAPI answers 0 and sendReq(PayReq) false,
 * so nothing is paid. With an API level a test set, getWXAppSupportAPI answers it and
 * sendReq(PayReq) hands the payment to WeChat, which keeps it (payRequests) and pays nothing.
 */
public class WXAPIFactory {

    private static volatile int testSupportAPI;
    private static final List<PayReq> PAY_REQUESTS = new CopyOnWriteArrayList<PayReq>();
    private static final List<SendMessageToWX.Req> SHARE_REQUESTS = new CopyOnWriteArrayList<SendMessageToWX.Req>();

    private WXAPIFactory() {
    }

    /** For tests only: the API level of the WeChat app (0, the default, for none). */
    public static void setTestSupportAPI(int level) {
        testSupportAPI = level;
        PAY_REQUESTS.clear();
    }

    /** The payment requests WeChat was handed since the last setTestSupportAPI, oldest first. */
    public static List<PayReq> payRequests() {
        return PAY_REQUESTS;
    }

    /** The share requests WeChat was handed, oldest first. */
    public static List<SendMessageToWX.Req> shareRequests() {
        return SHARE_REQUESTS;
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                return testSupportAPI;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                SHARE_REQUESTS.add(req);
                return true;
            }

            @Override
            public boolean sendReq(PayReq req) {
                if (testSupportAPI == 0) {
                    return false;
                }
                PAY_REQUESTS.add(req);
                return true;
            }
        };
    }
}
