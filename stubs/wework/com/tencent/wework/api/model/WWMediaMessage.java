// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api.model;

public abstract class WWMediaMessage extends BaseMessage {

    /** A media item: link, conversation, merged conversations. */
    public abstract static class WWMediaObject extends WWMediaMessage {
    }
}
