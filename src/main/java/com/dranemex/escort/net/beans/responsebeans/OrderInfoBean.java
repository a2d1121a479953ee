/*
 * Holds an order list with a count. OrderInfoBean wraps two separate lists of OrdersBean plus an
 * int total, and OrdersBean holds the fields of one order. No accessor derives anything, and
 * nothing in this file ties the two lists or the count together, so keeping them consistent is up
 * to whoever fills the object.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;
import java.util.List;

public class OrderInfoBean {

    /**
     * Stored independently of both lists; nothing here checks that it matches either list's size.
     */
    private int totalCount;
    /**
     * orders and records are separate lists of the same element type; setting one never changes
     * the other, and either can be null.
     */
    private List<OrdersBean> orders;
    private List<OrdersBean> records;

    public List<OrdersBean> getRecords() {
        return records;
    }

    public void setRecords(List<OrdersBean> records) {
        this.records = records;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<OrdersBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrdersBean> orders) {
        this.orders = orders;
    }

    /**
     * One order. It implements Serializable and all of its fields are primitives or Strings, so an
     * instance can be written with standard Java serialization without extra handling.
     */
    public static class OrdersBean implements Serializable {

        private String orderNo;
        /**
         * Stored as a double, so binary rounding applies; 0.1 + 0.2 summed from two orders gives
         * 0.30000000000000004, not 0.3.
         */
        private double payAmount;
        private int payType;
        /**
         * Kept as a boolean, while orderStatus and shenHeStatus are ints; this class gives no
         * mapping between them.
         */
        private boolean payStatus;
        /**
         * payTime and createTime are longs, kept separately from each other with no unit or
         * conversion applied here.
         */
        private long payTime;
        private int vip;
        /**
         * An int count held next to vip; nothing here combines the two or checks their range.
         */
        private int vipTime;
        private int orderStatus;
        private String reason;
        private int shenHeStatus;
        private String paymentNote;
        private String paymentCertGuid;
        /**
         * vipGuid and paymentCertGuid are plain strings with no format check.
         */
        private String vipGuid;
        private long createTime;

        /**
         * Stays 0 until set; the class defines no named constants for invoiceType, payType or
         * rebateType.
         */
        private int invoiceType;

        private String otherAccounts;

        private String userAccount;

        private int rebateType;
        /**
         * A double next to the int rebateType; this class never applies the rebate to payAmount.
         */
        private double rebateNum;

        private String recommendCode;

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public String getVipGuid() {
            return vipGuid;
        }

        public void setVipGuid(String vipGuid) {
            this.vipGuid = vipGuid;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getPaymentCertGuid() {
            return paymentCertGuid;
        }

        public void setPaymentCertGuid(String paymentCertGuid) {
            this.paymentCertGuid = paymentCertGuid;
        }

        public String getPaymentNote() {
            return paymentNote;
        }

        public void setPaymentNote(String paymentNote) {
            this.paymentNote = paymentNote;
        }

        public int getShenHeStatus() {
            return shenHeStatus;
        }

        public void setShenHeStatus(int shenHeStatus) {
            this.shenHeStatus = shenHeStatus;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        public double getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(double payAmount) {
            this.payAmount = payAmount;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        /**
         * Uses the boolean "is" prefix, so the bean property read here is payStatus.
         */
        public boolean isPayStatus() {
            return payStatus;
        }

        public void setPayStatus(boolean payStatus) {
            this.payStatus = payStatus;
        }

        public long getPayTime() {
            return payTime;
        }

        public void setPayTime(long payTime) {
            this.payTime = payTime;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getVipTime() {
            return vipTime;
        }

        public void setVipTime(int vipTime) {
            this.vipTime = vipTime;
        }

        public int getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(int invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getOtherAccounts() {
            return otherAccounts;
        }

        public void setOtherAccounts(String otherAccounts) {
            this.otherAccounts = otherAccounts;
        }


        public String getUserAccount() {
            return userAccount;
        }

        public void setUserAccount(String userAccount) {
            this.userAccount = userAccount;
        }

        public int getRebateType() {
            return rebateType;
        }

        public void setRebateType(int rebateType) {
            this.rebateType = rebateType;
        }

        /**
         * Returns the stored double unchanged; no rounding or scaling happens on the way out.
         */
        public double getRebateNum() {
            return rebateNum;
        }

        public void setRebateNum(double rebateNum) {
            this.rebateNum = rebateNum;
        }

        public String getRecommendCode() {
            return recommendCode;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }
    }
}
