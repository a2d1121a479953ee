/*
 * Holds an enterprise's credit records as four separate lists, one per record kind, each typed by
 * its own nested row class; nothing here fetches, filters or checks data, it only carries it.
 * Every getter returns the stored list itself, and every setter keeps the caller's list without
 * copying. A change made to that list after the call is therefore visible through the getter. A
 * list that was never set stays null rather than empty, so code reading these must test for null
 * before looping.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 企业信用: 行政处罚, 失信, 被执行, 严重违法
 */
public class CmpQyxxBean {

    /**
     * The four list fields are independent: setting one leaves the others as they were. A partly
     * filled result is a valid state, for example punish rows present and the other three lists
     * still null.
     */
    private List<PunishListBean> punishList;
    private List<DishonestListBean> dishonestList;
    private List<ZhixingListBean> zhixingList;
    private List<IllegalListBean> illegalList;

    public List<PunishListBean> getPunishList() {
        return punishList;
    }

    public void setPunishList(List<PunishListBean> punishList) {
        this.punishList = punishList;
    }

    public List<DishonestListBean> getDishonestList() {
        return dishonestList;
    }

    public void setDishonestList(List<DishonestListBean> dishonestList) {
        this.dishonestList = dishonestList;
    }

    public List<ZhixingListBean> getZhixingList() {
        return zhixingList;
    }

    public void setZhixingList(List<ZhixingListBean> zhixingList) {
        this.zhixingList = zhixingList;
    }

    public List<IllegalListBean> getIllegalList() {
        return illegalList;
    }

    public void setIllegalList(List<IllegalListBean> illegalList) {
        this.illegalList = illegalList;
    }

    /**
     * Row type for punishList, with seven String fields and plain accessors. decisionDate is kept
     * as text, so no date format is checked here and sorting by date needs parsing first. It
     * implements Serializable without declaring serialVersionUID, so the JVM derives one from the
     * class shape. Adding, removing or renaming a field then makes earlier serialized copies
     * unreadable.
     */
    public static class PunishListBean implements Serializable {

        private String type;
        private String departmentName;
        private String punishNumber;
        private String decisionDate;
        private String content;
        private String legalPersonName;
        private String description;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getDepartmentName() {
            return departmentName;
        }

        public void setDepartmentName(String departmentName) {
            this.departmentName = departmentName;
        }

        public String getPunishNumber() {
            return punishNumber;
        }

        public void setPunishNumber(String punishNumber) {
            this.punishNumber = punishNumber;
        }

        public String getDecisionDate() {
            return decisionDate;
        }

        public void setDecisionDate(String decisionDate) {
            this.decisionDate = decisionDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLegalPersonName() {
            return legalPersonName;
        }

        public void setLegalPersonName(String legalPersonName) {
            this.legalPersonName = legalPersonName;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * Row type for dishonestList, with thirteen String fields. Its field and accessor names are
     * all lower case, e.g. casecode with getCasecode, while ZhixingListBean has a field spelled
     * caseCode with getCaseCode. Code that maps keys or calls accessors by name must use each
     * class's own spelling. regdate and publishdate are plain text with no format checked.
     */
    public static class DishonestListBean implements Serializable {

        /**
         * Every field here is a String and starts as null, so a row with only some keys filled
         * leaves the rest null, not empty.
         */
        private String casecode;
        private String courtname;
        private String performance;
        private String regdate;
        private String publishdate;
        private String iname;
        private String cardnum;
        private String businessentity;
        private String areaname;
        private String gistid;
        private String gistunit;
        private String duty;
        private String disrupttypename;

        public String getCasecode() {
            return casecode;
        }

        public void setCasecode(String casecode) {
            this.casecode = casecode;
        }

        public String getCourtname() {
            return courtname;
        }

        public void setCourtname(String courtname) {
            this.courtname = courtname;
        }

        public String getPerformance() {
            return performance;
        }

        public void setPerformance(String performance) {
            this.performance = performance;
        }

        public String getRegdate() {
            return regdate;
        }

        public void setRegdate(String regdate) {
            this.regdate = regdate;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getIname() {
            return iname;
        }

        public void setIname(String iname) {
            this.iname = iname;
        }

        public String getCardnum() {
            return cardnum;
        }

        public void setCardnum(String cardnum) {
            this.cardnum = cardnum;
        }

        public String getBusinessentity() {
            return businessentity;
        }

        public void setBusinessentity(String businessentity) {
            this.businessentity = businessentity;
        }

        public String getAreaname() {
            return areaname;
        }

        public void setAreaname(String areaname) {
            this.areaname = areaname;
        }

        public String getGistid() {
            return gistid;
        }

        public void setGistid(String gistid) {
            this.gistid = gistid;
        }

        public String getGistunit() {
            return gistunit;
        }

        public void setGistunit(String gistunit) {
            this.gistunit = gistunit;
        }

        public String getDuty() {
            return duty;
        }

        public void setDuty(String duty) {
            this.duty = duty;
        }

        public String getDisrupttypename() {
            return disrupttypename;
        }

        public void setDisrupttypename(String disrupttypename) {
            this.disrupttypename = disrupttypename;
        }
    }

    /**
     * Row type for zhixingList, with six String fields. execMoney is text, not a number, so totals
     * must be parsed first: Double.parseDouble("1000") works, but "1,000" throws
     * NumberFormatException. Like the two row types above, it is Serializable with no declared
     * serialVersionUID.
     */
    public static class ZhixingListBean implements Serializable {

        private String caseCode;
        private String execCourtName;
        private String execMoney;
        private String caseCreateTime;
        private String pname;
        private String partyCardNum;

        public String getCaseCode() {
            return caseCode;
        }

        public void setCaseCode(String caseCode) {
            this.caseCode = caseCode;
        }

        public String getExecCourtName() {
            return execCourtName;
        }

        public void setExecCourtName(String execCourtName) {
            this.execCourtName = execCourtName;
        }

        public String getExecMoney() {
            return execMoney;
        }

        public void setExecMoney(String execMoney) {
            this.execMoney = execMoney;
        }

        public String getCaseCreateTime() {
            return caseCreateTime;
        }

        public void setCaseCreateTime(String caseCreateTime) {
            this.caseCreateTime = caseCreateTime;
        }

        public String getPname() {
            return pname;
        }

        public void setPname(String pname) {
            this.pname = pname;
        }

        public String getPartyCardNum() {
            return partyCardNum;
        }

        public void setPartyCardNum(String partyCardNum) {
            this.partyCardNum = partyCardNum;
        }
    }

    /**
     * Row type for illegalList, with eight String fields; each put field (date, reason,
     * department) has a matching remove field. It does not implement Serializable, so Java
     * serialization of an instance, or of a list that holds one, throws NotSerializableException.
     * The other three row types do not have this limit.
     */
    public static class IllegalListBean {

        private String type;
        private String putDate;
        private String putReason;
        private String putDepartment;
        /**
         * The remove fields are independent of the put fields and are plain text. Nothing here
         * requires removeDate to be set together with removeReason, or to come after putDate, so
         * any such rule must be checked by the caller.
         */
        private String removeDate;
        private String removeReason;
        private String removeDepartment;
        private String fact;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPutDate() {
            return putDate;
        }

        public void setPutDate(String putDate) {
            this.putDate = putDate;
        }

        public String getPutReason() {
            return putReason;
        }

        public void setPutReason(String putReason) {
            this.putReason = putReason;
        }

        public String getPutDepartment() {
            return putDepartment;
        }

        public void setPutDepartment(String putDepartment) {
            this.putDepartment = putDepartment;
        }

        public String getRemoveDate() {
            return removeDate;
        }

        public void setRemoveDate(String removeDate) {
            this.removeDate = removeDate;
        }

        public String getRemoveReason() {
            return removeReason;
        }

        public void setRemoveReason(String removeReason) {
            this.removeReason = removeReason;
        }

        public String getRemoveDepartment() {
            return removeDepartment;
        }

        public void setRemoveDepartment(String removeDepartment) {
            this.removeDepartment = removeDepartment;
        }

        public String getFact() {
            return fact;
        }

        public void setFact(String fact) {
            this.fact = fact;
        }
    }
}
