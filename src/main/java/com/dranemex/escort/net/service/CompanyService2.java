/*
 * Declares the HTTP calls the client makes for company, follow-list, search-history and related
 * data; Retrofit turns the interface into a working client. Each method sends a form-encoded POST.
 * The caller's map becomes the form fields, and the call returns an RxJava Observable of the
 * converted response body. The methods share no state and this code needs them in no set order.
 * With the usual RxJava call adapter, a request goes out when the Observable is subscribed, not
 * when the method is called.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CmpBaseInfoBean;
import com.dranemex.escort.net.beans.responsebeans.CmpHomeInfo;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;
import com.dranemex.escort.net.beans.responsebeans.CmpManageBean;
import com.dranemex.escort.net.beans.responsebeans.CmpQyxxBean;
import com.dranemex.escort.net.beans.responsebeans.CmpRelationResultBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyBaseInfoBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyUnstartTypeBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyZIzhiBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDelBidding;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailCityCover;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailHabit;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailLineChart;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSituation;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.net.beans.responsebeans.JointBiddingBean;
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;
import com.dranemex.escort.net.beans.responsebeans.ProviderRelationBean;
import com.dranemex.escort.net.beans.responsebeans.SearchCompanyBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Every path here has no leading slash, so Retrofit resolves it against the base URL's own path.
 * For example, a base URL ending in /api/ sends addStarCompany to
 * /api/business-server/company/follow/addOrUpdate. Retrofit rejects a null map, or a map with a
 * null key or value, before any request is sent. Callers must therefore drop absent parameters
 * rather than put nulls.
 */
public interface CompanyService2 {
    /**
     * The payload is typed as Object, so callers can read only the wrapper's own fields without
     * casting.
     */
    @FormUrlEncoded//收藏
    @POST("business-server/company/follow/addOrUpdate")
    Observable<BaseResponseBean<Object>> addStarCompany(@FieldMap Map<String, Object> params);
    /**
     * This is the counterpart of addStarCompany on a separate path, with the same untyped Object
     * payload.
     */
    @FormUrlEncoded//删除
    @POST("business-server/company/follow/delete")
    Observable<BaseResponseBean<Object>> unStarCompany(@FieldMap Map<String, Object> params);

    /**
     * These three calls all parse the whole body straight into NoticeCompanyListBean with no
     * BaseResponseBean wrapper. One list handler can therefore take the result of any of them.
     */
    @FormUrlEncoded
    @POST("business-server/home/V3/queryRecommendCompany")
    Observable<NoticeCompanyListBean> getRecommendCompanyList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryStarCompanys")
    Observable<NoticeCompanyListBean> getNoticeCompanyList(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/home/queryCompetitor")
    Observable<NoticeCompanyListBean> getCompetitorList(@FieldMap Map<String, Object> params);

    /**
     * This call and delCompanyType form a pair on starNews and unstarNews, and both return the
     * same result type. An add followed by a delete therefore reaches the same handler.
     */
    @FormUrlEncoded
    @POST("business-server/company/starNews")
    Observable<CompanyStarTypeResultBean> addCompanyType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/unstarNews")
    Observable<CompanyStarTypeResultBean> delCompanyType(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryCompanyInfo")
    Observable<BaseResponseBean<CompanyBaseInfoBean>> getCompanyBaseInfo(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryQualifications")
    Observable<BaseResponseBean<CompanyZIzhiBean>> getCompanyZizhi(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/v2/queryStaffs")
    Observable<BaseResponseBean<StaffBean>> getCompanyPerson(@FieldMap Map<String, Object> params);

    /**
     * Like the list calls above, this body is parsed directly into its bean rather than wrapped in
     * BaseResponseBean.
     */
    @FormUrlEncoded
    @POST("business-server/company/checkCompanysNews")
    Observable<CompanyUnstartTypeBean> getUnstartType(@FieldMap Map<String, Object> params);

    /**
     * The payload is a boxed Boolean. Unboxing it when it is null throws a NullPointerException,
     * so callers should test it as an object.
     */
    @FormUrlEncoded
    @POST("business-server/company/applyCompanyLoss")
    Observable<BaseResponseBean<Boolean>> applyCompanyLoss(@FieldMap Map<String, Object> params);

    /**
     * This call, queryCompanyName and delSearchHistory share the xinxiguanli path prefix. The
     * delete returns an Integer payload rather than a Boolean.
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/querySearchHistory")
    Observable<BaseResponseBean<List<SearchHistoryBean>>> getSearchHistory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryCompanyName")
    Observable<BaseResponseBean<List<String>>> queryCompanyName(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/xinxiguanli/deleteSearchHistory")
    Observable<BaseResponseBean<Integer>> delSearchHistory(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryNews")
    Observable<BaseResponseBean<NewCompanyDynamicBean>> queryCompanyDynamic2(@FieldMap Map<String, Object> params);

    /**
     * Company detail is split across this and the next four calls, each with its own result type.
     * Every segment is a separate request, so one failing Observable leaves the others untouched.
     */
    @FormUrlEncoded
    @POST("business-server/company/queryCompanyInfoBase")
    Observable<BaseResponseBean<CmpBaseInfoBean>> queryCompanyInfoBase(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryCompanyInfoCore")
    Observable<BaseResponseBean<CmpQyxxBean>> queryCompanyInfoCore(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryCompanyInfoDetail")
    Observable<BaseResponseBean<CmpHomeInfo>> queryCompanyInfoDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryCompanyInfoJY")
    Observable<BaseResponseBean<CmpManageBean>> queryCompanyInfoJY(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryCompanyInfoSiFa")
    Observable<BaseResponseBean<CmpLawBean>> queryCompanyInfoSiFa(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryEntRelationTyc")
    Observable<BaseResponseBean<CmpRelationResultBean>> queryEntRelationTyc(@FieldMap Map<String, Object> params);

    /**
     * The path carries a V3 segment. Changing the endpoint version means editing this path.
     */
    @FormUrlEncoded
    @POST("business-server/company/V3/queryCompany")
    Observable<BaseResponseBean<SearchCompanyBean>> searchCompany(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/querySupplier")
    Observable<BaseResponseBean<CpnDetailSupplier>> getCpnSupplier(@FieldMap Map<String, Object> params);

    /**
     * This returns a single CpnDelBidding, while getHistoryProjects returns a list of the same
     * type. Item code written for one therefore fits both.
     */
    @FormUrlEncoded
    @POST("business-server/company/querySupplierProjects")
    Observable<BaseResponseBean<CpnDelBidding>> getCpnSupplierDetail(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryMoneyAndRank")
    Observable<BaseResponseBean<CpnDetailSituation>> getCpnSituation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryYearTotalMoney")
    Observable<BaseResponseBean<CpnDetailLineChart>> getCpnHistoryLineChart(@FieldMap Map<String, Object> params);

    /**
     * The list comes inside the wrapper, so an empty result is an empty or null list in the
     * payload, not an error.
     */
    @FormUrlEncoded
    @POST("business-server/company/queryHistoryProjects")
    Observable<BaseResponseBean<List<CpnDelBidding>>> getHistoryProjects(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryAreaMap")
    Observable<BaseResponseBean<CpnDetailCityCover>> getCpnCityCover(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryHabit")
    Observable<BaseResponseBean<CpnDetailHabit>> getCpnHabit(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryCompanyRelation")
    Observable<BaseResponseBean<ProviderRelationBean>> queryCompanyRelation(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/company/queryJointBidding")
    Observable<BaseResponseBean<JointBiddingBean>> queryJointBidding(@FieldMap Map<String, Object> params);

    /**
     * This is the one call in this interface under user-server rather than business-server.
     */
    @FormUrlEncoded
    @POST("user-server/user/ingoreEnt")
    Observable<BaseResponseBean<Boolean>> ingoreEnt(@FieldMap Map<String, Object> params);
}
