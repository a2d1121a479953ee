/*
 * Holds a company's business summary: its key and name, a total count and amount, a rank for each
 * total, and a hasData flag. Values pass through setters and getters unchanged. totalMoney stays a
 * BigDecimal and is returned unrounded, and toString prints all seven fields.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.math.BigDecimal;

/****
 * 企业详情 -- 经营状况
 * **/
public class CpnDetailSituation {

    /**
     * totalCountRank : 0
     * totalMoneyRank : 0
     * totalMoney : 0
     * companyKey : 0
     * totalCount : 0
     * hasData : false
     */

    private long totalCountRank;
    private String companyName;
    private long totalMoneyRank;
    /**
     * Returned as is and possibly null, unlike the BigDecimal amounts in CpnDetailCityCover, whose
     * getters round and default to 0.
     */
    private BigDecimal totalMoney;
    private long companyKey;
    private int totalCount;
    /**
     * Defaults to false. The sample above pairs hasData false with all-zero totals and ranks, so
     * the flag is what separates real zeros from an empty result.
     */
    private boolean hasData;

    public long getTotalCountRank() {
        return totalCountRank;
    }

    public void setTotalCountRank(long totalCountRank) {
        this.totalCountRank = totalCountRank;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getTotalMoneyRank() {
        return totalMoneyRank;
    }

    public void setTotalMoneyRank(long totalMoneyRank) {
        this.totalMoneyRank = totalMoneyRank;
    }

    public BigDecimal getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(BigDecimal totalMoney) {
        this.totalMoney = totalMoney;
    }

    public long getCompanyKey() {
        return companyKey;
    }

    public void setCompanyKey(long companyKey) {
        this.companyKey = companyKey;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    @Override
    public String toString() {
        return "CpnDetailSituation{" +
                "totalCountRank=" + totalCountRank +
                ", companyName='" + companyName + '\'' +
                ", totalMoneyRank=" + totalMoneyRank +
                ", totalMoney=" + totalMoney +
                ", companyKey=" + companyKey +
                ", totalCount=" + totalCount +
                ", hasData=" + hasData +
                '}';
    }
}
