/*
 * Holds one VIP level offered for payment: identifiers, a name, a month count, price, oriPrice,
 * several rates, a select flag and a list of VipServiceDetailListBean. Both this class and the
 * nested bean are Serializable, so an instance can go through Java serialization together with its
 * list. Every accessor is plain, and select is the only field given an initial value in code.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

public class VipLevelPayInfoBean implements Serializable {
    /**
     * guid : d7cea81e663f42978a9ce3993647fb8c
     * levelCode : 1000
     * levelName : 一月会员
     * levelMonth : 1
     * price : 60
     * rate : 0.1
     * twoAccountRate : 0
     * moreAccountRate : 0
     * platform : B
     * isDeleted : false
     * sequence : 1
     */

    private String guid;
    private int levelCode;
    private String levelName;
    private int levelMonth;
    private double price;
    /**
     * Stored separately from price. Nothing in this class derives one from the other or applies
     * rate to either.
     */
    private double oriPrice;
    private double rate;
    private double twoAccountRate;
    private double moreAccountRate;
    private String platform;
    /**
     * The field is named isDeleted, but its accessors are isDeleted and setDeleted. JavaBeans
     * introspection therefore sees a property named deleted, while field-based mapping sees
     * isDeleted.
     */
    private boolean isDeleted;
    private int sequence;
    /**
     * Starts false and changes only through setSelect; it sits alongside the pricing data on the
     * same instance.
     */
    private boolean select = false;
    private int rateNeedMonth;// 优惠需要的时间
    private List<VipServiceDetailListBean> vipServiceDetailList;

    public int getRateNeedMonth() {
        return rateNeedMonth;
    }

    public void setRateNeedMonth(int rateNeedMonth) {
        this.rateNeedMonth = rateNeedMonth;
    }

    public List<VipServiceDetailListBean> getVipServiceDetailList() {
        return vipServiceDetailList;
    }

    public void setVipServiceDetailList(List<VipServiceDetailListBean> vipServiceDetailList) {
        this.vipServiceDetailList = vipServiceDetailList;
    }

    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public int getLevelCode() {
        return levelCode;
    }

    public void setLevelCode(int levelCode) {
        this.levelCode = levelCode;
    }

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    public int getLevelMonth() {
        return levelMonth;
    }

    public void setLevelMonth(int levelMonth) {
        this.levelMonth = levelMonth;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getTwoAccountRate() {
        return twoAccountRate;
    }

    public void setTwoAccountRate(double twoAccountRate) {
        this.twoAccountRate = twoAccountRate;
    }

    public double getMoreAccountRate() {
        return moreAccountRate;
    }

    public void setMoreAccountRate(double moreAccountRate) {
        this.moreAccountRate = moreAccountRate;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public double getOriPrice() {
        return oriPrice;
    }

    public void setOriPrice(double oriPrice) {
        this.oriPrice = oriPrice;
    }

    /**
     * Prints every scalar field, including select, but omits rateNeedMonth and
     * vipServiceDetailList, so neither appears in this output.
     */
    @Override
    public String toString() {
        return "VipLevelPayInfoBean{" +
                "guid='" + guid + '\'' +
                ", levelCode=" + levelCode +
                ", levelName='" + levelName + '\'' +
                ", levelMonth=" + levelMonth +
                ", price=" + price +
                ", oriPrice=" + oriPrice +
                ", rate=" + rate +
                ", twoAccountRate=" + twoAccountRate +
                ", moreAccountRate=" + moreAccountRate +
                ", platform='" + platform + '\'' +
                ", isDeleted=" + isDeleted +
                ", sequence=" + sequence +
                ", select=" + select +
                '}';
    }

    /**
     * Must be Serializable for the enclosing list to serialize with the outer bean. serviceTime is
     * package-private rather than private, so code in this package can reach it without the
     * accessors.
     */
    public static class VipServiceDetailListBean implements Serializable {
        int serviceTime;

        public int getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(int serviceTime) {
            this.serviceTime = serviceTime;
        }

    }


}
