// Stand-in for the Sobot chat SDK (com.sobot.chat.api.model.Information), which no registry serves:
// the user/app details a chat starts with, with the setters the SDK's start screen calls.
package com.sobot.chat.api.model;

/**
 * Details of the chat user and app.
 */
public class Information {
    private String appKey;
    private String color;
    private String uid;
    private String nickName;
    private String phone;
    private String email;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
