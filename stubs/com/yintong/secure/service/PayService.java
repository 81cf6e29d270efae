// Stand-in for LianLian pay (com.yintong.secure.service.PayService), the pay SDK's service, which no
// registry serves. No payment is made: every pay answers unpaid, unless a test has set another
// answer with setTestResult; nothing else can.
package com.yintong.secure.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import com.yintong.android.app.IPayService;
import com.yintong.android.app.IRemoteServiceCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Bound service whose binder is an IPayService.Stub. pay(orderJson) answers a JSON result
 * {ret_code, ret_msg, result_pay, no_order, money_order} (the last two copied from the order),
 * returns it and hands it to every registered callback's payEnd. ret_code "0000" means paid; a
 * paid result also goes to the Notifier, as LianLian's server posts it to the order's notify_url.
 */
public class PayService extends Service {

    /** Answer of every pay unless a test set another. */
    static final String UNPAID_CODE = "9999";
    static final String UNPAID_MSG = "未支付";
    static final String UNPAID_RESULT = "FAILURE";

    private static volatile String[] testResult;

    /**
     * LianLian's own server tells the merchant's server of each paid order by posting the result
     * to the order's notify_url. Here that server-to-server notice is this hook, set by the
     * merchant server's stand-in (the gateway); it hears only of orders answered paid.
     */
    public interface Notifier {
        void paid(String notifyUrl, String result);
    }

    private static volatile Notifier notifier;

    /** Sets who hears of paid orders (the gateway stand-in); null for nobody. */
    public static void setNotifier(Notifier n) {
        notifier = n;
    }

    /**
     * For tests only: the ret_code, ret_msg and result_pay the next payments answer, e.g.
     * ("0000", "交易成功", "SUCCESS") for paid. A null retCode goes back to unpaid.
     */
    public static void setTestResult(String retCode, String retMsg, String resultPay) {
        testResult = retCode == null ? null : new String[] { retCode, retMsg, resultPay };
    }

    private final List<IRemoteServiceCallback> callbacks = new CopyOnWriteArrayList<IRemoteServiceCallback>();

    private final IPayService.Stub binder = new IPayService.Stub() {
        @Override
        public String pay(String orderJson) throws RemoteException {
            String[] answer = testResult;
            String retCode = answer == null ? UNPAID_CODE : answer[0];
            JSONObject result = new JSONObject();
            try {
                result.put("ret_code", retCode);
                result.put("ret_msg", answer == null ? UNPAID_MSG : answer[1]);
                result.put("result_pay", answer == null ? UNPAID_RESULT : answer[2]);
                JSONObject order = new JSONObject(orderJson);
                result.put("no_order", order.optString("no_order"));
                result.put("money_order", order.optString("money_order"));
            } catch (JSONException e) {
                // An order that is no JSON object gets the answer without its fields.
            }
            String text = result.toString();
            boolean paid = "0000".equals(retCode);
            Notifier n = notifier;
            if (paid && n != null) {
                n.paid(notifyUrl(orderJson), text);
            }
            for (IRemoteServiceCallback callback : callbacks) {
                callback.payEnd(paid, text);
            }
            return text;
        }

        @Override
        public void registerCallback(IRemoteServiceCallback callback) {
            if (callback != null && !callbacks.contains(callback)) {
                callbacks.add(callback);
            }
        }

        @Override
        public void unregisterCallback(IRemoteServiceCallback callback) {
            callbacks.remove(callback);
        }
    };

    private static String notifyUrl(String orderJson) {
        try {
            return new JSONObject(orderJson).optString("notify_url");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
