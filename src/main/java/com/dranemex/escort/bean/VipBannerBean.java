/*
 * Holds the display data for one VIP banner: a level name, two info strings and two price strings,
 * all kept as text. It also holds three ints named bgResource, bgColor and tagResource that are
 * passed straight through. Everything is set once in the constructor, and each field also has a
 * setter.
 */
package com.dranemex.escort.bean;

public class VipBannerBean {

    //VIP级别
    private String vipName;
    /**
     * Info and price strings are stored as given; no formatting or number parsing happens here.
     */
    private String vipInfo1;
    private String vipInfo2;
    private String price1;
    private String price2;
    /**
     * Plain ints with no range check; they are returned exactly as passed in.
     */
    private int bgResource;
    private int bgColor;
    private int tagResource;

    /**
     * The argument order is five strings and then the three ints in the order bgResource, bgColor,
     * tagResource. Swapping two ints compiles but stores them in the wrong fields.
     */
    public VipBannerBean(String vipName, String vipInfo1, String vipInfo2, String price1, String price2,
                         int bgResource, int bgColor, int tagResource) {
        this.vipName = vipName;
        this.vipInfo1 = vipInfo1;
        this.vipInfo2 = vipInfo2;
        this.price1 = price1;
        this.price2 = price2;
        this.bgResource = bgResource;
        this.bgColor = bgColor;
        this.tagResource = tagResource;
    }

    public int getTagResource() {
        return tagResource;
    }

    public void setTagResource(int tagResource) {
        this.tagResource = tagResource;
    }

    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipInfo1() {
        return vipInfo1;
    }

    public void setVipInfo1(String vipInfo1) {
        this.vipInfo1 = vipInfo1;
    }

    public String getVipInfo2() {
        return vipInfo2;
    }

    public void setVipInfo2(String vipInfo2) {
        this.vipInfo2 = vipInfo2;
    }

    public String getPrice1() {
        return price1;
    }

    public void setPrice1(String price1) {
        this.price1 = price1;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public int getBgResource() {
        return bgResource;
    }

    public void setBgResource(int bgResource) {
        this.bgResource = bgResource;
    }

    public int getBgColor() {
        return bgColor;
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
    }
}
