/*
 * Standalone company search result with total and rows at the top level instead of under a data
 * wrapper; each row reuses NoticeCompanyListBean.DataBean.RowsBean rather than a type of its own.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 企业搜索的结果
 */
public class SearchCompanyBean {

    /**
     * A long here, unlike the int totals in the other paged beans.
     */
    private long total;
    private List<NoticeCompanyListBean.DataBean.RowsBean> rows;

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public List<NoticeCompanyListBean.DataBean.RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<NoticeCompanyListBean.DataBean.RowsBean> rows) {
        this.rows = rows;
    }
}
