/*
 * Launches a customer-service chat on click, building an Information whose app key comes from the
 * activity's sysNum text field.
 */
package com.sobot.chat.activity;

import android.view.View;

import com.sobot.chat.SobotApi;
import com.sobot.chat.api.model.Information;

class SobotStartActivityClickListener implements View.OnClickListener {
    final SobotStartActivity activity;

    SobotStartActivityClickListener(SobotStartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Information info = new Information();
        // Text is read at click time, so edits made before tapping take effect.
        info.setAppKey(activity.sysNum.getText().toString());
        info.setColor("");
        info.setUid("1234");
        info.setNickName("");
        info.setPhone("");
        info.setEmail("");
        SobotApi.startSobotChat(activity, info);
    }
}
