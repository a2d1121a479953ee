/*
 * A key/value pair from the backend settings. Both parts are strings, so a flag such as enablePay
 * has to be compared as text or parsed by the reader.
 */
package com.dranemex.escort.bean;

/**
 * 后台配置项 (getSetting), 如 enablePay
 */
public class Setting {

    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
