/*
 * Carries six string values of a reply's content (ID, pubKey, R, S2, S3 and PIN_ID) through plain
 * getters and setters. No constructor sets them and nothing validates them, so each stays null
 * until assigned.
 */
package com.melvinix.securecore.bean;

public class ReturnContent {
    /**
     * The fields have package access, so other classes in this package can read or write them
     * without the accessors.
     */
    String ID;
    String pubKey;
    String R;
    String S2;
    String S3;
    String PIN_ID;

    public String getPIN_ID() {
        return PIN_ID;
    }

    public void setPIN_ID(String PIN_ID) {
        this.PIN_ID = PIN_ID;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public String getR() {
        return R;
    }

    public void setR(String r) {
        R = r;
    }

    public String getS2() {
        return S2;
    }

    public void setS2(String s2) {
        S2 = s2;
    }

    public String getS3() {
        return S3;
    }

    public void setS3(String s3) {
        S3 = s3;
    }

    /**
     * Concatenation prints an unset field as the text null inside its quotes, for example
     * ID='null'.
     */
    @Override
    public String toString() {
        return "ReturnContent{" +
                "ID='" + ID + '\'' +
                ", pubKey='" + pubKey + '\'' +
                ", R='" + R + '\'' +
                ", S2='" + S2 + '\'' +
                ", S3='" + S3 + '\'' +
                ", PIN_ID='" + PIN_ID + '\'' +
                '}';
    }
}
