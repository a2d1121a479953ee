/*
 * Wraps a payload of type T with status, code, message and popStatus, so one class serves any
 * payload type; values are only stored and read back.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;

/**
 * 接口返回的外层: status 1 为成功, code 401 与 popStatus 为 true 时弹出开通会员框.
 */
public class BaseResponseBean<T> implements Serializable {

    /**
     * These primitives read 0 or false when unset, so a missing status is 0, never the success
     * value 1.
     */
    private int status;
    private int code;
    private String message;
    /**
     * Java serialization of the envelope succeeds only if data is null or serializable, because T
     * is unbounded.
     */
    private T data;
    private boolean popStatus;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isPopStatus() {
        return popStatus;
    }

    public void setPopStatus(boolean popStatus) {
        this.popStatus = popStatus;
    }
}
