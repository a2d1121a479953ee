/*
 * Groups three business-risk record lists, each typed by a nested item class with plain getters
 * and setters that store and return references unchanged. Serialization support differs by type:
 * MortListBean and its two nested entry classes implement Serializable, while the container,
 * EquityListBean and AbnormalListBean do not. A MortListBean item can therefore travel as a
 * Serializable extra on its own, but equity and abnormal items, or the whole container, cannot be
 * written by Java serialization.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 经营风险: 股权出质, 经营异常, 动产抵押
 */
public class CmpManageBean {

    /**
     * Each list is null until its setter runs, and the three are set independently, so callers
     * check each one for null before iterating.
     */
    private List<EquityListBean> equityList;
    private List<AbnormalListBean> abnormalList;
    private List<MortListBean> mortList;

    /**
     * Returns the held list itself rather than a copy, as every list getter in this file does, so
     * edits to it change this bean.
     */
    public List<EquityListBean> getEquityList() {
        return equityList;
    }

    public void setEquityList(List<EquityListBean> equityList) {
        this.equityList = equityList;
    }

    public List<AbnormalListBean> getAbnormalList() {
        return abnormalList;
    }

    public void setAbnormalList(List<AbnormalListBean> abnormalList) {
        this.abnormalList = abnormalList;
    }

    public List<MortListBean> getMortList() {
        return mortList;
    }

    public void setMortList(List<MortListBean> mortList) {
        this.mortList = mortList;
    }

    /**
     * Not Serializable, so it cannot be passed as a Serializable extra, and a list holding it
     * fails Java serialization with NotSerializableException.
     */
    public static class EquityListBean {

        private String pledgor;
        private String pledgee;
        /**
         * equityAmount and regDate are Strings, so totals or date sorting across entries need
         * parsing and null checks first.
         */
        private String equityAmount;
        private String regDate;
        /**
         * state is free text with no enum or range check, so comparisons against it depend on the
         * exact characters stored.
         */
        private String state;

        public String getPledgor() {
            return pledgor;
        }

        public void setPledgor(String pledgor) {
            this.pledgor = pledgor;
        }

        public String getPledgee() {
            return pledgee;
        }

        public void setPledgee(String pledgee) {
            this.pledgee = pledgee;
        }

        public String getEquityAmount() {
            return equityAmount;
        }

        public void setEquityAmount(String equityAmount) {
            this.equityAmount = equityAmount;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }

    /**
     * Each entry pairs a put side with a remove side; the remove fields are ordinary nullable
     * Strings, so an entry with only the put side filled leaves all three remove fields null.
     */
    public static class AbnormalListBean {

        private String putReason;
        private String putDate;
        private String putDepartment;
        private String removeReason;
        private String removeDate;
        private String removeDepartment;

        public String getPutReason() {
            return putReason;
        }

        public void setPutReason(String putReason) {
            this.putReason = putReason;
        }

        public String getPutDate() {
            return putDate;
        }

        public void setPutDate(String putDate) {
            this.putDate = putDate;
        }

        public String getPutDepartment() {
            return putDepartment;
        }

        public void setPutDepartment(String putDepartment) {
            this.putDepartment = putDepartment;
        }

        public String getRemoveReason() {
            return removeReason;
        }

        public void setRemoveReason(String removeReason) {
            this.removeReason = removeReason;
        }

        public String getRemoveDate() {
            return removeDate;
        }

        public void setRemoveDate(String removeDate) {
            this.removeDate = removeDate;
        }

        public String getRemoveDepartment() {
            return removeDepartment;
        }

        public void setRemoveDepartment(String removeDepartment) {
            this.removeDepartment = removeDepartment;
        }
    }

    /**
     * 动产抵押, 经 Intent 传给详情页
     */
    public static class MortListBean implements Serializable {

        /**
         * All ten scalar fields are Strings, amount and term included, so none are parsed or
         * range-checked here.
         */
        private String type;
        private String amount;
        private String regDate;
        private String regNum;
        private String regDepartment;
        private String term;
        private String scope;
        private String remark;
        /**
         * cancelDate and cancelReason are set independently, so one can be null while the other
         * holds text.
         */
        private String cancelDate;
        private String cancelReason;
        /**
         * Both lists' element types below implement Serializable, so the item serializes whole
         * provided the List objects themselves are serializable; a null list is written as null.
         */
        private List<PeopleListBean> peopleList;
        private List<PawnListBean> pawnList;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getRegDate() {
            return regDate;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public String getRegNum() {
            return regNum;
        }

        public void setRegNum(String regNum) {
            this.regNum = regNum;
        }

        public String getRegDepartment() {
            return regDepartment;
        }

        public void setRegDepartment(String regDepartment) {
            this.regDepartment = regDepartment;
        }

        public String getTerm() {
            return term;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public String getScope() {
            return scope;
        }

        public void setScope(String scope) {
            this.scope = scope;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getCancelDate() {
            return cancelDate;
        }

        public void setCancelDate(String cancelDate) {
            this.cancelDate = cancelDate;
        }

        public String getCancelReason() {
            return cancelReason;
        }

        public void setCancelReason(String cancelReason) {
            this.cancelReason = cancelReason;
        }

        public List<PeopleListBean> getPeopleList() {
            return peopleList;
        }

        public void setPeopleList(List<PeopleListBean> peopleList) {
            this.peopleList = peopleList;
        }

        public List<PawnListBean> getPawnList() {
            return pawnList;
        }

        public void setPawnList(List<PawnListBean> pawnList) {
            this.pawnList = pawnList;
        }

        /**
         * One person entry; licenseType and licenseNum are separate Strings, so a number is read
         * together with its type from the same entry.
         */
        public static class PeopleListBean implements Serializable {

            private String peopleName;
            private String licenseType;
            private String licenseNum;

            public String getPeopleName() {
                return peopleName;
            }

            public void setPeopleName(String peopleName) {
                this.peopleName = peopleName;
            }

            public String getLicenseType() {
                return licenseType;
            }

            public void setLicenseType(String licenseType) {
                this.licenseType = licenseType;
            }

            public String getLicenseNum() {
                return licenseNum;
            }

            public void setLicenseNum(String licenseNum) {
                this.licenseNum = licenseNum;
            }
        }

        /**
         * One pawn entry; its remark is its own field, separate from the item-level remark of
         * MortListBean, so the two never overwrite each other.
         */
        public static class PawnListBean implements Serializable {

            private String pawnName;
            private String ownership;
            /**
             * detail is stored unchanged with no length limit, so long text reaches whoever reads
             * it in full.
             */
            private String detail;
            private String remark;

            public String getPawnName() {
                return pawnName;
            }

            public void setPawnName(String pawnName) {
                this.pawnName = pawnName;
            }

            public String getOwnership() {
                return ownership;
            }

            public void setOwnership(String ownership) {
                this.ownership = ownership;
            }

            public String getDetail() {
                return detail;
            }

            public void setDetail(String detail) {
                this.detail = detail;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
