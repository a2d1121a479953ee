/*
 * Holds string fields for a request's content. They cover PIN ids, PIN types and PIN values, hash
 * and asymmetric algorithm names, an ID, and the fields Q1, PhoneCode, IndataData and P1. Every
 * field is package-private, starts as null and is reached through the getter and setter pair next
 * to it. No field is checked or converted.
 */
package com.melvinix.securecore.bean;

public class Message_Content {
    public String getPIN_ID() {
        return PIN_ID;
    }

    public void setPIN_ID(String PIN_ID) {
        this.PIN_ID = PIN_ID;
    }

    /**
     * Like the other fields here, this stays null until its setter runs, and same-package code can
     * also write it directly.
     */
    String PIN_ID;
    public String getPinType() {
        return PinType;
    }

    public void setPinType(String pinType) {
        PinType = pinType;
    }

    String PinType;
    public String getAdminPIN() {
        return AdminPIN;
    }

    public void setAdminPIN(String adminPIN) {
        AdminPIN = adminPIN;
    }

    String AdminPIN;
    public String getUserPIN() {
        return UserPIN;
    }

    public void setUserPIN(String userPIN) {
        UserPIN = userPIN;
    }

    String UserPIN;
    public String getNewPIN() {
        return NewPIN;
    }

    public void setNewPIN(String newPIN) {
        NewPIN = newPIN;
    }

    /**
     * Together with OldPIN, this lets one request carry both the old and the new PIN value.
     */
    String NewPIN;

    public String getOldPIN() {
        return OldPIN;
    }

    public void setOldPIN(String oldPIN) {
        OldPIN = oldPIN;
    }

    String OldPIN;
    public String getHashAlgo() {
        return HashAlgo;
    }

    public void setHashAlgo(String hashAlgo) {
        HashAlgo = hashAlgo;
    }

    String HashAlgo;

    public String getAsyAlgo() {
        return AsyAlgo;
    }

    public void setAsyAlgo(String asyAlgo) {
        AsyAlgo = asyAlgo;
    }

    String AsyAlgo;
    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    String ID;
    public String getPIN() {
        return PIN;
    }

    public void setPIN(String PIN) {
        this.PIN = PIN;
    }

    String PIN;

    public String getQ1() {
        return Q1;
    }

    public void setQ1(String q1) {
        Q1 = q1;
    }

    public String getPhoneCode() {
        return PhoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        PhoneCode = phoneCode;
    }

    public String getIndataData() {
        return IndataData;
    }

    public void setIndataData(String IndataData) {
        this.IndataData = IndataData;
    }

    /**
     * These three fields are declared after their accessors; their getters and setters appear
     * above them.
     */
    String Q1;
    String PhoneCode;
    String IndataData;

    public String getP1() {
        return P1;
    }

    public void setP1(String p1) {
        P1 = p1;
    }

    String P1;
}
