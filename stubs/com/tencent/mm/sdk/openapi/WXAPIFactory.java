// Stand-in for the old WeChat SDK (com.tencent.mm.sdk.openapi.WXAPIFactory), which no registry
// serves: the API it makes behaves as if no WeChat app were installed, which is so here, unless a
// test says which pay-capable API level WeChat has.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes IWXAPI instances. With no WeChat app: registerApp and sendReq answer false and
 * getWXAppSupportAPI answers 0, so nothing is shared or paid. With an API level a test set,
 * getWXAppSupportAPI answers it and sendReq(PayReq) hands the payment to WeChat, which keeps it
 * (payRequests) and pays nothing.
 */
public class WXAPIFactory {

    private static volatile int testSupportAPI;
    private static final List<PayReq> PAY_REQUESTS = new CopyOnWriteArrayList<PayReq>();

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

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, true);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public int getWXAppSupportAPI() {
                return testSupportAPI;
            }

            @Override
            public boolean sendReq(SendMessageToWX.Req req) {
                return false;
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
