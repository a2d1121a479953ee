/*
 * Shows the server message as a toast, but only when toasts are requested and the message is
 * non-empty.
 */
package com.dranemex.escort.http.v2;

import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;

public class CommonLogicHandler implements LogicErrorHandler{
    @Override
    public void handle(int code, String msg, boolean needShowToast) {
        if (needShowToast&&!StringUtil.isEmpty(msg)) {
            ToastUtils.getInstanc().showToast(msg);
        }
    }
}
