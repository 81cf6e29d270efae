/*
 * Forwards a view click, with the clicked view, to CommonWebViewActivity's _lambda$initData$1. The
 * private constructor makes lambdaFactory$ the only way to create an instance.
 */
package com.tornetix.jiudouyu.activity;

import android.view.View;

final class CommonWebViewInitDataListener1 implements View.OnClickListener {
    private final CommonWebViewActivity activity;

    private CommonWebViewInitDataListener1(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener lambdaFactory$(CommonWebViewActivity activity) {
        return new CommonWebViewInitDataListener1(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity._lambda$initData$1(view);
    }
}
