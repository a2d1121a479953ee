/*
 * Groups four court-related record lists under one object, each list typed by its own nested item
 * class with plain getters and setters. Only the four item classes and the two name classes inside
 * KtAnnouncementListBean implement Serializable; this container does not, so its items can be
 * written by Java serialization one at a time while the container as a whole cannot. Party names
 * come in three shapes across the item types: lists of name objects, plain Strings, and Strings
 * holding html.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

/**
 * 司法信息: 开庭公告, 法律诉讼, 法院公告, 立案信息
 */
public class CmpLawBean {

    /**
     * Each of the four lists is null until set, and all four are independent, so one may be empty
     * or null while the others hold items.
     */
    private List<KtAnnouncementListBean> ktAnnouncementList;
    private List<LawSuitListBean> lawSuitList;
    private List<CourtAnnouncementListBean> courtAnnouncementList;
    private List<CourtRegisterListBean> courtRegisterList;

    /**
     * Returns the held list itself; each getter in this class does the same, so edits to a
     * returned list change this bean.
     */
    public List<KtAnnouncementListBean> getKtAnnouncementList() {
        return ktAnnouncementList;
    }

    /**
     * Keeps the caller's list by reference, as each setter here does, so the caller and this bean
     * then share one list object.
     */
    public void setKtAnnouncementList(List<KtAnnouncementListBean> ktAnnouncementList) {
        this.ktAnnouncementList = ktAnnouncementList;
    }

    public List<LawSuitListBean> getLawSuitList() {
        return lawSuitList;
    }

    public void setLawSuitList(List<LawSuitListBean> lawSuitList) {
        this.lawSuitList = lawSuitList;
    }

    public List<CourtAnnouncementListBean> getCourtAnnouncementList() {
        return courtAnnouncementList;
    }

    public void setCourtAnnouncementList(List<CourtAnnouncementListBean> courtAnnouncementList) {
        this.courtAnnouncementList = courtAnnouncementList;
    }

    public List<CourtRegisterListBean> getCourtRegisterList() {
        return courtRegisterList;
    }

    public void setCourtRegisterList(List<CourtRegisterListBean> courtRegisterList) {
        this.courtRegisterList = courtRegisterList;
    }

    /**
     * 开庭公告
     */
    public static class KtAnnouncementListBean implements Serializable {

        /**
         * All eight scalar fields are Strings, so startDate is held as text and needs parsing
         * before any date comparison.
         */
        private String caseNo;
        private String caseReason;
        private String startDate;
        /**
         * litigant is a single String kept alongside the structured plaintiff and defendant lists
         * below, with no link or consistency check between them.
         */
        private String litigant;
        private String contractors;
        private String judge;
        private String court;
        private String courtroom;
        /**
         * Parties here are lists of objects each holding a name, unlike LawSuitListBean and
         * CourtRegisterListBean, which hold their parties as single Strings.
         */
        private List<PlaintiffBean> plaintiff;
        private List<DefendantBean> defendant;

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        public String getCaseReason() {
            return caseReason;
        }

        public void setCaseReason(String caseReason) {
            this.caseReason = caseReason;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getLitigant() {
            return litigant;
        }

        public void setLitigant(String litigant) {
            this.litigant = litigant;
        }

        public String getContractors() {
            return contractors;
        }

        public void setContractors(String contractors) {
            this.contractors = contractors;
        }

        public String getJudge() {
            return judge;
        }

        public void setJudge(String judge) {
            this.judge = judge;
        }

        public String getCourt() {
            return court;
        }

        public void setCourt(String court) {
            this.court = court;
        }

        public String getCourtroom() {
            return courtroom;
        }

        public void setCourtroom(String courtroom) {
            this.courtroom = courtroom;
        }

        /**
         * Returns null when never set, which is distinct from an empty list with no plaintiffs.
         */
        public List<PlaintiffBean> getPlaintiff() {
            return plaintiff;
        }

        public void setPlaintiff(List<PlaintiffBean> plaintiff) {
            this.plaintiff = plaintiff;
        }

        public List<DefendantBean> getDefendant() {
            return defendant;
        }

        public void setDefendant(List<DefendantBean> defendant) {
            this.defendant = defendant;
        }

        /**
         * A name-only wrapper; a plaintiff list of two parties is two PlaintiffBean objects, and
         * joining them for display means reading getName from each.
         */
        public static class PlaintiffBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Same shape as PlaintiffBean but a separate type, so a List<DefendantBean> cannot be
         * passed where a List<PlaintiffBean> is expected.
         */
        public static class DefendantBean implements Serializable {

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * 法律诉讼
     */
    public static class LawSuitListBean implements Serializable {

        /**
         * All seven fields are Strings; submittime is text, so sorting lawsuits by it matches time
         * order only when the text layout is fixed and sortable.
         */
        private String title;
        private String caseno;
        private String casereason;
        private String submittime;
        /**
         * plaintiffs and defendants are one String each per lawsuit, not lists, so splitting them
         * into separate parties is left to whoever reads this bean.
         */
        private String plaintiffs;
        private String defendants;
        /**
         * url is stored as given with no format check, and it is null when unset.
         */
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getCaseno() {
            return caseno;
        }

        public void setCaseno(String caseno) {
            this.caseno = caseno;
        }

        public String getCasereason() {
            return casereason;
        }

        public void setCasereason(String casereason) {
            this.casereason = casereason;
        }

        public String getSubmittime() {
            return submittime;
        }

        public void setSubmittime(String submittime) {
            this.submittime = submittime;
        }

        public String getPlaintiffs() {
            return plaintiffs;
        }

        public void setPlaintiffs(String plaintiffs) {
            this.plaintiffs = plaintiffs;
        }

        public String getDefendants() {
            return defendants;
        }

        public void setDefendants(String defendants) {
            this.defendants = defendants;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * 法院公告
     */
    public static class CourtAnnouncementListBean implements Serializable {

        /**
         * party1 and party2 are two fixed String slots, so a notice holds at most these two party
         * fields.
         */
        private String party1;
        private String party2;
        private String courtcode;
        private String bltntypename;
        /**
         * publishdate and publishpage are both text; publishpage is not an int, so any page
         * arithmetic needs parsing.
         */
        private String publishdate;
        private String publishpage;
        private String content;

        public String getParty1() {
            return party1;
        }

        public void setParty1(String party1) {
            this.party1 = party1;
        }

        public String getParty2() {
            return party2;
        }

        public void setParty2(String party2) {
            this.party2 = party2;
        }

        public String getCourtcode() {
            return courtcode;
        }

        public void setCourtcode(String courtcode) {
            this.courtcode = courtcode;
        }

        public String getBltntypename() {
            return bltntypename;
        }

        public void setBltntypename(String bltntypename) {
            this.bltntypename = bltntypename;
        }

        public String getPublishdate() {
            return publishdate;
        }

        public void setPublishdate(String publishdate) {
            this.publishdate = publishdate;
        }

        public String getPublishpage() {
            return publishpage;
        }

        public void setPublishpage(String publishpage) {
            this.publishpage = publishpage;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * 立案信息; plaintiff 与 defendant 为 html
     */
    public static class CourtRegisterListBean implements Serializable {

        /**
         * All twelve fields are Strings, filingDate, startTime and closeDate included, so
         * closeDate may be null while the other dates hold text.
         */
        private String caseNo;
        private String filingDate;
        private String startTime;
        private String closeDate;
        private String department;
        private String court;
        private String assistant;
        private String juge;
        private String caseType;
        private String caseStatus;
        /**
         * These two hold html markup per the class comment, so showing them as plain text would
         * display the tags; they need an html-aware view or parser.
         */
        private String plaintiff;
        private String defendant;

        public String getCaseNo() {
            return caseNo;
        }

        public void setCaseNo(String caseNo) {
            this.caseNo = caseNo;
        }

        public String getFilingDate() {
            return filingDate;
        }

        public void setFilingDate(String filingDate) {
            this.filingDate = filingDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getCloseDate() {
            return closeDate;
        }

        public void setCloseDate(String closeDate) {
            this.closeDate = closeDate;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getCourt() {
            return court;
        }

        public void setCourt(String court) {
            this.court = court;
        }

        public String getAssistant() {
            return assistant;
        }

        public void setAssistant(String assistant) {
            this.assistant = assistant;
        }

        public String getJuge() {
            return juge;
        }

        public void setJuge(String juge) {
            this.juge = juge;
        }

        public String getCaseType() {
            return caseType;
        }

        public void setCaseType(String caseType) {
            this.caseType = caseType;
        }

        public String getCaseStatus() {
            return caseStatus;
        }

        public void setCaseStatus(String caseStatus) {
            this.caseStatus = caseStatus;
        }

        /**
         * Returns the markup unchanged; no tags are stripped here.
         */
        public String getPlaintiff() {
            return plaintiff;
        }

        public void setPlaintiff(String plaintiff) {
            this.plaintiff = plaintiff;
        }

        public String getDefendant() {
            return defendant;
        }

        public void setDefendant(String defendant) {
            this.defendant = defendant;
        }
    }
}
