/*
 * Holds one list entry whose three numeric values (xflv, kzj, zhongbiaojia) are stored as text and
 * become doubles only when read. Alongside them it keeps a name, a date string, a long html_key
 * and separate year and month strings. Each setter writes only its own field, so setting one value
 * never affects another.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.io.Serializable;

public class GgInfoListBean implements Serializable {

    /**
     * xflv : 3.00
     * zhongbiao_time : 2018-07-05
     * kzj : 7687550.00
     * zhongbiaojia : 127570453.41
     * html_key : 22482843
     * gg_name : 前湾大桥工程施工I标段(钻孔灌注桩)
     */

    private String xflv;
    private String zhongbiao_time;
    private String kzj;
    private String zhongbiaojia;
    /**
     * Primitive long, so an entry that was never given a key reads as 0.
     */
    private long html_key;
    private String projectYear;
    private String projectMonth;
    private String gg_name;

    /**
     * Converts the stored text on every call through StringUtil.decodeToDouble, so the setter
     * takes a String while this getter returns a double; getKzj and getZhongbiaojia split their
     * types the same way.
     */
    public double getXflv() {
        return StringUtil.decodeToDouble(xflv);
    }

    public void setXflv(String xflv) {
        this.xflv = xflv;
    }

    public String getZhongbiao_time() {
        return zhongbiao_time;
    }

    public void setZhongbiao_time(String zhongbiao_time) {
        this.zhongbiao_time = zhongbiao_time;
    }

    public double getKzj() {
        return StringUtil.decodeToDouble(kzj);
    }

    public void setKzj(String kzj) {
        this.kzj = kzj;
    }

    public double getZhongbiaojia() {
        return StringUtil.decodeToDouble(zhongbiaojia);
    }

    public void setZhongbiaojia(String zhongbiaojia) {
        this.zhongbiaojia = zhongbiaojia;
    }

    public long getHtml_key() {
        return html_key;
    }

    public void setHtml_key(long html_key) {
        this.html_key = html_key;
    }

    public String getProjectMonth() {
        return projectMonth;
    }

    public void setProjectMonth(String projectMonth) {
        this.projectMonth = projectMonth;
    }

    public String getGg_name() {
        return gg_name;
    }

    public void setGg_name(String gg_name) {
        this.gg_name = gg_name;
    }

    public String getProjectYear() {
        return projectYear;
    }

    public void setProjectYear(String projectYear) {
        this.projectYear = projectYear;
    }
}
