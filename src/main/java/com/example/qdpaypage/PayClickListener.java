/*
 * Each click starts a fresh PayThread, which keeps the payment work off the UI thread; the thread
 * reads the stored activity.
 */
package com.example.qdpaypage;

import android.view.View;

class PayClickListener implements View.OnClickListener {

    final MainActivity activity;


    PayClickListener(MainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        PayThread payThread = new PayThread(this);
        payThread.start();
    }
}
