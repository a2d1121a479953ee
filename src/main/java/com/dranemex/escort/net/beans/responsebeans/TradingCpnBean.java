/*
 * Standalone list of trading-center companies: it has no total field, so paging cannot tell how
 * many rows exist beyond the ones in rows, and it does not extend BaseResponseBean.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 交易中心的企业列表
 */
public class TradingCpnBean {

    /**
     * Null until set; an empty page and a missing list look different to callers.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * One company row; every field is a string except entKey, so registrationTime is raw text that
     * needs parsing before any date math.
     */
    public static class RowsBean {

        private String entname;
        private String lxr;
        private String phone;
        private String registrationTime;
        private String diqu;
        /**
         * The only numeric field, kept as a long so large keys are not truncated.
         */
        private long entKey;

        public String getEntname() {
            return entname;
        }

        public void setEntname(String entname) {
            this.entname = entname;
        }

        public String getLxr() {
            return lxr;
        }

        public void setLxr(String lxr) {
            this.lxr = lxr;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRegistrationTime() {
            return registrationTime;
        }

        public void setRegistrationTime(String registrationTime) {
            this.registrationTime = registrationTime;
        }

        public String getDiqu() {
            return diqu;
        }

        public void setDiqu(String diqu) {
            this.diqu = diqu;
        }

        public long getEntKey() {
            return entKey;
        }

        public void setEntKey(long entKey) {
            this.entKey = entKey;
        }
    }
}
