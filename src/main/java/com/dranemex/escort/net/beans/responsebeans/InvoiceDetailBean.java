/*
 * Carries one invoice record for an order: buyer tax, registration and bank details, the
 * tax-inclusive amount, type and status codes, mailing and recipient details, an express number
 * and an issuing method. Every field has a plain getter and setter, and no method checks or links
 * values. An instance can therefore hold any mix of set and unset fields. toString renders all
 * fifteen fields on one line.
 */
package com.dranemex.escort.net.beans.responsebeans;

import java.io.Serializable;

public class InvoiceDetailBean implements Serializable {
    private String orderNo;//订单号
    /**
     * 税务登记号
     */
    private String buyerTaxNo;
    /**
     * 单位名称
     */
    private String buyerName;
    /**
     * 注册地址
     */
    private String buyerAddress;
    /**
     * 注册电话
     */
    private String buyerPhone;
    /**
     * 开户银行
     */
    private String buyerBank;
    /**
     * 银行账号
     */
    private String buyerBankAccount;
    /**
     * 含税金额
     */
    private double invoiceTotalPriceTax;
    /**
     * 票据类型
     */
    private int fapiaoType;
    /**
     * 开票状态
     */
    private int fapiaoStatus;
    /**
     * 邮寄地址
     */
    private String mailAddress;
    /**
     * 收件人
     */
    private String reciveName;
    /**
     * 收件人电话
     */
    private String recivePhone;
    /**
     * 快递号
     */
    private String expressNumber;
    /**
     *开票方式
     */
    private String formatFileMethod;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getBuyerPhone() {
        return buyerPhone;
    }

    public void setBuyerPhone(String buyerPhone) {
        this.buyerPhone = buyerPhone;
    }

    public String getBuyerBank() {
        return buyerBank;
    }

    public void setBuyerBank(String buyerBank) {
        this.buyerBank = buyerBank;
    }

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }

    public void setBuyerBankAccount(String buyerBankAccount) {
        this.buyerBankAccount = buyerBankAccount;
    }

    /**
     * Primitive double, so an amount that was never set reads as 0.0 rather than null. A decimal
     * amount such as 0.1 is held as the nearest binary value, not exactly.
     */
    public double getInvoiceTotalPriceTax() {
        return invoiceTotalPriceTax;
    }

    public void setInvoiceTotalPriceTax(double invoiceTotalPriceTax) {
        this.invoiceTotalPriceTax = invoiceTotalPriceTax;
    }

    /**
     * fapiaoType and fapiaoStatus are plain ints with no range check. An unset one reads as 0,
     * which cannot be told apart from a code of 0 that was set on purpose.
     */
    public int getFapiaoType() {
        return fapiaoType;
    }

    public void setFapiaoType(int fapiaoType) {
        this.fapiaoType = fapiaoType;
    }

    public int getFapiaoStatus() {
        return fapiaoStatus;
    }

    public void setFapiaoStatus(int fapiaoStatus) {
        this.fapiaoStatus = fapiaoStatus;
    }

    public String getMailAddress() {
        return mailAddress;
    }

    public void setMailAddress(String mailAddress) {
        this.mailAddress = mailAddress;
    }

    public String getReciveName() {
        return reciveName;
    }

    public void setReciveName(String reciveName) {
        this.reciveName = reciveName;
    }

    public String getRecivePhone() {
        return recivePhone;
    }

    public void setRecivePhone(String recivePhone) {
        this.recivePhone = recivePhone;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getFormatFileMethod() {
        return formatFileMethod;
    }

    /**
     * Held as free text rather than an int code like fapiaoType, so this class fixes no set of
     * accepted values for it.
     */
    public void setFormatFileMethod(String formatFileMethod) {
        this.formatFileMethod = formatFileMethod;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order. Each String field is wrapped in
        // single quotes, so a null one prints as 'null'. The double and the two int codes print
        // unquoted, for example invoiceTotalPriceTax=120.5 or fapiaoType=0.
        return "InvoiceDetailBean{" +
                "orderNo='" + orderNo + '\'' +
                ", buyerTaxNo='" + buyerTaxNo + '\'' +
                ", buyerName='" + buyerName + '\'' +
                ", buyerAddress='" + buyerAddress + '\'' +
                ", buyerPhone='" + buyerPhone + '\'' +
                ", buyerBank='" + buyerBank + '\'' +
                ", buyerBankAccount='" + buyerBankAccount + '\'' +
                ", invoiceTotalPriceTax=" + invoiceTotalPriceTax +
                ", fapiaoType=" + fapiaoType +
                ", fapiaoStatus=" + fapiaoStatus +
                ", mailAddress='" + mailAddress + '\'' +
                ", reciveName='" + reciveName + '\'' +
                ", recivePhone='" + recivePhone + '\'' +
                ", expressNumber='" + expressNumber + '\'' +
                ", formatFileMethod='" + formatFileMethod + '\'' +
                '}';
    }
}
