/*
 * Forwards a ChargeCancelTIpDialog click to CommonWebViewActivity's _lambda$null$0 method. The
 * constructor is private, so the static lambdaFactory$ is the only way to create an instance.
 */
package com.tornetix.jiudouyu.activity;

import com.tornetix.jiudouyu.view.ChargeCancelTIpDialog;

final class CommonWebViewChargeCancelListener implements ChargeCancelTIpDialog.ClickListener {
    private final CommonWebViewActivity activity;

    private CommonWebViewChargeCancelListener(CommonWebViewActivity activity) {
        this.activity = activity;
    }

    public static ChargeCancelTIpDialog.ClickListener lambdaFactory$(CommonWebViewActivity activity) {
        return new CommonWebViewChargeCancelListener(activity);
    }

    @Override
    public void onClick() {
        this.activity._lambda$null$0();
    }
}
