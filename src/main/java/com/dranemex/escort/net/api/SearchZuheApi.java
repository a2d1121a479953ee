package com.dranemex.escort.net.api;

/**
 * Request numbers that tell the result handler which search screen returned.
 */
public class SearchZuheApi {
    public final static int REQUST_SEARCH_BY_ZIZHI = 1001;//查询编号  按资质查询
    public final static int REQUST_SEARCH_BY_YEJI = 1002;//查询编号  按业绩查询
    public final static int REQUST_SEARCH_BY_PERSON = 1003;//查询编号  按人员查询
    public final static int REQUST_SEARCH_BY_ZUHE = 1004;//查询编号  组合查询
    public final static int REQUST_SEARCH_BY_GUANXI = 1005;//查询编号  按关系查询
    /**
     * Codes 1006 and 1007 follow the same numbering for the two discount-rate curve screens.
     */
    public final static int REQUEST_AREA_CURVE = 1006;//地区下浮率曲线
    public final static int REQUEST_COMPANY_CURVE = 1007;//企业下浮率曲线
}
