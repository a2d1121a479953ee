/*
 * Paged search response: BaseResponseBean wraps a DataBean holding the overall total as an int and
 * one page of GgBean rows, where rows stays null until set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 按业绩搜索的结果
 */
public class SearchByYejiResult extends BaseResponseBean<SearchByYejiResult.DataBean> {

    public static class DataBean {

        private int total;
        private List<GgBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<GgBean> getRows() {
            return rows;
        }

        public void setRows(List<GgBean> rows) {
            this.rows = rows;
        }
    }
}
