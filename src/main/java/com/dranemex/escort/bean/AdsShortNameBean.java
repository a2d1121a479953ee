/*
 * One address short-name record: a short code plus interior and external forms, all null until
 * set. It has no logic; readers of the list decide which form to use.
 */
package com.dranemex.escort.bean;

/**
 * 地址简称, 由 assets 的 addressShortName.json 解析
 */
public class AdsShortNameBean {

    private String shortCode;
    private String interior;
    private String external;

    public String getShortCode() {
        return shortCode;
    }

    public void setShortCode(String shortCode) {
        this.shortCode = shortCode;
    }

    public String getInterior() {
        return interior;
    }

    public void setInterior(String interior) {
        this.interior = interior;
    }

    public String getExternal() {
        return external;
    }

    public void setExternal(String external) {
        this.external = external;
    }
}
