package com.zentafen.smf_api;

import java.util.List;

/**
 * 证书列表（页面传入的 JSON，GetLocalCertList 填写 localstatus 后原样返回）
 */
public class CertBean {

    /**
     * Null when the JSON has no certList.
     */
    private List<CertListBean> certList;

    public List<CertListBean> getCertList() {
        return certList;
    }

    public void setCertList(List<CertListBean> certList) {
        this.certList = certList;
    }

    public static class CertListBean {

        /**
         * 安装证书的手机号（tid）
         */
        private String install_phone;
        /**
         * 证书参数（parms）
         */
        private String cert_parms;
        /**
         * 本机是否已安装：1 已安装，0 未安装
         */
        private int localstatus;

        public String getInstall_phone() {
            return install_phone;
        }

        public void setInstall_phone(String install_phone) {
            this.install_phone = install_phone;
        }

        public String getCert_parms() {
            return cert_parms;
        }

        public void setCert_parms(String cert_parms) {
            this.cert_parms = cert_parms;
        }

        public int getLocalstatus() {
            return localstatus;
        }

        public void setLocalstatus(int localstatus) {
            this.localstatus = localstatus;
        }
    }
}
