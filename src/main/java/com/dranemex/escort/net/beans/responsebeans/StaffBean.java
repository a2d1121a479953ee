/*
 * Holds a totalCount and a list of staff entries; totalCount is a separate int that is not kept in
 * step with the list size. Each StaffListBean links a person to a company through two long keys,
 * personKey and entKey, and keeps its other details as strings. youxiaoDate and ggStartTime are
 * among those strings and are not parsed as dates here. The accessors return or replace fields
 * unchanged, and staffList stays null until it is set.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * 关联项目经理bean
 */

public class StaffBean {

    private int totalCount;
    /**
     * Null until setStaffList is called; the setter keeps the list reference it is given.
     */
    private List<StaffListBean> staffList;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<StaffListBean> getStaffList() {
        return staffList;
    }

    public void setStaffList(List<StaffListBean> staffList) {
        this.staffList = staffList;
    }

    /**
     * One entry; its two long keys read zero when absent and the string fields read null.
     */
    public static class StaffListBean {

        private long entKey;
        private String name;
        private String yzh;
        /**
         * Stored as raw text, so ordering or comparing dates means parsing them first.
         */
        private String youxiaoDate;
        private String entname;
        private String zsbh;
        private String zclb;
        private String zhuanye;
        private String ggStartTime;
        /**
         * The person key, distinct from entKey; both are longs.
         */
        private long personKey;
        /**
         * A plain string, stored and returned without checks.
         */
        private String pingTai;

        public String getPingTai() {
            return pingTai;
        }

        public void setPingTai(String pingTai) {
            this.pingTai = pingTai;
        }

        public String getGgStartTime() {
            return ggStartTime;
        }

        public void setGgStartTime(String ggStartTime) {
            this.ggStartTime = ggStartTime;
        }

        public long getPersonKey() {
            return personKey;
        }

        public void setPersonKey(long personKey) {
            this.personKey = personKey;
        }

        public String getYzh() {
            return yzh;
        }

        public void setYzh(String yzh) {
            this.yzh = yzh;
        }

        public String getZsbh() {
            return zsbh;
        }

        public void setZsbh(String zsbh) {
            this.zsbh = zsbh;
        }

        public String getEntname() {
            return entname;
        }

        public void setEntname(String entname) {
            this.entname = entname;
        }

        public String getZclb() {
            return zclb;
        }

        public void setZclb(String zclb) {
            this.zclb = zclb;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getYouxiaoDate() {
            return youxiaoDate;
        }

        public void setYouxiaoDate(String youxiaoDate) {
            this.youxiaoDate = youxiaoDate;
        }

        public long getEntKey() {
            return entKey;
        }

        public void setEntKey(long entKey) {
            this.entKey = entKey;
        }

        public String getZhuanye() {
            return zhuanye;
        }

        public void setZhuanye(String zhuanye) {
            this.zhuanye = zhuanye;
        }
    }
}
