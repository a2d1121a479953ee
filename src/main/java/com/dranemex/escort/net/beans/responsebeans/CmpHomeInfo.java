/*
 * Plain data holder made of string fields, a long entKey, a list of strings in jgmcHis, a list of
 * GgInfoBean entries in ggInfo, and a SummaryBean of counts. Each field is read and written only
 * through its getter and setter, with no checks or conversion. Nested objects and lists are stored
 * and returned by reference, so a caller that changes a list it passed in or got back changes what
 * this object holds.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.util.List;

public class CmpHomeInfo {

    /**
     * String fields start as null and stay null until their setters run; nothing here trims or
     * validates them.
     */
    private String jgmc;
    private String phone;
    private String clrq;
    private String zczj;
    /**
     * A primitive long, so an unset key reads as 0 rather than null.
     */
    private long entKey;
    private String fddbr;
    private String logo;
    private String alias;
    /**
     * Both lists are null, not empty, until they are set, so callers must check for null before
     * iterating.
     */
    private List<String> jgmcHis;
    private List<GgInfoBean> ggInfo;
    /**
     * Stays null until setSummary is called.
     */
    private SummaryBean summary;

    /**
     * Returns the held SummaryBean itself, so calling its setters changes this object's summary
     * too.
     */
    public SummaryBean getSummary() {
        return summary;
    }

    public void setSummary(SummaryBean summary) {
        this.summary = summary;
    }


    public String getZczj() {
        return zczj;
    }

    public void setZczj(String zczj) {
        this.zczj = zczj;
    }

    public String getJgmc() {
        return jgmc;
    }

    public void setJgmc(String jgmc) {
        this.jgmc = jgmc;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getClrq() {
        return clrq;
    }

    public void setClrq(String clrq) {
        this.clrq = clrq;
    }

    public long getEntKey() {
        return entKey;
    }

    public void setEntKey(long entKey) {
        this.entKey = entKey;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getFddbr() {
        return fddbr;
    }

    public void setFddbr(String fddbr) {
        this.fddbr = fddbr;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public List<String> getJgmcHis() {
        return jgmcHis;
    }

    /**
     * Stores the caller's list itself; later changes to that list show through getJgmcHis.
     */
    public void setJgmcHis(List<String> jgmcHis) {
        this.jgmcHis = jgmcHis;
    }

    public List<GgInfoBean> getGgInfo() {
        return ggInfo;
    }

    /**
     * Replaces the whole list reference; passing null puts the field back in its unset state.
     */
    public void setGgInfo(List<GgInfoBean> ggInfo) {
        this.ggInfo = ggInfo;
    }

    /**
     * One entry of ggInfo. All four fields are Strings, so htmlKey and fabuTime are kept as given,
     * even when they hold digits or a date-like value, with no parsing.
     */
    public static class GgInfoBean {
        /**
         * ggName : 浙江舟山核电开关站抢建应急水源井系统项目EPC工程总承包商邀请招标公告
         * htmlKey : 144977
         * ggType : 招标(资审)公告
         * fabuTime : 2018-10-11
         */

        private String ggName;
        /**
         * Kept as text: a value of 144977 stays the string "144977", so compare it with equals,
         * not ==.
         */
        private String htmlKey;
        private String ggType;
        private String fabuTime;

        public String getGgName() {
            return ggName;
        }

        public void setGgName(String ggName) {
            this.ggName = ggName;
        }

        public String getHtmlKey() {
            return htmlKey;
        }

        public void setHtmlKey(String htmlKey) {
            this.htmlKey = htmlKey;
        }

        public String getGgType() {
            return ggType;
        }

        public void setGgType(String ggType) {
            this.ggType = ggType;
        }

        public String getFabuTime() {
            return fabuTime;
        }

        public void setFabuTime(String fabuTime) {
            this.fabuTime = fabuTime;
        }
    }

    /**
     * Counts are stored as primitive ints, so a count that was never set reads as 0 and cannot be
     * told apart from a real zero.
     */
    public static class SummaryBean {
        private int jointBidding; //联合投标数
        private int ktAnnouncement; //开庭公告数
        private int mainStaff; //主要人员数
        private int change; //变更数
        private int shareholder; //主要股东数
        private int entStaff; //企业人员数
        private int courtRegister; //法院名单数
        private int branch; //分支机构数
        private int equity; //股权数
        private int entQua; //企业资质数
        private int yeJi; //业绩数
        private int lawSuit; //涉案数
        private int invest; //投资数
        private int mort; //动产抵押数
        private int xinYong; //诚信数
        private int abnormal; //异常数
        private int courtAnnouncement; //法院公告

        /**
         * Each count getter returns the stored int unchanged; SummaryBean computes no totals
         * across counts.
         */
        public int getJointBidding() {
            return jointBidding;
        }

        public void setJointBidding(int jointBidding) {
            this.jointBidding = jointBidding;
        }

        public int getKtAnnouncement() {
            return ktAnnouncement;
        }

        public void setKtAnnouncement(int ktAnnouncement) {
            this.ktAnnouncement = ktAnnouncement;
        }

        public int getMainStaff() {
            return mainStaff;
        }

        public void setMainStaff(int mainStaff) {
            this.mainStaff = mainStaff;
        }

        public int getChange() {
            return change;
        }

        public void setChange(int change) {
            this.change = change;
        }

        public int getShareholder() {
            return shareholder;
        }

        public void setShareholder(int shareholder) {
            this.shareholder = shareholder;
        }

        public int getEntStaff() {
            return entStaff;
        }

        public void setEntStaff(int entStaff) {
            this.entStaff = entStaff;
        }

        public int getCourtRegister() {
            return courtRegister;
        }

        public void setCourtRegister(int courtRegister) {
            this.courtRegister = courtRegister;
        }

        public int getBranch() {
            return branch;
        }

        public void setBranch(int branch) {
            this.branch = branch;
        }

        public int getEquity() {
            return equity;
        }

        public void setEquity(int equity) {
            this.equity = equity;
        }

        public int getEntQua() {
            return entQua;
        }

        public void setEntQua(int entQua) {
            this.entQua = entQua;
        }

        public int getYeJi() {
            return yeJi;
        }

        public void setYeJi(int yeJi) {
            this.yeJi = yeJi;
        }

        public int getLawSuit() {
            return lawSuit;
        }

        public void setLawSuit(int lawSuit) {
            this.lawSuit = lawSuit;
        }

        public int getInvest() {
            return invest;
        }

        public void setInvest(int invest) {
            this.invest = invest;
        }

        public int getMort() {
            return mort;
        }

        public void setMort(int mort) {
            this.mort = mort;
        }

        public int getXinYong() {
            return xinYong;
        }

        public void setXinYong(int xinYong) {
            this.xinYong = xinYong;
        }

        public int getAbnormal() {
            return abnormal;
        }

        public void setAbnormal(int abnormal) {
            this.abnormal = abnormal;
        }

        public int getCourtAnnouncement() {
            return courtAnnouncement;
        }

        public void setCourtAnnouncement(int courtAnnouncement) {
            this.courtAnnouncement = courtAnnouncement;
        }
    }

}
