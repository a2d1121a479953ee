package com.dranemex.escort.application;

/**
 * 常量: the backend, web and detail addresses come from one setting ("escort.base.url", a Java
 * system property, default a server on this machine) and must end with "/". The ids below are
 * placeholders; the real ones are not known.
 */
public class Constant {

    /**
     * Read once at class load, so setting the property later does not change BASE_URL, WEB_URL,
     * DETAIL_URL or image paths. A value without the trailing "/" runs the path straight into the
     * host.
     */
    public static final String BASE_URL = System.getProperty("escort.base.url", "http://127.0.0.1:8080/");
    // 正式环境地址; registration analytics fire only when BASE_URL equals it
    public static final String ONLINE_URL = "https://online.invalid/";
    // H5 pages; callers append paths such as "my/vip/vipAgreement"
    public static final String WEB_URL = BASE_URL + "h5/";
    // 公告详情页; callers append htmlKey + "&u=..."
    public static final String DETAIL_URL = BASE_URL + "h5/detail?htmlKey=";

    public static final String WX_APPID = "wx-appid-placeholder";
    public static final String WX_APPSECRET = "wx-appsecret-placeholder";
    public static final String QQ_APPID = "qq-appid-placeholder";

    // 会员服务 guid: 商机会员, 资质业绩会员, 超级会员 (the current services' ids in http/MapUtils' table)
    public static final String SHANGJI_SERVICE_GUID = "df43c3b6-7da8-4a97-9bf4-144de9b8d0d3";
    public static final String ZIZHIYEJI_SERVICE_GUID = "9f034cc9-f6f5-45c1-8645-e5a6a2e7ad3b";
    public static final String SUPER_SERVICE_GUID = "ea1a2411-627c-4d5d-b009-ee82f3d01c72";

    // 首页广告位 (advertGuid)
    public static final String BANNER_AD_KEY = "banner-ad";
    public static final String BANNER_LIST_KEY = "banner-list";

    // LiveDataBus key
    public static final String refreshLayoutVisible = "refreshLayoutVisible";

    /**
     * 图片地址: the file guid served by the backend.
     */
    public static String getImagePath(String guid) {
        return BASE_URL + "image/" + guid;
    }
}
