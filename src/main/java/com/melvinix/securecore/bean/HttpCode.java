/*
 * Keeps the request settings in static fields. The getters are static, but the setters are
 * instance methods that write the same static fields. A value set through any instance is
 * therefore seen by every static getter. The defaults hold until a setter runs.
 */
package com.melvinix.securecore.bean;

public class HttpCode {

    public static String getVersion() {
        return version;
    }

    /**
     * A setter needs an instance, but the value it writes is shared by the whole class.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public static String getBuss_id() {
        return Buss_id;
    }

    public void setBuss_id(String buss_id) {
        this.Buss_id = buss_id;
    }

    public static String getAuth_Code() {
        return Auth_Code;
    }

    public void setAuth_Code(String auth_Code) {
        this.Auth_Code = auth_Code;
    }

    public static String getApp_id() {
        return App_id;
    }

    public void setApp_id(String app_id) {
        this.App_id = app_id;
    }

    public static String getHttpURL() {
        return HttpURL;
    }

    public void setHttpURL(String httpURL) {
        this.HttpURL = httpURL;
    }

    public static String getHttp() {
        return Http;
    }

    public void setHttp(String http) {
        this.Http = http;
    }

    /**
     * These defaults are class-wide and start in place when the class loads; version begins as
     * "1".
     */
    private static String  version="1";
    private static String  Buss_id="";
    private static String  Auth_Code="YOUR_AUTH_CODE";
    private static String  App_id="YOUR_APP_ID";
    private static String  HttpURL="/UnionKeyService/appLicApply/Android/getAllMobileLic.do";
    private static String  Http="https://";
    private static String  Https="https://";


}
