/*
 * Holds one company's city-coverage figures: overall and recent counts and amounts, province
 * counts and labels, a per-region breakdown in rows, and a count and amount for unknown regions.
 * Most values pass through their setters and getters unchanged. The two BigDecimal amounts are the
 * exception: their getters round up to two decimals and return a double, or 0 when the amount is
 * null. Each RowsBean follows the same pattern for its own money total, and the outer toString
 * prints the rows through RowsBean.toString.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.math.BigDecimal;
import java.util.List;

/****
 * 企业详情 -- 近期业绩覆盖城市
 * ****/
public class CpnDetailCityCover {
    private int unknownCout;
    /**
     * Kept as BigDecimal so the exact value survives until getUnknownMoney rounds it; the setter
     * takes a BigDecimal while the getter hands back a double.
     */
    private BigDecimal unknownMoney;
    private int totalProvince;
    private double recentYarTotalMoney;
    private String recentYarcornProvince;
    private double totalMoney;
    private int recentYarTotalCount;
    private long companyKey;
    private int totalCount;
    private String cornProvince;
    /**
     * Null until setRows is called; getRows returns this same list reference, so a caller's
     * changes to it show up here.
     */
    private List<RowsBean> rows;

    public int getUnknownCout() {
        return unknownCout;
    }

    public void setUnknownCout(int unknownCout) {
        this.unknownCout = unknownCout;
    }

    /**
     * Rounds away from zero at two decimals, then converts to double. For example, 1234.561
     * becomes 1234.57 and -0.001 becomes -0.01. A null amount yields 0 instead of throwing.
     */
    public double getUnknownMoney() {
        if (null != unknownMoney) {
            return unknownMoney.setScale(2, BigDecimal.ROUND_UP).doubleValue();
        } else {
            return 0;
        }
    }

    public void setUnknownMoney(BigDecimal unknownMoney) {
        this.unknownMoney = unknownMoney;
    }

    public int getTotalProvince() {
        return totalProvince;
    }

    public void setTotalProvince(int totalProvince) {
        this.totalProvince = totalProvince;
    }

    public double getRecentYarTotalMoney() {
        return recentYarTotalMoney;
    }

    public void setRecentYarTotalMoney(double recentYarTotalMoney) {
        this.recentYarTotalMoney = recentYarTotalMoney;
    }

    public String getRecentYarcornProvince() {
        return recentYarcornProvince;
    }

    public void setRecentYarcornProvince(String recentYarcornProvince) {
        this.recentYarcornProvince = recentYarcornProvince;
    }

    public double getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(double totalMoney) {
        this.totalMoney = totalMoney;
    }

    public int getRecentYarTotalCount() {
        return recentYarTotalCount;
    }

    public void setRecentYarTotalCount(int recentYarTotalCount) {
        this.recentYarTotalCount = recentYarTotalCount;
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

    public String getCornProvince() {
        return cornProvince;
    }

    public void setCornProvince(String cornProvince) {
        this.cornProvince = cornProvince;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Prints the totals, province labels, company key and rows; unknownCout and unknownMoney are
     * not part of the output.
     */
    @Override
    public String toString() {
        return "CpnDetailCityCover{" +
                "totalProvince=" + totalProvince +
                ", recentYarTotalMoney=" + recentYarTotalMoney +
                ", recentYarcornProvince='" + recentYarcornProvince + '\'' +
                ", totalMoney=" + totalMoney +
                ", recentYarTotalCount=" + recentYarTotalCount +
                ", companyKey=" + companyKey +
                ", totalCount=" + totalCount +
                ", cornProvince='" + cornProvince + '\'' +
                ", rows=" + rows +
                '}';
    }

    /**
     * One region entry with the xzqh code, province and city names, an int count total and a
     * BigDecimal money total; the sample above lists its keys with example values.
     */
    public static class RowsBean {
        /**
         * xzqh : 310000000000
         * province : 上海市
         * city : 无
         * counttotal : 89
         * moneytotal : 204813928740
         */

        private String xzqh;
        private String province;
        private String city;
        private int counttotal;
        /**
         * A BigDecimal, since sums like the sample 204813928740 exceed the int maximum of
         * 2147483647; it is read through getMoneytotal as a rounded double.
         */
        private BigDecimal moneytotal;

        public String getXzqh() {
            return xzqh;
        }

        public void setXzqh(String xzqh) {
            this.xzqh = xzqh;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getCounttotal() {
            return counttotal;
        }

        public void setCounttotal(int counttotal) {
            this.counttotal = counttotal;
        }

        /**
         * Uses the same rounding as getUnknownMoney: 204813928740 stays 204813928740.00, 12.341
         * becomes 12.35, and null gives 0.
         */
        public double getMoneytotal() {
            if (null != moneytotal) {
                return moneytotal.setScale(2, BigDecimal.ROUND_UP).doubleValue();
            } else {
                return 0;
            }
        }

        public void setMoneytotal(BigDecimal moneytotal) {
            this.moneytotal = moneytotal;
        }

        /**
         * Prints moneytotal as the raw BigDecimal rather than the rounded getter value, and unset
         * fields appear as the text null.
         */
        @Override
        public String toString() {
            return "RowsBean{" +
                    "xzqh='" + xzqh + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", counttotal=" + counttotal +
                    ", moneytotal=" + moneytotal +
                    '}';
        }
    }
}
