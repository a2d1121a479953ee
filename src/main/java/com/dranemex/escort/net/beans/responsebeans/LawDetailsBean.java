/*
 * Stores one string, page, with a getter and setter; it is null until set.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 司法详情, page 为 html
 */
public class LawDetailsBean {

    private String page;

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }
}
