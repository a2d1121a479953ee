/*
 * Called by Http for each response whose status is not 1.
 */
package com.dranemex.escort.http.v2;

public interface LogicErrorHandler {
    void handle(int code, String errorMsg, boolean needShowToast);
}
