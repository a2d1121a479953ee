/*
 * Declares Retrofit POST calls for VIP and coupon checks, industry categories, trading-centre
 * companies, banners, CMS articles, legal records, app version, open settings, user logs and push
 * settings. Most methods take a form map and reply with a BaseResponseBean wrapping the payload
 * type. getIndustryAndType and getSetting send no fields at all, and savePush replies with a bare
 * SaveEmailResultBean. Requests go out when the returned Observable is subscribed.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.bean.Setting;
import com.dranemex.escort.bean.UpdateApp;
import com.dranemex.escort.bean.VipExplainBean;
import com.dranemex.escort.net.beans.responsebeans.BannersBean;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.net.beans.responsebeans.IndustryBean;
import com.dranemex.escort.net.beans.responsebeans.LawDetailsBean;
import com.dranemex.escort.net.beans.responsebeans.MonthlyInfoBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;
import com.dranemex.escort.net.beans.responsebeans.TradingCpnBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * saveUserLog and savePush post to the same paths as HttpPostService2.saveUserLog and
 * HttpPostService2.saveEmail, with the same result types. Either interface therefore reaches those
 * two endpoints.
 */
public interface NewRetrofitService {

    /**
     * 判断是否是vip用户
     */
    @FormUrlEncoded
    @POST("user-server/user/checkUser")
    Observable<BaseResponseBean<Boolean>> checkIsVipUser(@FieldMap Map<String, Object> params);

    /**
     * 获取优惠券信息
     */
    @FormUrlEncoded
    @POST("user-server/coupon/checkHasRegisteCoupon")
    Observable<BaseResponseBean<Boolean>> checkDiscountInfo(@FieldMap Map<String, Object> params);

    /**
     * Has no form annotation and no parameters, so the request sends no fields. The category data
     * comes back as a single IndustryBean inside the wrapper.
     */
    @POST("business-server/common/queryEngineerCategory")
    Observable<BaseResponseBean<IndustryBean>> getIndustryAndType();

    /**
     * The companies chosen depend on the keys in the caller's map. The reply is one TradingCpnBean
     * rather than a List.
     */
    @FormUrlEncoded
    @POST("business-server/search/queryTradingCenterCompanys")
    Observable<BaseResponseBean<TradingCpnBean>> getTradingCpn(@FieldMap Map<String, Object> params);

    /**
     * Posts to the queryUserVipDetail path and yields a List of VipExplainBean inside the wrapper.
     */
    @FormUrlEncoded
    @POST("user-server/user/queryUserVipDetail")
    Observable<BaseResponseBean<List<VipExplainBean>>> getBuyProvinceList(@FieldMap Map<String, Object> params);

    /**
     * Banner entries come back as a List inside BaseResponseBean, so callers take the list from
     * the wrapper rather than from a dedicated list bean.
     */
    @FormUrlEncoded
    @POST("business-server/homePage/queryBanners")
    Observable<BaseResponseBean<List<BannersBean>>> getBannerList(@FieldMap Map<String, Object> params);

    /**
     * Articles from the cms path arrive as a single MonthlyInfoBean rather than a List.
     */
    @FormUrlEncoded
    @POST("business-server/cms/queryCmsArtilces")
    Observable<BaseResponseBean<MonthlyInfoBean>> getMonthInfoList(@FieldMap Map<String, Object> params);

    /**
     * The reply payload is a List of Integer inside the wrapper. The V3 segment is part of the
     * route, so it must stay in the path string.
     */
    @FormUrlEncoded
    @POST("business-server/home/V3/readAnnouncementToday")
    Observable<BaseResponseBean<List<Integer>>> getReadNoticeToday(@FieldMap Map<String, Object> params);

    /**
     * 查询司法信息列表
     */
    @FormUrlEncoded
    @POST("business-server/company/querySifaInfo")
    Observable<BaseResponseBean<CmpLawBean>> getLawList(@FieldMap Map<String, Object> params);

    /**
     * 查询诉讼详情
     */
    @FormUrlEncoded
    @POST("business-server/company/queryLawSuitDetail")
    Observable<BaseResponseBean<LawDetailsBean>> getLawDetails(@FieldMap Map<String, Object> params);

    /**
     * 检查升级
     */
    @FormUrlEncoded
    @POST("business-server/common/queryAppVersion")
    Observable<BaseResponseBean<UpdateApp>> updateApp(@FieldMap Map<String, Object> params);

    /**
     * 获取开放设置
     */
    @POST("business-server/common/queryOpenSettings")
    Observable<BaseResponseBean<List<Setting>>> getSetting();

    /**
     * 保存用户日志
     */
    @FormUrlEncoded
    @POST("business-server/common/saveUserLog")
    Observable<BaseResponseBean> saveUserLog(@FieldMap Map<String, Object> params);

    /**
     * 推送设置
     */
    @FormUrlEncoded
    @POST("user-server/user/savaOrUpdateEmail")
    Observable<SaveEmailResultBean> savePush(@FieldMap Map<String, Object> params);

}
