/*
 * Forwards a view click, with the clicked view, to CommonWebViewActivity's _lambda$initData$2. The
 * private constructor makes lambdaFactory$ the only way to create an instance.
 */
package com.tornetix.jiudouyu.activity;

import android.view.View;

final class CommonWebViewInitDataListener2 implements View.OnClickListener {
    private final CommonWebViewActivity activity;

    private CommonWebViewInitDataListener2(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener lambdaFactory$(CommonWebViewActivity activity) {
        return new CommonWebViewInitDataListener2(activity);
    }

    @Override
    public void onClick(View view) {
        this.activity._lambda$initData$2(view);
    }
}
