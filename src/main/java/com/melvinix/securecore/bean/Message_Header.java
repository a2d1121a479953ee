/*
 * Holds four request-header strings: business id, version, app id and auth code. Each is null
 * until set. HttpCode has static values with the same names, but nothing in this class copies them
 * in.
 */
package com.melvinix.securecore.bean;

public class Message_Header {

    public String getBuss_id() {
        return buss_id;
    }

    public void setBuss_id(String buss_id) {
        this.buss_id = buss_id;
    }

    /**
     * Package-private, so same-package code can set it without the setter.
     */
    String buss_id;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    String version;

    public String getApp_id() {
        return App_id;
    }

    public void setApp_id(String App_id) {
        this.App_id = App_id;
    }

    String App_id;

    public String getAuth_Code() {
        return Auth_Code;
    }

    public void setAuth_Code(String Auth_Code) {
        this.Auth_Code = Auth_Code;
    }

    String Auth_Code;
}
