/*
 * Holds a staff response: BaseResponseBean is given the nested DataBean as its type argument, and
 * DataBean carries staff and company identifiers plus two lists, gg_info of GgInfoBean and zz_info
 * of ZzInfoBean. Most members are plain fields with a getter and setter. The exception is
 * GgInfoBean.getZhongbiaojia, which converts its stored string to a double each time it is read.
 * No method checks or copies its input, so a list passed to a setter is the same reference the
 * getter later returns.
 */
package com.dranemex.escort.net.beans.responsebeans;

import com.dranemex.escort.utils.StringUtil;

import java.util.List;

public class StaffDetailsBean extends BaseResponseBean<StaffDetailsBean.DataBean> {


    /**
     * Payload type for the outer response. staffKey is an int while companyKey is a long, so a key
     * beyond the int range fits only in companyKey.
     */
    public static class DataBean {

        private int staffKey;
        private String companyName;
        private String staffName;
        private long companyKey;
        /**
         * Both lists stay null until their setters run, so code that iterates them has to handle
         * null first.
         */
        private List<GgInfoBean> gg_info;
        private List<ZzInfoBean> zz_info;

        public int getStaffKey() {
            return staffKey;
        }

        public void setStaffKey(int staffKey) {
            this.staffKey = staffKey;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public long getCompanyKey() {
            return companyKey;
        }

        public void setCompanyKey(long companyKey) {
            this.companyKey = companyKey;
        }

        public List<GgInfoBean> getGg_info() {
            return gg_info;
        }

        public void setGg_info(List<GgInfoBean> gg_info) {
            this.gg_info = gg_info;
        }

        public List<ZzInfoBean> getZz_info() {
            return zz_info;
        }

        public void setZz_info(List<ZzInfoBean> zz_info) {
            this.zz_info = zz_info;
        }

        /**
         * One entry of gg_info. Every field is a string except html_key, which is a long.
         * zhongbiaojia is kept as text but is exposed only as a number.
         */
        public static class GgInfoBean {

            private long html_key;
            private String gg_name;
            /**
             * Held as the raw string from setZhongbiaojia, so the field type (String) and the
             * getter's return type (double) differ.
             */
            private String zhongbiaojia;
            private String ggtype;
            private String gg_fabutime;
            private String zhongbiaoren;
            private String projectYear;
            private String projectMonth;
            private String href;
            private String quyu;

            public String getGgtype() {
                return ggtype;
            }

            public void setGgtype(String ggtype) {
                this.ggtype = ggtype;
            }

            public String getZhongbiaoren() {
                return zhongbiaoren;
            }

            public void setZhongbiaoren(String zhongbiaoren) {
                this.zhongbiaoren = zhongbiaoren;
            }

            public String getGg_fabutime() {
                return gg_fabutime;
            }

            public void setGg_fabutime(String gg_fabutime) {
                this.gg_fabutime = gg_fabutime;
            }

            public String getQuyu() {
                return quyu;
            }

            public void setQuyu(String quyu) {
                this.quyu = quyu;
            }

            /**
             * Returns StringUtil.decodeToDouble applied to the stored text on every call. Nothing
             * is cached, so the next read reflects a later setZhongbiaojia.
             */
            public double getZhongbiaojia() {
                return StringUtil.decodeToDouble(zhongbiaojia);
            }

            public void setZhongbiaojia(String zhongbiaojia) {
                this.zhongbiaojia = zhongbiaojia;
            }

            public long getHtml_key() {
                return html_key;
            }

            public void setHtml_key(long html_key) {
                this.html_key = html_key;
            }

            public String getGg_name() {
                return gg_name;
            }

            public void setGg_name(String gg_name) {
                this.gg_name = gg_name;
            }

            public String getProjectMonth() {
                return projectMonth;
            }

            public void setProjectMonth(String projectMonth) {
                this.projectMonth = projectMonth;
            }

            public String getHref() {
                return href;
            }

            public void setHref(String href) {
                this.href = href;
            }

            public String getProjectYear() {
                return projectYear;
            }

            public void setProjectYear(String projectYear) {
                this.projectYear = projectYear;
            }
        }

        /**
         * One entry of zz_info, with six string fields and plain accessors. Nothing is parsed, so
         * registerEndTime comes back exactly as the text it was set with.
         */
        public static class ZzInfoBean {

            private String zgzsbh;
            private String registerLevel;
            private String registerMajor;
            private String registerEndTime;
            private String licenceNo;
            private String signetNo;

            public String getZgzsbh() {
                return zgzsbh;
            }

            public void setZgzsbh(String zgzsbh) {
                this.zgzsbh = zgzsbh;
            }

            public String getRegisterLevel() {
                return registerLevel;
            }

            public void setRegisterLevel(String registerLevel) {
                this.registerLevel = registerLevel;
            }

            public String getRegisterMajor() {
                return registerMajor;
            }

            public void setRegisterMajor(String registerMajor) {
                this.registerMajor = registerMajor;
            }

            public String getRegisterEndTime() {
                return registerEndTime;
            }

            public void setRegisterEndTime(String registerEndTime) {
                this.registerEndTime = registerEndTime;
            }

            public String getLicenceNo() {
                return licenceNo;
            }

            public void setLicenceNo(String licenceNo) {
                this.licenceNo = licenceNo;
            }

            public String getSignetNo() {
                return signetNo;
            }

            public void setSignetNo(String signetNo) {
                this.signetNo = signetNo;
            }
        }
    }
}
