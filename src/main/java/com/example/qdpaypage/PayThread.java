/*
 * Worker thread that builds a Qdpay from the activity's context and handler, then submits one
 * payment using a fixed order string.
 */
package com.example.qdpaypage;

import com.example.qdpaypage.paypage.Qdpay;

class PayThread extends Thread {
    final PayClickListener listener;

    PayThread(PayClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        super.run();
        // Context and handler are read through the listener when run starts, not when the thread
        // is built.
        Qdpay paythread = new Qdpay(listener.activity.mContext,listener.activity.mHandler);
        // Every field is fixed, so each click submits the same no_order and money_order.
        String params = "{'card_no':'6200000000000000','charset_name':'utf-8','id_no':'110101199001010000','id_type':'身份证','info_order':'测试支付','money_order':'0.03','name_goods':'钱袋支付测试商品','no_order':'dd7200326211074','notify_url':'http://203.0.113.10:8080/callback.php','parent_paycardtype':'0','partner_id':'YOUR_PARTNER_ID','phone':'13800000000','sign':'YOUR_SIGN','sign_type':'RSA','timestamp':'20150313130210','url_order':'http://www.baidu.com','url_return':'http://203.0.113.10:8080/url_return.php','user_id':'13800000000','user_name':'李四','valid_order':'600'}";
        paythread.pay(params);
    }
}
