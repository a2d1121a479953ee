/*
 * Holds one bank entry as two strings, bankName and bankIcon; each stays null until its setter
 * runs, and each getter returns the stored value unchanged.
 */
package com.dranemex.escort.net.beans.responsebeans;

/**
 * 银行列表的一项 (getBankList)
 */
public class BankList {

    private String bankName;
    private String bankIcon;

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }
}
