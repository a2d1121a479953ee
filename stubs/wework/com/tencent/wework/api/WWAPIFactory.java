// Stand-in for the WeCom (WeWork) SDK (com.tencent.wework.api), written from the app's calls.
package com.tencent.wework.api;

import android.content.Context;

import com.tencent.wework.api.model.BaseMessage;

/**
 * WeCom is not present: registering and sending both fail.
 */
public class WWAPIFactory {

    public static IWWAPI createWWAPI(Context context) {
        return new IWWAPI() {
            @Override
            public boolean registerApp(String schema) {
                return false;
            }

            @Override
            public boolean sendMessage(BaseMessage message) {
                return false;
            }
        };
    }
}
