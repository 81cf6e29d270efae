/*
 * Starts a WeChat in-app payment for a recharge. The constructor creates and registers a WeChat
 * API handle. pay checks that the installed client supports payment, then waits for InitUrlUtils
 * to finish its URL step before posting a recharge request through OkHttpClientManager. It fills a
 * PayReq from the server's fields and hands it to WeChat. Outcomes reach the caller through
 * WXPayCallBack, except when the client is unsupported, which only shows a toast.
 */
package com.tornetix.jiudouyu.util;

import android.content.Context;
import android.util.Log;

import com.blueware.agent.android.instrumentation.JSONObjectInstrumentation;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WXPayUtil {

    private Context mContext;
    /**
     * One handle per instance, used both for the support check and for sending the request.
     */
    private final IWXAPI wxapi;

    public WXPayUtil(Context context) {
        mContext = context;
        wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        // Registration must happen before sendReq, which is why it runs in the constructor.
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * total_free is sent unchanged as the "cash" parameter. Its format is not checked here.
     */
    public void pay(String total_free, final WXPayCallBack wxCallBack) {
        if(isSupportPay()) {
            Map<String, String> param = new HashMap<>();
            param.put("request", "weixin_recharge");
            param.put("pay_type", "wxpay");
            param.put("cash", total_free);

            asyncTaskNoProgress(new OkHttpClientManager.ResultCallback<String>(){
                @Override
                public void onError(Exception e) {
                    Log.e("weixinpay", String.valueOf(e.getMessage()));
                    wxCallBack.onPayError("网络或服务器异常");
                }

                @Override
                public void onResponse(String response) {
                    Log.e("get server pay params:",response);
                    try {
                        org.json.JSONObject service_json = JSONObjectInstrumentation.init(response);

                        // 判断请求是否成功
                        String status = service_json.optString("status");
                        // Only "2000" and "4000" are handled; any other status returns without
                        // calling either callback method.
                        if (status != null && status.equals("2000")) {
                            // "items" holds a JSON string that is parsed a second time. If it is
                            // missing, getString throws, and the catch below reports a server
                            // error.
                            String item_str = service_json.getString("items");
                            JSONObject item_json = JSONObjectInstrumentation.init(item_str);

                            PayReq req = new PayReq();
                            // optString yields "" for absent fields, so a partial server reply
                            // still builds a PayReq with empty values.
                            req.appId = item_json.optString("appid");
                            req.partnerId = item_json.optString("partnerid");
                            req.prepayId = item_json.optString("prepayid");
                            req.packageValue = item_json.optString("package");
                            req.nonceStr = item_json.optString("noncestr");
                            req.timeStamp = item_json.optString("timestamp");
                            req.sign = item_json.optString("sign");
                            req.extData = "app data";

                            // Success means only that WeChat took the request; the actual
                            // payment result is not observed in this class.
                            if (wxapi.sendReq(req)) {
                                wxCallBack.onPaySuccess();
                            } else {
                                wxCallBack.onPayError("微信支付请求发送失败");
                            }
                        } else if (status != null && status.equals("4000")) {
                            // The server's msg is shown as a toast and also passed to the callback
                            // with the same prefix.
                            ToastUtil.getShortToastByString(mContext, "error:"+service_json.optString("msg"));
                            wxCallBack.onPayError("error:" + service_json.optString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        wxCallBack.onPayError("服务器异常!");
                    }
                }
            }, param);

        } else {
            ToastUtil.getLongToastByString(mContext, "微信版本不支持支付功能");
        }
    }

    private boolean isSupportPay() {
        // Compares the client's reported API level with a fixed minimum; anything lower disables
        // payment.
        return wxapi.getWXAppSupportAPI() >= 0x22000001;
    }

    private void asyncTaskNoProgress(final OkHttpClientManager.ResultCallback callback, final Map<String, String> map){
        // The POST is deferred until InitUrlUtils calls back, so no request is sent before that
        // step completes.
        InitUrlUtils.okRequestURLlist(mContext, new InitUrlUtils.UrlLister() {
            @Override
            public void Callback() {
                OkHttpClientManager.postAsyn(callback, map);
            }
        });
    }

    /**
     * pay calls at most one of these two methods per request.
     */
    public interface WXPayCallBack {
        void onPaySuccess();
        void onPayError(String error_message);
    }

}
