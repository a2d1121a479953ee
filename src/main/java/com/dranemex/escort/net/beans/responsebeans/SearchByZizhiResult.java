/*
 * Response for a search whose BaseResponseBean payload is a DataBean with paging counts and a list
 * of rows. Both nested classes implement Serializable. Each row holds string details, a long
 * ent_key, int followStatus and zzCounts values, and three string lists. getAlias and setAlias
 * read and write the qy_alias field under a different name, so anything that looks the value up by
 * field name must use qy_alias. Lists are null until set, and numbers read zero.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 资质搜人接口
 */
public class SearchByZizhiResult extends BaseResponseBean<SearchByZizhiResult.DataBean> implements Serializable {
    /**
     * Serializable like RowsBean, so a DataBean and its rows can be serialized together, provided
     * the List implementation held in rows is itself serializable.
     */
    public static class DataBean implements Serializable {

        private int total;
        private int current_page;
        private int page_size;
        /**
         * Null until setRows is called; the setter stores the reference it is given.
         */
        private List<RowsBean> rows;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public int getPage_size() {
            return page_size;
        }

        public void setPage_size(int page_size) {
            this.page_size = page_size;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One row of the search result; nothing here ties the lists to zzCounts or to one another.
         */
        public static class RowsBean implements Serializable {

            private String companyIconLink;
            private String companyCreateTime;
            /**
             * An int code that reads zero when absent; no values are checked here.
             */
            private int followStatus;
            private String companyName;
            private String recentlyProject;
            private String companyOwner;
            /**
             * A long, unlike the String ent_key in ProviderRelationBean.RenRelationsBean, so
             * comparing the two needs a conversion.
             */
            private long ent_key;
            private String qy_alias;
            /**
             * Kept as text, so it must be parsed before it can be used as a number.
             */
            private String registeredCapital;
            /**
             * match_zz and match_zzbh are separate lists, and nothing here keeps their lengths or
             * order aligned.
             */
            private List<String> match_zz;
            private List<String> match_zzbh;

            public List<String> getJgmc_his() {
                return jgmc_his;
            }

            public void setJgmc_his(List<String> jgmc_his) {
                this.jgmc_his = jgmc_his;
            }

            /**
             * Declared after its accessors, which has no effect; the field is null until set.
             */
            private List<String> jgmc_his;

            public int getZzCounts() {
                return zzCounts;
            }

            public void setZzCounts(int zzCounts) {
                this.zzCounts = zzCounts;
            }

            /**
             * Stored independently, not computed from the size of any list.
             */
            private int zzCounts;

            /**
             * Exposes qy_alias under the name alias; the setter below writes to the same field.
             */
            public String getAlias() {
                return qy_alias;
            }

            public void setAlias(String alias) {
                this.qy_alias = alias;
            }
            public String getCompanyIconLink() {
                return companyIconLink;
            }

            public void setCompanyIconLink(String companyIconLink) {
                this.companyIconLink = companyIconLink;
            }

            public String getCompanyCreateTime() {
                return companyCreateTime;
            }

            public void setCompanyCreateTime(String companyCreateTime) {
                this.companyCreateTime = companyCreateTime;
            }

            public int getFollowStatus() {
                return followStatus;
            }

            public void setFollowStatus(int followStatus) {
                this.followStatus = followStatus;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getRecentlyProject() {
                return recentlyProject;
            }

            public void setRecentlyProject(String recentlyProject) {
                this.recentlyProject = recentlyProject;
            }

            public String getCompanyOwner() {
                return companyOwner;
            }

            public void setCompanyOwner(String companyOwner) {
                this.companyOwner = companyOwner;
            }

            public long getEnt_key() {
                return ent_key;
            }

            public void setEnt_key(long ent_key) {
                this.ent_key = ent_key;
            }

            public String getRegisteredCapital() {
                return registeredCapital;
            }

            public void setRegisteredCapital(String registeredCapital) {
                this.registeredCapital = registeredCapital;
            }

            public List<String> getMatch_zz() {
                return match_zz;
            }

            public void setMatch_zz(List<String> match_zz) {
                this.match_zz = match_zz;
            }

            public List<String> getMatch_zzbh() {
                return match_zzbh;
            }

            public void setMatch_zzbh(List<String> match_zzbh) {
                this.match_zzbh = match_zzbh;
            }
        }
    }

}
