/*
 * Response for a search whose BaseResponseBean payload is a DataBean with a total, a page number,
 * a page size and a list of rows. Each row keeps clrq, entname, fddbr, logo, zczj and alias as
 * strings and ent_key as a long. The accessors return and replace their fields as they are. rows
 * stays null until it is set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 说明：<b>下辅律企业搜索返回bean</b>
 */
public class SearchXiafulvQyResult extends BaseResponseBean<SearchXiafulvQyResult.DataBean> implements Serializable {
    public static class DataBean {

        private int total;
        /**
         * Named page here, while the other search results use current_page or currentPage, so code
         * that maps between them must use the matching accessor.
         */
        private int page;
        private int page_size;
        /**
         * Null until setRows is called; the setter stores the reference it is given.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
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
         * alias and ent_key are declared after some of the accessors, which has no effect; every
         * field is read back exactly as it was set.
         */
        public static class RowsBean {
            private String clrq;
            private String entname;
            private String fddbr;
            private String logo;
            /**
             * Kept as a string, with no numeric parsing.
             */
            private String zczj;

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            private String alias;
            /**
             * A long that reads zero when absent.
             */
            private long ent_key;

            public String getZczj() {
                return zczj;
            }

            public void setZczj(String zczj) {
                this.zczj = zczj;
            }

            public long getEnt_key() {
                return ent_key;
            }

            public void setEnt_key(long ent_key) {
                this.ent_key = ent_key;
            }

            public String getClrq() {
                return clrq;
            }

            public void setClrq(String clrq) {
                this.clrq = clrq;
            }

            public String getEntname() {
                return entname;
            }

            public void setEntname(String entname) {
                this.entname = entname;
            }

            public String getFddbr() {
                return fddbr;
            }

            public void setFddbr(String fddbr) {
                this.fddbr = fddbr;
            }

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }
    }
}
