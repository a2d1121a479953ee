/*
 * Holds the one error code read from a server reply header. Callers compare it with "0" to decide
 * whether the request succeeded.
 */
package com.melvinix.securecore.bean;

/**
 * 协作端应答头：errorCode 为 "0" 表示成功
 */
public class ReturnHeader {
    private String errorCode;

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "ReturnHeader{" +
                "errorCode='" + errorCode + '\'' +
                '}';
    }
}
