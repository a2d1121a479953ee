/*
 * Holds one page of a paged reply: two long totals, a page size, a current page and a list of
 * per-company rows. Each row carries two pairs of int counts and two lists whose entries share the
 * RenRelationsBean type. The class only stores and returns values, and every setter replaces the
 * field. Primitive fields read zero when never set, while all three list fields stay null until a
 * setter fills them, so callers must check for null before iterating.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class ProviderRelationBean {
    /**
     * gxtotal and total are separate long counts; nothing here ties them to each other or to the
     * size of rows.
     */
    private long gxtotal;
    private long total;
    /**
     * No range checks are made, so a zero or negative pagesize or currentpage is stored as given.
     */
    private int pagesize;
    private int currentpage;
    /**
     * Null until setRows is called; the setter keeps the reference it is given.
     */
    private List<RowsBean> rows;

    public long getGxtotal() {
        return gxtotal;
    }

    public void setGxtotal(long gxtotal) {
        this.gxtotal = gxtotal;
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public int getPagesize() {
        return pagesize;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public int getCurrentpage() {
        return currentpage;
    }

    public void setCurrentpage(int currentpage) {
        this.currentpage = currentpage;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One entry keyed by a long companyKey; each count is an independent int and is not derived
     * from the length of either relation list.
     */
    public static class RowsBean {
        private long companyKey;
        private String companyName;
        private int zhongBiaoRenCount;
        private int zbrCount;
        private int zhongBiaoRenCount3;
        private int zbrCount3;
        /**
         * Held as an int rather than a boolean, so any value is accepted, and it reads zero when
         * absent.
         */
        private int showZhongBiao;
        /**
         * Both lists are null until set, and their setters replace the list rather than merging
         * into it.
         */
        private List<RenRelationsBean> zhongBiaoRenRelations;
        private List<RenRelationsBean> zbrRelations;

        public int getZbrCount3() {
            return zbrCount3;
        }

        public void setZbrCount3(int zbrCount3) {
            this.zbrCount3 = zbrCount3;
        }

        public int getShowZhongBiao() {
            return showZhongBiao;
        }

        public void setShowZhongBiao(int showZhongBiao) {
            this.showZhongBiao = showZhongBiao;
        }

        public int getZhongBiaoRenCount() {
            return zhongBiaoRenCount;
        }

        public void setZhongBiaoRenCount(int zhongBiaoRenCount) {
            this.zhongBiaoRenCount = zhongBiaoRenCount;
        }

        public int getZhongBiaoRenCount3() {
            return zhongBiaoRenCount3;
        }

        public void setZhongBiaoRenCount3(int zhongBiaoRenCount3) {
            this.zhongBiaoRenCount3 = zhongBiaoRenCount3;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public long getCompanyKey() {
            return companyKey;
        }

        public void setCompanyKey(long companyKey) {
            this.companyKey = companyKey;
        }

        public int getZbrCount() {
            return zbrCount;
        }

        public void setZbrCount(int zbrCount) {
            this.zbrCount = zbrCount;
        }

        public List<RenRelationsBean> getZhongBiaoRenRelations() {
            return zhongBiaoRenRelations;
        }

        public void setZhongBiaoRenRelations(List<RenRelationsBean> zhongBiaoRenRelations) {
            this.zhongBiaoRenRelations = zhongBiaoRenRelations;
        }

        public List<RenRelationsBean> getZbrRelations() {
            return zbrRelations;
        }

        public void setZbrRelations(List<RenRelationsBean> zbrRelations) {
            this.zbrRelations = zbrRelations;
        }
    }

    /**
     * Element type of both relation lists in RowsBean, so a change here affects both lists at
     * once.
     */
    public static class RenRelationsBean {
        private int ct;
        private String jgmc;
        /**
         * ent_key is a String here, while companyKey in RowsBean is a long, so matching the two
         * needs a conversion.
         */
        private String ent_key;
        /**
         * A double, so fractional amounts are kept, with floating-point rounding.
         */
        private double sum;

        public int getCt() {
            return ct;
        }

        public void setCt(int ct) {
            this.ct = ct;
        }

        public String getJgmc() {
            return jgmc;
        }

        public void setJgmc(String jgmc) {
            this.jgmc = jgmc;
        }

        public String getEnt_key() {
            return ent_key;
        }

        public void setEnt_key(String ent_key) {
            this.ent_key = ent_key;
        }

        public double getSum() {
            return sum;
        }

        public void setSum(double sum) {
            this.sum = sum;
        }
    }
}
