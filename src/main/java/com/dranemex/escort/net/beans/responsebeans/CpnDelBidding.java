/*
 * Holds one page of bid rows as a list of RowsBean. The class keeps only the rows, with no page
 * number or total, so paging state must be tracked by the caller.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 供应商中标明细, 分页 rows
 */
public class CpnDelBidding {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * projectYear and projectMonth are Strings here, while CpnDetailLineChart.RowsBean keeps
         * year and month as int. Matching rows across the two needs a conversion, e.g.
         * Integer.parseInt(projectMonth).
         */
        private String projectYear;
        private String projectMonth;
        private String ggName;
        private String ggType;
        /**
         * xflv, zhongbiaojia and htmlKey are primitives, so each reads 0 when never set, and a
         * real zero can't be told from a missing value.
         */
        private double xflv;
        private double zhongbiaojia;
        private long htmlKey;

        public String getProjectYear() {
            return projectYear;
        }

        public void setProjectYear(String projectYear) {
            this.projectYear = projectYear;
        }

        public String getProjectMonth() {
            return projectMonth;
        }

        public void setProjectMonth(String projectMonth) {
            this.projectMonth = projectMonth;
        }

        public String getGgName() {
            return ggName;
        }

        public void setGgName(String ggName) {
            this.ggName = ggName;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }

        public double getXflv() {
            return xflv;
        }

        public void setXflv(double xflv) {
            this.xflv = xflv;
        }

        public double getZhongbiaojia() {
            return zhongbiaojia;
        }

        public void setZhongbiaojia(double zhongbiaojia) {
            this.zhongbiaojia = zhongbiaojia;
        }

        public long getHtmlKey() {
            return htmlKey;
        }

        public void setHtmlKey(long htmlKey) {
            this.htmlKey = htmlKey;
        }
    }
}
