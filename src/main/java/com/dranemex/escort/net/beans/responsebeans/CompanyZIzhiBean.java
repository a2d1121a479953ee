/*
 * Holds a list of QuaListBean rows, each with six String fields and plain accessors. Nothing here
 * parses or checks the rows, and quaList is null until set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 企业资质 (getCompanyZizhi)
 */
public class CompanyZIzhiBean {

    private List<QuaListBean> quaList;

    public List<QuaListBean> getQuaList() {
        return quaList;
    }

    public void setQuaList(List<QuaListBean> quaList) {
        this.quaList = quaList;
    }

    public static class QuaListBean {

        /**
         * alias and zzmc are separate fields; nothing here falls back from one to the other when
         * one is null.
         */
        private String alias;
        private String zzmc;
        private String zzbh;
        /**
         * eddate and ggStartTime are kept as text, so any expiry check or sort by date needs
         * parsing first. Either may be null when never set.
         */
        private String eddate;
        private String ggStartTime;
        private String pingTai;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getZzmc() {
            return zzmc;
        }

        public void setZzmc(String zzmc) {
            this.zzmc = zzmc;
        }

        public String getZzbh() {
            return zzbh;
        }

        public void setZzbh(String zzbh) {
            this.zzbh = zzbh;
        }

        public String getEddate() {
            return eddate;
        }

        public void setEddate(String eddate) {
            this.eddate = eddate;
        }

        public String getGgStartTime() {
            return ggStartTime;
        }

        public void setGgStartTime(String ggStartTime) {
            this.ggStartTime = ggStartTime;
        }

        public String getPingTai() {
            return pingTai;
        }

        public void setPingTai(String pingTai) {
            this.pingTai = pingTai;
        }
    }
}
