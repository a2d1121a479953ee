/*
 * Groups four nested row types for company base information; the outer class has no fields or
 * methods of its own and serves only as a namespace. StaffInfoBean pairs a name with a list of
 * strings, and ShInfoBean pairs a name with a list of CapitalBean entries. QyzzsBean holds one
 * string, and QyZcriesBean holds six strings plus a numeric personKey.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 企业基本信息 (getCompanyBaseInfo) 的各列表项
 */
public class CompanyBaseInfoBean {

    /**
     * typeJoin is a list, so one staff name can carry several strings; it is null, not empty, when
     * never set.
     */
    public static class StaffInfoBean {

        private String name;
        private List<String> typeJoin;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<String> getTypeJoin() {
            return typeJoin;
        }

        public void setTypeJoin(List<String> typeJoin) {
            this.typeJoin = typeJoin;
        }
    }

    public static class ShInfoBean {

        private String name;
        /**
         * capital is a list of CapitalBean rather than a single value, so one ShInfoBean can hold
         * several percent entries. Each percent is text and must be parsed before arithmetic.
         */
        private List<CapitalBean> capital;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<CapitalBean> getCapital() {
            return capital;
        }

        public void setCapital(List<CapitalBean> capital) {
            this.capital = capital;
        }

        public static class CapitalBean {

            private String percent;

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }
        }
    }

    public static class QyzzsBean {

        private String zzmc;

        public String getZzmc() {
            return zzmc;
        }

        public void setZzmc(String zzmc) {
            this.zzmc = zzmc;
        }
    }

    public static class QyZcriesBean {

        private String name;
        private String zclb;
        private String zsbh;
        private String zhuanye;
        private String youxiaoDate;
        private String entname;
        /**
         * personKey is a primitive long, so it reads 0 when never set, and a real key of 0 can't
         * be told apart from a missing one. The other six fields are Strings that stay null
         * instead.
         */
        private long personKey;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getZclb() {
            return zclb;
        }

        public void setZclb(String zclb) {
            this.zclb = zclb;
        }

        public String getZsbh() {
            return zsbh;
        }

        public void setZsbh(String zsbh) {
            this.zsbh = zsbh;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }

        public String getYouxiaoDate() {
            return youxiaoDate;
        }

        public void setYouxiaoDate(String youxiaoDate) {
            this.youxiaoDate = youxiaoDate;
        }

        public String getEntname() {
            return entname;
        }

        public void setEntname(String entname) {
            this.entname = entname;
        }

        public long getPersonKey() {
            return personKey;
        }

        public void setPersonKey(long personKey) {
            this.personKey = personKey;
        }
    }
}
