// Stand-in for the DingTalk share SDK (com.android.dingtalk.share.ddsharemodule), written from the app's calls.
package com.android.dingtalk.share.ddsharemodule.message;

import android.graphics.Bitmap;

/**
 * Shared message: title, text, thumbnail and the media object (e.g. a web page).
 */
public class DDMediaMessage {
    public IMediaObject mMediaObject;
    public String mTitle;
    public String mContent;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }

    /** Content of a media message. */
    public interface IMediaObject {
    }
}
