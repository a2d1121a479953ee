/*
 * Static slot that passes the liveness screen's image bytes to the next reader;
 * SilentLivenessActivity sets it to null before returning.
 */
package com.calrefen.com.SecureCoreApi.silent;

/**
 * 活体检测页留下的图片（JPEG 字节），没有时为 null
 */
public class SilentLivenessImageHolder {
    private static byte[] imageData;

    public static byte[] getImageData() {
        return imageData;
    }

    public static void setImageData(byte[] data) {
        imageData = data;
    }
}
