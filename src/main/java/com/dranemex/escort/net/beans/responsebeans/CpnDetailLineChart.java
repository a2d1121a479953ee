/*
 * Holds three separate lists: monthly rows with int year and month, yearly rows with a String
 * year, and a list of GgBean items. The lists are independent, and nothing here keeps them in step
 * or sorted.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 企业历史中标折线图数据
 */
public class CpnDetailLineChart {

    private List<RowsBean> rows;
    private List<YearListBean> yearList;
    private List<GgBean> projectList;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public List<YearListBean> getYearList() {
        return yearList;
    }

    public void setYearList(List<YearListBean> yearList) {
        this.yearList = yearList;
    }

    public List<GgBean> getProjectList() {
        return projectList;
    }

    public void setProjectList(List<GgBean> projectList) {
        this.projectList = projectList;
    }

    public static class RowsBean {

        /**
         * year and month are ints, so an unset row shows year 0 and month 0 rather than null.
         * totalMoney is text and must be parsed before any plotting or arithmetic.
         */
        private int year;
        private int month;
        private String totalMoney;

        public int getYear() {
            return year;
        }

        public void setYear(int year) {
            this.year = year;
        }

        public int getMonth() {
            return month;
        }

        public void setMonth(int month) {
            this.month = month;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }
    }

    public static class YearListBean {

        /**
         * year is a String here but an int in RowsBean, so joining yearly and monthly rows needs a
         * conversion, e.g. String.valueOf(row.getYear()).
         */
        private String year;
        private String totalMoney;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getTotalMoney() {
            return totalMoney;
        }

        public void setTotalMoney(String totalMoney) {
            this.totalMoney = totalMoney;
        }
    }
}
