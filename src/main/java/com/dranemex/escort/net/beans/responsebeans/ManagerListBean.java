/*
 * Holds a result set of staff entries: a total count plus rows of ListBean. Each row carries the
 * identity and registration fields of one person and a list of ManagerNewsBean items, each with
 * keys, a name and a publish time. All three levels implement Serializable and only read or write
 * their own fields, so serializing the outer bean walks down through rows and then managerNews.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

public class ManagerListBean implements Serializable {

    /**
     * Kept separate from rows, and nothing ties it to rows.size(). A total of 120 stored with 20
     * rows is possible, so counting the list does not give this figure.
     */
    private int total;
    /**
     * Declared as List, which is not itself Serializable. Java serialization of this bean succeeds
     * only if the runtime list and every element in it can be serialized, such as an ArrayList of
     * ListBean; a null list is written as null.
     */
    private List<ListBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getRows() {
        return rows;
    }

    public void setRows(List<ListBean> rows) {
        this.rows = rows;
    }

    /**
     * Serializable, as are its managerNews elements, which are ManagerNewsBean.
     */
    public static class ListBean implements Serializable {

        /**
         * Text rather than a number, unlike the int and long fields around it, so it must be
         * parsed before any arithmetic and may hold any string.
         */
        private String projectCount;
        private int doubt;
        /**
         * staffKey, companyKey and staffId are three separate long keys that each read as 0 when
         * unset, and the class does not relate them to one another.
         */
        private long staffKey;
        private long companyKey;
        private String staffName;
        private int staffType;
        private String registerTypeLevel;
        /**
         * Kept as text, with no parsing or format check in this class.
         */
        private String registerEndTime;
        private String licenceNo;
        private String recentlyProject;
        private String companyName;
        private String signetNo;
        private long staffId;
        private String staffIconLink;
        /**
         * The accessors isIsDeleted() and setIsDeleted() make the accessor-derived property
         * isDeleted, matching the field name. This differs from LoginBean.DataBean, where the is
         * prefix is dropped from the property.
         */
        private boolean isDeleted;
        private String registerMajor;
        private String zz_size;
        /**
         * Null until set. getManagerNews returns the stored list itself, so changes made through
         * it alter this entry.
         */
        private List<ManagerNewsBean> managerNews;

        public List<ManagerNewsBean> getManagerNews() {
            return managerNews;
        }

        public void setManagerNews(List<ManagerNewsBean> managerNews) {
            this.managerNews = managerNews;
        }

        public String getProjectCount() {
            return projectCount;
        }

        public void setProjectCount(String projectCount) {
            this.projectCount = projectCount;
        }

        public int getDoubt() {
            return doubt;
        }

        public void setDoubt(int doubt) {
            this.doubt = doubt;
        }

        public long getStaffKey() {
            return staffKey;
        }

        public void setStaffKey(long staffKey) {
            this.staffKey = staffKey;
        }

        public long getCompanyKey() {
            return companyKey;
        }

        public void setCompanyKey(long companyKey) {
            this.companyKey = companyKey;
        }

        public String getStaffName() {
            return staffName;
        }

        public void setStaffName(String staffName) {
            this.staffName = staffName;
        }

        public int getStaffType() {
            return staffType;
        }

        public void setStaffType(int staffType) {
            this.staffType = staffType;
        }

        public String getRegisterTypeLevel() {
            return registerTypeLevel;
        }

        public void setRegisterTypeLevel(String registerTypeLevel) {
            this.registerTypeLevel = registerTypeLevel;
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

        public String getRecentlyProject() {
            return recentlyProject;
        }

        public void setRecentlyProject(String recentlyProject) {
            this.recentlyProject = recentlyProject;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getSignetNo() {
            return signetNo;
        }

        public void setSignetNo(String signetNo) {
            this.signetNo = signetNo;
        }

        public long getStaffId() {
            return staffId;
        }

        public void setStaffId(long staffId) {
            this.staffId = staffId;
        }

        public String getStaffIconLink() {
            return staffIconLink;
        }

        public void setStaffIconLink(String staffIconLink) {
            this.staffIconLink = staffIconLink;
        }

        public boolean isIsDeleted() {
            return isDeleted;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
        }

        public String getRegisterMajor() {
            return registerMajor;
        }

        public void setRegisterMajor(String registerMajor) {
            this.registerMajor = registerMajor;
        }

        public String getZz_size() {
            return zz_size;
        }

        public void setZz_size(String zz_size) {
            this.zz_size = zz_size;
        }

        /**
         * One item of managerNews, holding ent_key, html_key, gg_name and a fabu_time string. Its
         * html_key is a long, as in GgInfoListBean, while GonggaoDetailBean.DataBean carries
         * htmlKey as a String, so matching them needs a conversion.
         */
        public static class ManagerNewsBean implements Serializable {


            /**
             * ent_key : 456131
             * html_key : 23328336
             * fabu_time : 2018/6/20 14:54:25
             * gg_name : 西沟组（西沟组二路两侧商木、一卦状等树木移植）
             */

            private long ent_key;
            private long html_key;
            /**
             * Stored as received with no date parsing, so its format is whatever was supplied.
             */
            private String fabu_time;
            private String gg_name;

            public long getEnt_key() {
                return ent_key;
            }

            public void setEnt_key(long ent_key) {
                this.ent_key = ent_key;
            }

            public long getHtml_key() {
                return html_key;
            }

            public void setHtml_key(long html_key) {
                this.html_key = html_key;
            }

            public String getFabu_time() {
                return fabu_time;
            }

            public void setFabu_time(String fabu_time) {
                this.fabu_time = fabu_time;
            }

            public String getGg_name() {
                return gg_name;
            }

            public void setGg_name(String gg_name) {
                this.gg_name = gg_name;
            }
        }
    }
}
