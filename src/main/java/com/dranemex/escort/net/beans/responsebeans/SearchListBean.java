/*
 * Response for a paged list whose BaseResponseBean payload is a DataBean with paging numbers, a
 * pushNum, a list of GgBean rows, the last condition and a keyword list. LastConditionBean keeps
 * diqu, price and ggType as strings and createTime as a long. Every accessor returns or replaces
 * its field unchanged. The lists and lastCondition stay null until they are set, and the numbers
 * read zero.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class SearchListBean extends BaseResponseBean<SearchListBean.DataBean> {


    public static class DataBean {

        /**
         * The paging ints take whatever values they are given; no range is enforced.
         */
        private int currentPage;

        private int total;
        private int pagesize;
        /**
         * Stored independently of total and of the size of rows.
         */
        private int pushNum;
        private List<GgBean> rows;
        /**
         * Null when never set, so callers must check it before reading its fields.
         */
        private LastConditionBean lastCondition;
        private List<String> keywords;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPagesize() {
            return pagesize;
        }

        public void setPagesize(int pagesize) {
            this.pagesize = pagesize;
        }

        public int getPushNum() {
            return pushNum;
        }

        public void setPushNum(int pushNum) {
            this.pushNum = pushNum;
        }

        public List<GgBean> getRows() {
            return rows;
        }

        public void setRows(List<GgBean> rows) {
            this.rows = rows;
        }

        public LastConditionBean getLastCondition() {
            return lastCondition;
        }

        public void setLastCondition(LastConditionBean lastCondition) {
            this.lastCondition = lastCondition;
        }

        public List<String> getKeywords() {
            return keywords;
        }

        public void setKeywords(List<String> keywords) {
            this.keywords = keywords;
        }

        /**
         * Snapshot of the condition values; price is a String, so it is not treated as a number
         * here.
         */
        public static class LastConditionBean {

            private String diqu;
            private String price;
            private String ggType;

            /**
             * A long number rather than formatted text; no unit is fixed by this class.
             */
            private long createTime;

            public String getDiqu() {
                return diqu;
            }

            public void setDiqu(String diqu) {
                this.diqu = diqu;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getGgType() {
                return ggType;
            }

            public void setGgType(String ggType) {
                this.ggType = ggType;
            }

            public long getCreateTime() {
                return createTime;
            }

            public void setCreateTime(long createTime) {
                this.createTime = createTime;
            }
        }

    }
}
