/*
 * Standalone result with code and message as strings and no data payload; because code is a
 * String, a success check must compare text with equals rather than ==.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 保存省份的结果; code "1000" 为成功
 */
public class SaveProvinceBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
