/*
 * Plain holder for one page of results: the page number, a total count, a page size, an ent_key
 * value and the row list. Unlike most beans in this package, it does not extend BaseResponseBean,
 * so it carries no response envelope of its own. Callers read it through the getters after some
 * other code fills it.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class NewCompanyDynamicBean {

    private int page;
    private long total;
    private long page_size;
    private long ent_key;
    /**
     * Row elements are GgBean objects; this class never creates, copies or checks the list, so it
     * may be null until setRows is called.
     */
    private List<GgBean> rows;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getPage_size() {
        return page_size;
    }

    public void setPage_size(long page_size) {
        this.page_size = page_size;
    }

    public long getEnt_key() {
        return ent_key;
    }

    public void setEnt_key(long ent_key) {
        this.ent_key = ent_key;
    }

    public List<GgBean> getRows() {
        return rows;
    }

    public void setRows(List<GgBean> rows) {
        this.rows = rows;
    }

    @Override
    public String toString() {
        // Builds the text by string concatenation; rows is printed through the List's own
        // toString, which calls toString on each GgBean in turn, and a null list prints as "null".
        return "NewCompanyDynamicBean{" +
                "page=" + page +
                ", total=" + total +
                ", page_size=" + page_size +
                ", ent_key=" + ent_key +
                ", rows=" + rows +
                '}';
    }
}
