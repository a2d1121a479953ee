/*
 * Holds a company's supplier list: two int totals and one RowsBean per entry. Each entry carries a
 * count, a price, three xflv figures and two name strings. Every accessor returns the stored field
 * unchanged; unset numbers read as 0 and unset strings and lists as null.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/****
 * 企业详情 - 代理商
 * **/
public class CpnDetailSupplier {
    private int total;
    private int total_3;
    /**
     * getRows hands back this same list reference, so a caller's edits change this object's state.
     */
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public int getTotal_3() {
        return total_3;
    }

    public void setTotal_3(int total_3) {
        this.total_3 = total_3;
    }

    /**
     * Unlike CpnDetailHabit, the xflv fields here are primitive doubles, so a missing value reads
     * as 0.0 rather than null.
     */
    public static class RowsBean {
        private double xflv_max;
        private int counts;
        private double prices;
        private double xflv_avg;
        private String zhongbiaoren;
        private double xflv_min;
        private String zbr;

        public double getXflv_max() {
            return xflv_max;
        }

        public void setXflv_max(double xflv_max) {
            this.xflv_max = xflv_max;
        }

        public double getXflv_avg() {
            return xflv_avg;
        }

        public void setXflv_avg(double xflv_avg) {
            this.xflv_avg = xflv_avg;
        }

        public double getXflv_min() {
            return xflv_min;
        }

        public void setXflv_min(double xflv_min) {
            this.xflv_min = xflv_min;
        }

        public int getCounts() {
            return counts;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public String getZhongbiaoren() {
            return zhongbiaoren;
        }

        public void setZhongbiaoren(String zhongbiaoren) {
            this.zhongbiaoren = zhongbiaoren;
        }

        public String getZbr() {
            return zbr;
        }

        public void setZbr(String zbr) {
            this.zbr = zbr;
        }

        public double getPrices() {
            return prices;
        }

        public void setPrices(double prices) {
            this.prices = prices;
        }
    }
}
