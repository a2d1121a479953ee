/*
 * Checks whether a session GUID is stored. Only when the network is connected, it assembles
 * session request parameters from the device id and any stored user GUID.
 */
package com.dranemex.escort.utils;

import android.text.TextUtils;
import android.util.Log;

import com.orhanobut.logger.Logger;
import com.dranemex.escort.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态获取sessionid
 */
public class VerifySessionId {
    private static final String TAG = "VerifySessionId";

    /**
     * 是否有sessionid
     *
     * @param act
     * @return
     */
    public static boolean isSessionIdNotEmpty(BaseActivity act) {
        // A stored session GUID that is null counts as none, and so does an empty one.
        if (TextUtils.isEmpty(UserUtils.getsessionGuid())) {
            return false;
        }
        return true;
    }

    /**
     * 请求sessionid（仅在网络连接时）
     */
    public static void requestPermission(BaseActivity activity, RequestListener listener) {
        // With no connection the method returns at once and the listener gets no call.
        if (!NetWorkUtils.isNetworkConnected(activity)) {
            return;
        }
        requestSessionid(activity, listener);
    }

    /**
     * 组装获取sessionid的参数
     *
     * @param activity
     * @param listener
     */
    private static void requestSessionid(BaseActivity activity, RequestListener listener) {
        final String server_id = UserUtils.getDeviceId(activity);
        Logger.e(server_id);
        Map<String, String> params = new HashMap<>();
        params.put("shebeiId", server_id);
        // The user GUID is added only when one is stored, so for a logged-out user the map holds
        // just shebeiId.
        if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
            params.put("userGuid", UserUtils.getUserGuid());
        }
        Log.i(TAG, "获取sessionGuid的设备id:" + server_id);
    }

    /**
     * 响应授权结果
     */
    public interface RequestListener {
        abstract void sucess(String sessionId);

        abstract void error();
    }

}
