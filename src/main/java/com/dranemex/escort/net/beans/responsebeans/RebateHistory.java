/*
 * Plain holder for one record: two time values kept as strings exactly as set, and an integer
 * rebateMoney.
 */
package com.dranemex.escort.net.beans.responsebeans;

public class RebateHistory {
    /**
     * 过期时间
     */

    private String expireTime;
    private String exchangeTime;
    /**
     * An int, so no fractional amount can be held, and it reads zero when unset.
     */
    private int rebateMoney;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getExchangeTime() {
        return exchangeTime;
    }

    public void setExchangeTime(String exchangeTime) {
        this.exchangeTime = exchangeTime;
    }

    public int getRebateMoney() {
        return rebateMoney;
    }

    public void setRebateMoney(int rebateMoney) {
        this.rebateMoney = rebateMoney;
    }
}
