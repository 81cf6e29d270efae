// Stand-in for the QQ open SDK (com.tencent.tauth.IUiListener), which no registry serves: the
// result listener the app implements.
package com.tencent.tauth;

/**
 * Result of a QQ call.
 */
public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
