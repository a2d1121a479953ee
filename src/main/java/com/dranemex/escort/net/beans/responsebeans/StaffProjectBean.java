/*
 * Holds a staff project response with the same outer shape as StaffDetailsBean: BaseResponseBean
 * takes the nested DataBean, which carries staff and company identifiers and the lists gg_info and
 * zz_info. The nested types differ from their namesakes there. GgInfoBean keeps html_key as an
 * int, holds zhongbiaojia as an untyped Object and adds zhongbTime. ZzInfoBean has no zgzsbh.
 * Every member is a plain accessor, with no conversion or checks.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class StaffProjectBean extends BaseResponseBean<StaffProjectBean.DataBean> {


    /**
     * Payload type. Its nested beans are separate classes from those in StaffDetailsBean.DataBean,
     * so values can move between the two only by copying field by field.
     */
    public static class DataBean {

        private int staffKey;
        private String companyName;
        private String staffName;
        private long companyKey;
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
         * html_key is an int here, whereas the StaffDetailsBean counterpart uses a long, so a key
         * beyond the int range cannot be stored in this bean.
         */
        public static class GgInfoBean {

            private String gg_fabutime;
            private int html_key;
            private String quyu;
            private String gg_name;
            /**
             * Declared as Object, so the getter returns whatever the setter was given. Callers
             * must check its runtime type before using it as a number or as text.
             */
            private Object zhongbiaojia;
            private String zhongbTime;
            private String href;
            private String projectYear;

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
             * Returns the value unparsed, unlike StaffDetailsBean's getZhongbiaojia, which
             * converts to a double.
             */
            public Object getZhongbiaojia() {
                return zhongbiaojia;
            }

            public void setZhongbiaojia(Object zhongbiaojia) {
                this.zhongbiaojia = zhongbiaojia;
            }

            public int getHtml_key() {
                return html_key;
            }

            public void setHtml_key(int html_key) {
                this.html_key = html_key;
            }

            public String getGg_name() {
                return gg_name;
            }

            public void setGg_name(String gg_name) {
                this.gg_name = gg_name;
            }

            public String getZhongbTime() {
                return zhongbTime;
            }

            public void setZhongbTime(String zhongbTime) {
                this.zhongbTime = zhongbTime;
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
         * Five string fields with plain accessors. Compared with StaffDetailsBean.ZzInfoBean, it
         * lacks zgzsbh.
         */
        public static class ZzInfoBean {

            private String registerLevel;
            private String registerMajor;
            private String registerEndTime;
            private String licenceNo;
            private String signetNo;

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
