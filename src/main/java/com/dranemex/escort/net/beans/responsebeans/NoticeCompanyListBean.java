/*
 * Response model for a list of companies, each row with its news items and ZzInfoBean entries.
 * BaseResponseBean is given DataBean as its type argument. DataBean holds the rows, each RowsBean
 * holds the per-company values, and the two innermost classes describe list elements inside a row.
 * Every accessor reads or writes a single field directly, with no checks, copying or derived
 * values, so callers must handle null lists and strings themselves.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

/**
 * DataBean is passed as the generic argument, so BaseResponseBean's payload for this response has
 * the DataBean type.
 */
public class NoticeCompanyListBean extends BaseResponseBean<NoticeCompanyListBean.DataBean> {


    /**
     * Wrapper whose only content is the row list; it stays null until setRows is called or the
     * field is filled some other way.
     */
    public static class DataBean {
        private List<RowsBean> rows;

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        /**
         * One company entry. Most fields mirror incoming data; isClick and unreadCount have
         * setters like the rest, so a caller can change them on a row it already holds.
         */
        public static class RowsBean {

            private String companyIconLink;
            private long companyKey;
            private String companyName;
            private String companyOwner;
            /**
             * Starts as the empty string rather than null, so reading it before any assignment
             * gives "". Calling setRegisteredCapital(null) still replaces it with null.
             */
            private String registeredCapital = "";
            private String companyCreateTime;
            /**
             * Kept as a raw int; the meaning of each value is not defined in this class.
             */
            private int followStatus;
            /**
             * The field and its accessors all spell the name as recomend, so the bean property is
             * named recomend too.
             */
            private boolean recomend;
            private String alias;
            private List<CompanyNewsBean> companyNews;
            /**
             * Plain int with a default of zero; nothing in this class increments or resets it.
             */
            private int unreadCount;
            /**
             * The field is isClick, but its accessors are isClick() and setClick(boolean), so the
             * bean property name is click, not isClick.
             */
            private boolean isClick;

            private String reason;
            private String xzqh;
            /**
             * The four count fields are Strings, not numbers, so any arithmetic or sorting by them
             * needs parsing by the caller first.
             */
            private String zzCounts;
            private String ggCounts;
            private String ryCounts;
            private String zhongBiaoCounts;
            /**
             * jgmcHis and pingTai are lists of plain strings; their order is whatever the setter
             * was given.
             */
            private List<String> jgmcHis;
            private List<String> pingTai;
            private String registerArea;
            public String getRegisterArea() {
                return registerArea;
            }

            public void setRegisterArea(String registerArea) {
                this.registerArea = registerArea;
            }

            public List<String> getPingTai() {
                return pingTai;
            }

            public void setPingTai(List<String> pingTai) {
                this.pingTai = pingTai;
            }

            /**
             * Declared below the accessors above it, but field placement has no effect in Java; it
             * is a normal instance field like the rest.
             */
            private List<ZzInfoBean> zzInfo;

            public List<ZzInfoBean> getZzInfo() {
                return zzInfo;
            }

            public void setZzInfo(List<ZzInfoBean> zzInfo) {
                this.zzInfo = zzInfo;
            }

            public String getZhongBiaoCounts() {
                return zhongBiaoCounts;
            }

            public void setZhongBiaoCounts(String zhongBiaoCounts) {
                this.zhongBiaoCounts = zhongBiaoCounts;
            }

            public String getRyCounts() {
                return ryCounts;
            }

            public void setRyCounts(String ryCounts) {
                this.ryCounts = ryCounts;
            }

            public String getGgCounts() {
                return ggCounts;
            }

            public void setGgCounts(String ggCounts) {
                this.ggCounts = ggCounts;
            }

            public String getZzCounts() {
                return zzCounts;
            }

            public void setZzCounts(String zzCounts) {
                this.zzCounts = zzCounts;
            }

            public List<String> getJgmcHis() {
                return jgmcHis;
            }

            public void setJgmcHis(List<String> jgmcHis) {
                this.jgmcHis = jgmcHis;
            }

            public String getXzqh() {
                return xzqh;
            }

            public void setXzqh(String xzqh) {
                this.xzqh = xzqh;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            /**
             * Reads the isClick field; the getter shares the field's name because boolean getters
             * use the "is" prefix.
             */
            public boolean isClick() {
                return isClick;
            }

            /**
             * The parameter is named click, so the assignment needs no "this." prefix to reach the
             * isClick field.
             */
            public void setClick(boolean click) {
                isClick = click;
            }

            public int getUnreadCount() {
                return unreadCount;
            }

            public void setUnreadCount(int unreadCount) {
                this.unreadCount = unreadCount;
            }

            public String getCompanyIconLink() {
                return companyIconLink;
            }

            public void setCompanyIconLink(String companyIconLink) {
                this.companyIconLink = companyIconLink;
            }

            public long getCompanyKey() {
                return companyKey;
            }

            public void setCompanyKey(long companyKey) {
                this.companyKey = companyKey;
            }

            public String getCompanyName() {
                return companyName;
            }

            public void setCompanyName(String companyName) {
                this.companyName = companyName;
            }

            public String getCompanyOwner() {
                return companyOwner;
            }

            public void setCompanyOwner(String companyOwner) {
                this.companyOwner = companyOwner;
            }

            public String getRegisteredCapital() {
                return registeredCapital;
            }

            public void setRegisteredCapital(String registeredCapital) {
                this.registeredCapital = registeredCapital;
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

            public boolean isRecomend() {
                return recomend;
            }

            public void setRecomend(boolean recomend) {
                this.recomend = recomend;
            }

            public List<CompanyNewsBean> getCompanyNews() {
                return companyNews;
            }

            public void setCompanyNews(List<CompanyNewsBean> companyNews) {
                this.companyNews = companyNews;
            }

            public String getAlias() {
                return alias;
            }

            public void setAlias(String alias) {
                this.alias = alias;
            }

            /**
             * Element type of companyNews, one news item for a company; htmlKey is a long, while
             * every other field is kept as an unparsed String.
             */
            public static class CompanyNewsBean {
                private long htmlKey;
                private String ggName;
                private String faBuTime;
                private String ggType;
                private String hyType;
                private String diQu;

                public long getHtmlKey() {
                    return htmlKey;
                }

                /**
                 * The long type means a key larger than the int range is stored without being cut
                 * short.
                 */
                public void setHtmlKey(long htmlKey) {
                    this.htmlKey = htmlKey;
                }

                public String getGgName() {
                    return ggName;
                }

                public void setGgName(String ggName) {
                    this.ggName = ggName;
                }

                public String getFaBuTime() {
                    return faBuTime;
                }

                public void setFaBuTime(String faBuTime) {
                    this.faBuTime = faBuTime;
                }

                public String getGgType() {
                    return ggType;
                }

                public void setGgType(String ggType) {
                    this.ggType = ggType;
                }

                public String getHyType() {
                    return hyType;
                }

                public void setHyType(String hyType) {
                    this.hyType = hyType;
                }

                public String getDiQu() {
                    return diQu;
                }

                public void setDiQu(String diQu) {
                    this.diQu = diQu;
                }
            }

            /**
             * Element type of zzInfo: four unparsed strings with no accessor logic.
             */
            public static class ZzInfoBean{

                private String zzlb;
                private String zzcode;
                private String zzbh;
                private String zzmc;

                public String getZzlb() {
                    return zzlb;
                }

                public void setZzlb(String zzlb) {
                    this.zzlb = zzlb;
                }

                public String getZzcode() {
                    return zzcode;
                }

                public void setZzcode(String zzcode) {
                    this.zzcode = zzcode;
                }

                public String getZzbh() {
                    return zzbh;
                }

                public void setZzbh(String zzbh) {
                    this.zzbh = zzbh;
                }

                public String getZzmc() {
                    return zzmc;
                }

                public void setZzmc(String zzmc) {
                    this.zzmc = zzmc;
                }
            }
        }
    }
}
