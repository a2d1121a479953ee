// Stand-in for the QQ open SDK (com.tencent.tauth), written from the app's calls.
package com.tencent.tauth;

/**
 * Outcome of a QQ request.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
