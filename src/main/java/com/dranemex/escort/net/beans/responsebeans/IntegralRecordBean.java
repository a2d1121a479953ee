/*
 * Holds one points record with three strings and an int assetType; assetType reads 0 when never
 * set. asset is text, so an amount must be parsed before any arithmetic. createTime is text too,
 * so ordering records by it needs parsing.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 积分明细; assetType 1 消费, 2 返还, 0 为列表标题
 */
public class IntegralRecordBean {

    private String orderId;
    private String createTime;
    private int assetType;
    private String asset;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getAssetType() {
        return assetType;
    }

    public void setAssetType(int assetType) {
        this.assetType = assetType;
    }

    public String getAsset() {
        return asset;
    }

    public void setAsset(String asset) {
        this.asset = asset;
    }
}
