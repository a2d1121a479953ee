/*
 * Holds three string values, type, buyer and recommendUser, each behind a plain getter and setter;
 * it extends no base class, so all three live directly on this object.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 引荐类型说明
 */
public class RecommendTypeDelBean {

    private String type;
    private String buyer;
    private String recommendUser;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBuyer() {
        return buyer;
    }

    public void setBuyer(String buyer) {
        this.buyer = buyer;
    }

    public String getRecommendUser() {
        return recommendUser;
    }

    public void setRecommendUser(String recommendUser) {
        this.recommendUser = recommendUser;
    }
}
