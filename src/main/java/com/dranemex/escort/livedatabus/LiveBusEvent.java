/*
 * Gathers string constants that name app events, so the code sending an event and the code
 * receiving it can share one value instead of repeating literals. The values differ in style:
 * "AddressSelected" and "update_Keywords" keep capitals, so any literal written elsewhere must
 * copy them exactly.
 */
package com.dranemex.escort.livedatabus;

public class LiveBusEvent {
    //    登录信息过期，重新登录
    public final static String LOGIN_AGAIN = "login_again";
    //跳转回起始页面
    public final static String TO_HOME = "to_home";
    //首页地址发生变化
    public final static String HOME_FRAGMENT_ADDRESS = "AddressSelected";

    /**
     * 跳转到投标人：任务分类-跳转到报价提醒功能首页
     */
    public final static String INTO_TBR = "into_tbr";
    public final static String NET_STATE = "net_state";
    /**
     * 企业收藏状态改变了
     */
    public final static String UPDATE_COMPANY_COLLECT = "update_company_collect";

    /**
     *修改菜单关键词
     */
    public final static String UPDATE_KEYWORDS = "update_Keywords";

    /**
     * 详情展示vip提示
     */
    public final static String RESULT_SHOW_VIP_TIPS = "result_show_vip_tips";

    public final static String LOGIN_OUT = "login_out";
}
