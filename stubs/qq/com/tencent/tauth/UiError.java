// Stand-in for the QQ open SDK (com.tencent.tauth), written from the app's calls.
package com.tencent.tauth;

/**
 * Error passed to IUiListener.onError.
 */
public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
