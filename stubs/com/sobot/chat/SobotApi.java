// Stand-in for the Sobot customer-service chat SDK (com.sobot.chat.SobotApi), which no registry
// serves: the member the SDK's own start screen calls. There is no chat service here, so starting
// a chat does nothing.
package com.sobot.chat;

import android.content.Context;

import com.sobot.chat.api.model.Information;

/**
 * Chat entry point.
 */
public class SobotApi {

    private SobotApi() {
    }

    /** Would open the chat for the given user; no chat service here, so nothing opens. */
    public static void startSobotChat(Context context, Information info) {
    }
}
