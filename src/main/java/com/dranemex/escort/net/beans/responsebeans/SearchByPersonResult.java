/*
 * Response for a search whose BaseResponseBean payload is a DataBean holding a total, a current
 * page, a page size and a list of rows. Each row links a staff entry to a company through two long
 * keys and keeps its remaining details as strings. Only getLicenceNo alters a value on the way
 * out, turning an empty licence number into "-" while the stored field stays as it was set. Every
 * other accessor returns or replaces its field unchanged, and the rows list stays null until it is
 * set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 名字搜人返回bean
 */
public class SearchByPersonResult extends BaseResponseBean<SearchByPersonResult.DataBean> implements Serializable {


    /**
     * The paging fields are ints, zero when absent; rows is declared after its accessors, which
     * has no effect in Java.
     */
    public static class DataBean {

        private int total;
        private int current_page;
        private int page_size;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * Null until setRows is called; the setter keeps the list reference it is given.
         */
        private List<RowsBean> rows;

        /**
         * companyKey and staffKey are longs that read zero when absent. Every other field is a
         * String, including projectCount, so that count arrives as text and must be parsed before
         * any arithmetic.
         */
        public static class RowsBean {

            private String companyName;
            private long companyKey;
            private long staffKey;
            private String registerMajor;
            private String registerTypeLevel;
            /**
             * 企业最新项目
             */
            private String recentlyProject;
            private String staffName;
            private String zz_size;
            /**
             * Kept as a raw string; no date parsing or validation happens here.
             */
            private String registerEndTime;
            private String licenceNo;
            private String signetNo;
            private String projectCount;

            public String getProjectCount() {
                return projectCount;
            }

            public void setProjectCount(String projectCount) {
                this.projectCount = projectCount;
            }

            public long getStaffKey() {
                return staffKey;
            }

            public void setStaffKey(long staffKey) {
                this.staffKey = staffKey;
            }

            public long getCompanyKey() {
                return companyKey;
            }

            public void setCompanyKey(long companyKey) {
                this.companyKey = companyKey;
            }

            public String getRegisterMajor() {
                return registerMajor;
            }

            public void setRegisterMajor(String registerMajor) {
                this.registerMajor = registerMajor;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getRecentlyProject() {
                return recentlyProject;
            }

            public void setRecentlyProject(String recentlyProject) {
                this.recentlyProject = recentlyProject;
            }

            public String getStaffName() {
                return staffName;
            }

            public void setStaffName(String staffName) {
                this.staffName = staffName;
            }

            public String getRegisterTypeLevel() {
                return registerTypeLevel;
            }

            public void setRegisterTypeLevel(String registerTypeLevel) {
                this.registerTypeLevel = registerTypeLevel;
            }

            public String getZz_size() {
                return zz_size;
            }

            public void setZz_size(String zz_size) {
                this.zz_size = zz_size;
            }

            public String getRegisterEndTime() {
                return registerEndTime;
            }

            public void setRegisterEndTime(String registerEndTime) {
                this.registerEndTime = registerEndTime;
            }

            /**
             * Returns "-" whenever StringUtil.isEmpty reports the stored value empty, and
             * otherwise returns the value itself. For example, a stored "" yields "-", while
             * "A123" passes through unchanged. The field is never rewritten, so a value passed to
             * setLicenceNo can differ from what this getter later returns.
             */
            public String getLicenceNo() {
                if (StringUtil.isEmpty(licenceNo)) {
                    return "-";
                }
                return licenceNo;
            }

            /**
             * Stores the value as given; the "-" substitution happens only when the value is read.
             */
            public void setLicenceNo(String licenceNo) {
                this.licenceNo = licenceNo;
            }

            public String getSignetNo() {
                return signetNo;
            }

            public void setSignetNo(String signetNo) {
                this.signetNo = signetNo;
            }
        }
    }
}
