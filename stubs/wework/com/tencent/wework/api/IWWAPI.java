// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api;

import com.tencent.wework.api.model.BaseMessage;

public interface IWWAPI {

    boolean registerApp(String schema);

    /** Returns whether the message was handed to WeCom. */
    boolean sendMessage(BaseMessage message);
}
