/*
 * Carries one home banner or ad as image, url, banner_guid and the jump flag, each read and
 * written through a plain getter and setter pair with no checks or conversion.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 首页轮播图与广告; jump 为 true 时点击打开 url
 */
public class BannersBean {

    private String image;
    private String url;
    private String banner_guid;
    /**
     * A primitive, so a banner whose jump was never set reads false rather than null.
     */
    private boolean jump;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBanner_guid() {
        return banner_guid;
    }

    public void setBanner_guid(String banner_guid) {
        this.banner_guid = banner_guid;
    }

    public boolean isJump() {
        return jump;
    }

    public void setJump(boolean jump) {
        this.jump = jump;
    }
}
