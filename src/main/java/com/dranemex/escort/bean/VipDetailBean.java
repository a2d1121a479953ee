/*
 * Holds one VIP detail row: an item string, a detail string and two flags. Each of the three
 * constructors sets the two strings and at most one flag, leaving the other false. The class
 * implements Serializable so instances can be passed around in serialized form.
 */
package com.dranemex.escort.bean;

import java.io.Serializable;

public class VipDetailBean implements Serializable{

    private String itme;
    private String detail;
    private boolean isRed;
    private boolean isV2Enjoy;

    public VipDetailBean( String itme, String detail) {
        this.itme = itme;
        this.detail = detail;
    }

    /**
     * Sets isRed; isV2Enjoy stays false.
     */
    public VipDetailBean(String itme, String detail, boolean isRed) {
        this.itme = itme;
        this.detail = detail;
        this.isRed = isRed;
    }

    /**
     * Takes the flag first, so its signature differs from the (String, String, boolean)
     * constructor; passing the arguments in the wrong order sets the wrong flag.
     */
    public VipDetailBean(boolean isV2Enjoy, String itme, String detail) {
        this.itme = itme;
        this.detail = detail;
        this.isV2Enjoy = isV2Enjoy;
    }

    public String getItme() {
        return itme;
    }

    public void setItme(String itme) {
        this.itme = itme;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public boolean isV2Enjoy() {
        return isV2Enjoy;
    }

    public void setV2Enjoy(boolean v2Enjoy) {
        isV2Enjoy = v2Enjoy;
    }

    public boolean isRed() {
        return isRed;
    }

    public void setRed(boolean red) {
        isRed = red;
    }
}
