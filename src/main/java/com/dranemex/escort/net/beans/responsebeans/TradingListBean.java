/*
 * Holds one row of a trading-platform list: an int factoryType and three strings, each with plain
 * accessors. It implements Serializable without a declared serialVersionUID, so the JVM computes
 * one from the class shape, and adding or removing a field changes it.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;

/**
 * 交易平台列表
 */
public class TradingListBean implements Serializable {
    private int factoryType;
    private String palmName;
    private String tip;
    private String url;

    public int getFactoryType() {
        return factoryType;
    }

    public void setFactoryType(int factoryType) {
        this.factoryType = factoryType;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getPalmName() {
        return palmName;
    }

    public void setPalmName(String palmName) {
        this.palmName = palmName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
