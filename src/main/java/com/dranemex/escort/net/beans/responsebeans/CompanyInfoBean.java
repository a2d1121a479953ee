/*
 * Fixes BaseResponseBean's type parameter to the nested DataBean, which holds a company's
 * certification details. DataBean keeps three strings and two string lists, with plain accessors
 * and no checks.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 企业认证信息 (getCompanyInfo)
 */
public class CompanyInfoBean extends BaseResponseBean<CompanyInfoBean.DataBean> {

    public static class DataBean {

        private String companyName;
        private String organizationCode;
        private String businessLicenseGuid;
        /**
         * centerDiQus and tradingCenters are stored as given, without copying, and are null until
         * set, so callers must check for null before iterating.
         */
        private List<String> centerDiQus;
        private List<String> tradingCenters;

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getOrganizationCode() {
            return organizationCode;
        }

        public void setOrganizationCode(String organizationCode) {
            this.organizationCode = organizationCode;
        }

        public String getBusinessLicenseGuid() {
            return businessLicenseGuid;
        }

        public void setBusinessLicenseGuid(String businessLicenseGuid) {
            this.businessLicenseGuid = businessLicenseGuid;
        }

        public List<String> getCenterDiQus() {
            return centerDiQus;
        }

        public void setCenterDiQus(List<String> centerDiQus) {
            this.centerDiQus = centerDiQus;
        }

        public List<String> getTradingCenters() {
            return tradingCenters;
        }

        public void setTradingCenters(List<String> tradingCenters) {
            this.tradingCenters = tradingCenters;
        }
    }
}
