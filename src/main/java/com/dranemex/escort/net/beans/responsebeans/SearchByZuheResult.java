/*
 * Paged search response: BaseResponseBean wraps a DataBean with the overall hit count and one page
 * of RowsBean entries, each describing one company and the counts tied to it.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 组合搜索的结果
 */
public class SearchByZuheResult extends BaseResponseBean<SearchByZuheResult.DataBean> {

    /**
     * total is the count across all pages, while rows holds only the current page, so rows.size()
     * can be smaller than total.
     */
    public static class DataBean {

        private int total;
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

        /**
         * One company per row; companyKey is the only numeric identifier, and most other fields
         * stay as strings, so nothing here parses or checks their format.
         */
        public static class RowsBean {

            /**
             * Kept as a long so keys beyond the int range survive intact.
             */
            private long companyKey;
            private String companyName;
            private String companyOwner;
            private String registeredCapital;
            private String companyCreateTime;
            /**
             * Date kept as text exactly as received; comparing or sorting needs parsing first.
             */
            private String zhongbiaoDateLatest;
            /**
             * This and the two count fields after it are strings, not numbers, so they must be
             * parsed before any arithmetic, and a null or non-numeric value makes Integer.parseInt
             * throw.
             */
            private String zzCounts;
            private String ryCounts;
            private String ggCounts;
            /**
             * Plain int flag with no checks here; it stays 0 until set.
             */
            private int followStatus;
            /**
             * List of strings that stays null until set, so callers must check before iterating.
             */
            private List<String> jgmcHis;

            public long getCompanyKey() {
                return companyKey;
            }

            public void setCompanyKey(long companyKey) {
                this.companyKey = companyKey;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyOwner() {
                return companyOwner;
            }

            public void setCompanyOwner(String companyOwner) {
                this.companyOwner = companyOwner;
            }

            public String getRegisteredCapital() {
                return registeredCapital;
            }

            public void setRegisteredCapital(String registeredCapital) {
                this.registeredCapital = registeredCapital;
            }

            public String getCompanyCreateTime() {
                return companyCreateTime;
            }

            public void setCompanyCreateTime(String companyCreateTime) {
                this.companyCreateTime = companyCreateTime;
            }

            public String getZhongbiaoDateLatest() {
                return zhongbiaoDateLatest;
            }

            public void setZhongbiaoDateLatest(String zhongbiaoDateLatest) {
                this.zhongbiaoDateLatest = zhongbiaoDateLatest;
            }

            public String getZzCounts() {
                return zzCounts;
            }

            public void setZzCounts(String zzCounts) {
                this.zzCounts = zzCounts;
            }

            public String getRyCounts() {
                return ryCounts;
            }

            public void setRyCounts(String ryCounts) {
                this.ryCounts = ryCounts;
            }

            public String getGgCounts() {
                return ggCounts;
            }

            public void setGgCounts(String ggCounts) {
                this.ggCounts = ggCounts;
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            public List<String> getJgmcHis() {
                return jgmcHis;
            }

            public void setJgmcHis(List<String> jgmcHis) {
                this.jgmcHis = jgmcHis;
            }
        }
    }
}
