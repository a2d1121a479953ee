/*
 * Holds one company's base record as sixteen scalar String fields plus six lists, five of them
 * built from the nested item classes declared below. Every field has a getter that returns the
 * stored value or reference as is and a setter that replaces it, with no parsing, defaulting or
 * copying. The outer class and every nested class implement Serializable, so the whole graph can
 * be written by Java serialization as long as the List objects it holds are serializable too.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 企业工商信息 (queryCompanyInfoBase); 作为 Serializable 放进 Bundle
 */
public class CmpBaseInfoBean implements Serializable {

    /**
     * Every scalar field is a String, so fromtime and totime, like the rest, are held as text and
     * never parsed; an unset field is null, and any date or numeric use needs a null check and
     * parsing first.
     */
    private String fddbr;
    private String clrq;
    private String jyzt;
    private String zczj;
    private String tydm;
    private String taxdm;
    private String jglx;
    private String jjhy;
    private String fromtime;
    private String totime;
    private String djbumen;
    private String phone;
    private String email;
    private String website;
    private String jgdz;
    private String jyfw;
    /**
     * jgmcHis is the only list of plain Strings, while the five lists after it hold nested item
     * types; any of the six is null when never set, which callers must tell apart from an empty
     * list.
     */
    private List<String> jgmcHis;
    private List<StaffInfoBean> staffInfo;
    private List<ShInfoBean> shInfo;
    private List<BranchListBean> branchList;
    private List<ChangeListBean> changeList;
    private List<InvestListBean> investList;

    public String getFddbr() {
        return fddbr;
    }

    public void setFddbr(String fddbr) {
        this.fddbr = fddbr;
    }

    public String getClrq() {
        return clrq;
    }

    public void setClrq(String clrq) {
        this.clrq = clrq;
    }

    public String getJyzt() {
        return jyzt;
    }

    public void setJyzt(String jyzt) {
        this.jyzt = jyzt;
    }

    public String getZczj() {
        return zczj;
    }

    public void setZczj(String zczj) {
        this.zczj = zczj;
    }

    public String getTydm() {
        return tydm;
    }

    public void setTydm(String tydm) {
        this.tydm = tydm;
    }

    public String getTaxdm() {
        return taxdm;
    }

    public void setTaxdm(String taxdm) {
        this.taxdm = taxdm;
    }

    public String getJglx() {
        return jglx;
    }

    public void setJglx(String jglx) {
        this.jglx = jglx;
    }

    public String getJjhy() {
        return jjhy;
    }

    public void setJjhy(String jjhy) {
        this.jjhy = jjhy;
    }

    public String getFromtime() {
        return fromtime;
    }

    public void setFromtime(String fromtime) {
        this.fromtime = fromtime;
    }

    public String getTotime() {
        return totime;
    }

    public void setTotime(String totime) {
        this.totime = totime;
    }

    public String getDjbumen() {
        return djbumen;
    }

    public void setDjbumen(String djbumen) {
        this.djbumen = djbumen;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getJgdz() {
        return jgdz;
    }

    public void setJgdz(String jgdz) {
        this.jgdz = jgdz;
    }

    public String getJyfw() {
        return jyfw;
    }

    public void setJyfw(String jyfw) {
        this.jyfw = jyfw;
    }

    /**
     * Like each list getter here, this returns the held list itself, so adding to or removing from
     * the result changes this bean.
     */
    public List<String> getJgmcHis() {
        return jgmcHis;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setJgmcHis(List<String> jgmcHis) {
        this.jgmcHis = jgmcHis;
    }

    public List<StaffInfoBean> getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(List<StaffInfoBean> staffInfo) {
        this.staffInfo = staffInfo;
    }

    public List<ShInfoBean> getShInfo() {
        return shInfo;
    }

    public void setShInfo(List<ShInfoBean> shInfo) {
        this.shInfo = shInfo;
    }

    public List<BranchListBean> getBranchList() {
        return branchList;
    }

    public void setBranchList(List<BranchListBean> branchList) {
        this.branchList = branchList;
    }

    public List<ChangeListBean> getChangeList() {
        return changeList;
    }

    public void setChangeList(List<ChangeListBean> changeList) {
        this.changeList = changeList;
    }

    public List<InvestListBean> getInvestList() {
        return investList;
    }

    public void setInvestList(List<InvestListBean> investList) {
        this.investList = investList;
    }

    /**
     * One entry of staffInfo holding name and staffTypeName as Strings; it is Serializable so that
     * serializing the outer bean can also write the staffInfo list.
     */
    public static class StaffInfoBean implements Serializable {

        private String name;
        private String staffTypeName;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStaffTypeName() {
            return staffTypeName;
        }

        public void setStaffTypeName(String staffTypeName) {
            this.staffTypeName = staffTypeName;
        }
    }

    /**
     * One entry of shInfo, holding a name and its own capital list, which makes this the only
     * nested level of lists under the outer bean.
     */
    public static class ShInfoBean implements Serializable {

        private String name;
        private List<CapitalBean> capital;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Returns the held capital list itself, which is null when unset; a name with several
         * capital entries is one ShInfoBean, not several.
         */
        public List<CapitalBean> getCapital() {
            return capital;
        }

        public void setCapital(List<CapitalBean> capital) {
            this.capital = capital;
        }

        /**
         * One capital entry under a shInfo item; amomon and percent are both Strings, so summing
         * or comparing them needs parsing, and comparing them as text orders '9' after '10'.
         */
        public static class CapitalBean implements Serializable {

            private String amomon;
            private String percent;

            public String getAmomon() {
                return amomon;
            }

            public void setAmomon(String amomon) {
                this.amomon = amomon;
            }

            public String getPercent() {
                return percent;
            }

            public void setPercent(String percent) {
                this.percent = percent;
            }
        }
    }

    /**
     * One entry of branchList; estiblishTime and regStatus are kept as text, so sorting branches
     * by time matches time order only if that text has a fixed, sortable layout.
     */
    public static class BranchListBean implements Serializable {

        private String name;
        private String legalPersonName;
        private String estiblishTime;
        private String regStatus;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getEstiblishTime() {
            return estiblishTime;
        }

        public void setEstiblishTime(String estiblishTime) {
            this.estiblishTime = estiblishTime;
        }

        public String getRegStatus() {
            return regStatus;
        }

        public void setRegStatus(String regStatus) {
            this.regStatus = regStatus;
        }
    }

    /**
     * One entry of changeList pairing changeItem and changeTime with contentBefore and
     * contentAfter; the two contents are independent Strings, and either may be null when unset.
     */
    public static class ChangeListBean implements Serializable {

        private String changeItem;
        private String changeTime;
        private String contentBefore;
        private String contentAfter;

        public String getChangeItem() {
            return changeItem;
        }

        public void setChangeItem(String changeItem) {
            this.changeItem = changeItem;
        }

        public String getChangeTime() {
            return changeTime;
        }

        public void setChangeTime(String changeTime) {
            this.changeTime = changeTime;
        }

        public String getContentBefore() {
            return contentBefore;
        }

        public void setContentBefore(String contentBefore) {
            this.contentBefore = contentBefore;
        }

        public String getContentAfter() {
            return contentAfter;
        }

        public void setContentAfter(String contentAfter) {
            this.contentAfter = contentAfter;
        }
    }

    /**
     * One entry of investList; percent and amount are Strings, not numbers, so a total across
     * entries must parse each one and handle null values first.
     */
    public static class InvestListBean implements Serializable {

        private String name;
        private String legalPersonName;
        private String percent;
        private String amount;
        private String estiblishTime;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getEstiblishTime() {
            return estiblishTime;
        }

        public void setEstiblishTime(String estiblishTime) {
            this.estiblishTime = estiblishTime;
        }
    }
}
