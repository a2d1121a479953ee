/*
 * Declares the Retrofit contract for most of the app's POST requests to user-server,
 * business-server and lmbj-api paths. A Retrofit instance turns each method into an HTTP call, and
 * each relative path resolves against that instance's base URL. Nearly every method is
 * form-encoded and takes a map built by the caller, and each entry becomes one form field, so the
 * field names the server expects are set at the call sites, not here. Most methods return RxJava
 * Observables, which send the request only when subscribed. No state is shared between methods, so
 * each declaration stands alone and can be called in any order.
 */
package com.dranemex.escort.net.service;

import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CheckRegistNumBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyInfoBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.beans.responsebeans.DelKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.ErrorRecoveryBeans;
import com.dranemex.escort.net.beans.responsebeans.KeyWordList;
import com.dranemex.escort.net.beans.responsebeans.LastSelectionBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.ManagerDoubtBean;
import com.dranemex.escort.net.beans.responsebeans.ManagerListBean;
import com.dranemex.escort.net.beans.responsebeans.MotifyPasswordBean;
import com.dranemex.escort.net.beans.responsebeans.NoticeUpdateBean;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.PostSaveKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.net.beans.responsebeans.ProjectDynamicBean;
import com.dranemex.escort.net.beans.responsebeans.ProjectListBean;
import com.dranemex.escort.net.beans.responsebeans.QuerySubKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.RefreshTokenBean;
import com.dranemex.escort.net.beans.responsebeans.RequestCodeResulBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEnterpriseCeriResult;
import com.dranemex.escort.net.beans.responsebeans.SaveSingleKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.SearchByPersonResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByYejiResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByZizhiResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByZuheResult;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.net.beans.responsebeans.SearchXiafulvQyResult;
import com.dranemex.escort.net.beans.responsebeans.SjldPushBean;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.net.beans.responsebeans.StaffProjectBean;
import com.dranemex.escort.net.beans.responsebeans.TradingListBean;
import com.dranemex.escort.net.beans.responsebeans.TradingPlatformBean;
import com.dranemex.escort.net.beans.responsebeans.UpdateUserBean;
import com.dranemex.escort.net.beans.responsebeans.VerificationCodeResultBean;
import com.dranemex.escort.net.beans.responsebeans.XiafuDXresult;
import com.dranemex.escort.net.beans.responsebeans.XiafulvDetailBean;
import com.dranemex.escort.net.beans.responsebeans.ZBNJBean;
import com.dranemex.escort.net.beans.responsebeans.ZbnjProjectDetailBean;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface HttpPostService2 {
    /**
     * 获取验证码v2
     */
    @FormUrlEncoded
    @POST("user-server/message/queryVerificationCode")
    Observable<RequestCodeResulBean> queryVerificationCode(@FieldMap Map<String, Object> pamams);
    /**
     * 验证验证码
     */
    @FormUrlEncoded
    @POST("user-server/message/checkVerificationCode")
    Observable<VerificationCodeResultBean> checkVerificationCode(@FieldMap Map<String, Object> pamams);
    /**
     * 检查用户是否注册
     */
    @FormUrlEncoded
    @POST("user-server/user/checkIsRegiested")
    Observable<CheckRegistNumBean> checkIsRegiested(@FieldMap Map<String, Object> pamams);

    /**
     * 用户注册
     */
    @FormUrlEncoded
    @POST("user-server/user/regiest")
    Observable<LoginBean> register(@FieldMap Map<String, Object> pamams);
    /**
     * 用户登录
     */
    @FormUrlEncoded
    @POST("user-server/user/appLogin")
    Observable<LoginBean> login(@FieldMap Map<String, Object> pamams);
    /**
     * 查询招标列表
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryZBNJggs")
    Observable<BaseResponseBean<ZBNJBean.DataBean>> queryZBNJgg(@FieldMap Map<String, Object> params);

    /**
     * Posts the caller's search filters and parses the reply as SearchListBean. postRadarList
     * returns the same type, so both replies have one shape and can be read by the same handling.
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/querySearchList")
    Observable<SearchListBean> postSearchList(@FieldMap Map<String, Object> params);
    /**
     * 查询最近的筛选条件
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryRecentConditons")
    Observable<LastSelectionBean> queryLastSelection(@FieldMap Map<String, Object> params);

    /**
     * 组合查询
     */
    @FormUrlEncoded
    @POST("business-server/search/V3/queryTotalCompany")
    Observable<SearchByZuheResult> serarchByZuhe(@FieldMap Map<String, Object> params);
    /**
     * 批量保存关键词
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/saveKeyWordArray")
    Observable<PostSaveKeywordsBeans> postSaveKeywords(@Field("sessionGuid") String sessionGuid, @Field("wordName") List<String> name);

    @FormUrlEncoded
    @POST("business-server/xinxiguanli/saveKeyWord")
    Observable<SaveSingleKeywordsBeans> postSaveSingleKeywords(@FieldMap Map<String, Object> params);
    /**
     * 获取设置的商机雷达条件
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/querySJLDConditions")
    Observable<BaseResponseBean<List<KeyWordList>>> querySJLDConditions(@FieldMap Map<String, Object> params);
    /**
     * 保存商机雷达条件
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/saveSJLDConditions")
    Observable<BaseResponseBean<Boolean>> saveKeyWordArray(@FieldMap Map<String, Object> params);
    /**
     * 保存职位和关键词
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/saveJobAndKeywords")
    Observable<NoticeUpdateBean> saveJobAndKeyword(@FieldMap Map<String, Object> params);
    /**
     * 删除关键词
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/delSingleKeyWord")
    Observable<DelKeywordsBeans> postDelKeywords(@FieldMap Map<String, Object> params);
    /**
     * 商机雷达列表
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryShangJiLeiDaList")
    Observable<SearchListBean> postRadarList(@FieldMap Map<String, Object> params);
    /**
     * 商机雷达列表
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/querySJLDList")
    Observable<BaseResponseBean<ZBNJBean.DataBean>> postRadarList2(@FieldMap Map<String, Object> params);
    /**
     * 生成关键词
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/generateKeyWord")
    Observable<BaseResponseBean<List<String>>> postRequestKeywords(@FieldMap Map<String, Object> params);
    /**
     * 查询关键词
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryKeyWord")
    Observable<QuerySubKeywordsBeans> postQuerySubKeywords(@FieldMap Map<String, Object> params);
    /**
     * 错误问题恢复
     */
    @FormUrlEncoded
    @POST("business-server/homePage/saveWenTi")
    Observable<ErrorRecoveryBeans> postErrorRecovery(@FieldMap Map<String, Object> params);

    /**
     * 删除商机雷达条件
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/deleteSJLDConditions")
    Observable<BaseResponseBean<Boolean>> deleteSJLDConditions(@FieldMap Map<String, Object> params);
    /**
     * 查询详情列表
     */
    @FormUrlEncoded
    @POST("business-server/project/queryStarList")
    Observable<ProjectListBean> requestProjectList(@FieldMap Map<String, Object> pamams);

    /**
     * 查询详情
     */
    @FormUrlEncoded
    @POST("business-server/project/queryStarDetail")
    Observable<ProjectDetailBean> requestProjectDetail(@FieldMap Map<String, Object> pamams);
    /**
     * 获取企业信息
     */
    @FormUrlEncoded
    @POST("user-server/user/queryCompanyInfo")
    Observable<CompanyInfoBean> getCompanyInfo(@FieldMap Map<String, Object> params);
    /**
     * 用户信息保存
     */
    @FormUrlEncoded
    @POST("user-server/user/saveOrUpdateUser")
    Observable<UpdateUserBean> postUpdateUser(@FieldMap Map<String, Object> params);

    /**
     * 查询招标列表
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/queryZBNJggs")
    Observable<ZBNJBean> queryZBNJ(@FieldMap Map<String, Object> params);

    /**
     * 查询招标项目详情
     */
    @FormUrlEncoded
    @POST("business-server/home/queryGongGaoDetailById")
    Observable<ZbnjProjectDetailBean> queryZBNJDetail(@FieldMap Map<String, Object> params);

    /**
     * 查询信息推送条件
     */
    @FormUrlEncoded
    @POST("business-server/xinxiguanli/enableRecommend")
    Observable<BaseResponseBean<SjldPushBean>> querySJLDListPush(@FieldMap Map<String, Object> params);

    /**
     * 查询项目经理
     */
    @FormUrlEncoded
    @POST("business-server/search/queryProjectManager")
    Observable<BaseResponseBean<ManagerListBean>> requestManagerList(@FieldMap Map<String, Object> params);

    /**
     * 查询项目经理存疑
     */
    @FormUrlEncoded
    @POST("business-server/search/queryProjectManagerDoubt")
    Observable<BaseResponseBean<ManagerDoubtBean>> queryProjectManagerDoubt(@FieldMap Map<String, Object> params);

    /**
     * 最新动态
     */
    @FormUrlEncoded
    @POST("business-server/project/queryLatestProject")
    Observable<ProjectDynamicBean> queryProjectDynamic(@FieldMap Map<String, Object> params);

    /**
     * 动态取消收藏
     */
    @FormUrlEncoded
    @POST("business-server/userggfollow/addOrUpdateFollow")
    Observable<CompanyStarTypeResultBean> unStarProject(@FieldMap Map<String, Object> params);
    /**
     * 查询个人信息
     */
    @FormUrlEncoded
    @POST("user-server/user/queryUserByAccount")
    Observable<LoginBean> queryPersonInfo(@FieldMap Map<String, Object> params);
    /**
     * 查询人员详情V2
     */
    @FormUrlEncoded
    @POST("business-server/company/queryStaffDetailsV2")
    Observable<StaffDetailsBean> queryStaffDetail(@FieldMap Map<String, Object> params);
    /**
     * 查询人员项目表现
     */
    @FormUrlEncoded
    @POST("business-server/company/queryStaffProjects")
    Observable<StaffProjectBean> queryStaffProject(@FieldMap Map<String, Object> params);
    /**
     * 保存或更新邮件推送
     */
    @FormUrlEncoded
    @POST("user-server/user/savaOrUpdateEmail")
    Observable<SaveEmailResultBean> saveEmail(@FieldMap Map<String, Object> params);

    /**
     * 开启微信推送
     */
    @FormUrlEncoded
    @POST("user-server/user/enableWeixinSub")
    Observable<BaseResponseBean<Boolean>> enableWeiChartPush(@FieldMap Map<String, Object> params);

    /**
     * 保存推送设置
     */
    @FormUrlEncoded
    @POST("user-server/user/enableRecommend")
    Observable<BaseResponseBean<Boolean>> enableRecommend(@FieldMap Map<String, Object> params);

    /**
     * 查询平台
     */
    @FormUrlEncoded
    @POST("business-server/company/queryTradingCenter")
    Observable<BaseResponseBean<List<TradingPlatformBean>>> getPlatformData(@FieldMap Map<String, Object> params);

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("user-server/user/alertPwd")
    Observable<MotifyPasswordBean> alertPwd(@FieldMap Map<String, Object> params);

    /**
     * token过期，重新获取accessToken
     */
    @FormUrlEncoded
    @POST("lmbj-api/user/issueToken.do")
    Call<RefreshTokenBean> reFreshToken(@FieldMap Map<String, Object> params);

    /**
     * 检查企业动态
     */
    @FormUrlEncoded
    @POST("business-server/company/checkCompanysNews")
    Observable<BaseResponseBean<Boolean>> checkComPanysNews(@FieldMap Map<String, Object> params);

    /**
     * 更新公司和职位
     */
    @FormUrlEncoded
    @POST("user-server/user/updateCompanyAndPosition")
    Observable<BaseResponseBean<Boolean>> updateCompanyAndPosition(@FieldMap Map<String, Object> params);

    /**
     * 保存或更新个人资料中的公司信息
     */
    @FormUrlEncoded
    @POST("user-server/user/saveOrUpdateCompanyInfo")
    Observable<SaveEnterpriseCeriResult> updateCompanyInfo(@FieldMap Map<String, Object> params);

    /**
     * 保存用户日志
     */
    @FormUrlEncoded
    @POST("business-server/common/saveUserLog")
    Observable<BaseResponseBean> saveUserLog(@FieldMap Map<String, Object> params);

    @POST("business-server/search/queryComQuas")
    Observable<ZizhiConditionBean> searchZizhiConditions();

    /**
     * Has the same no-argument, non-form shape as searchZizhiConditions, but uses the v2 staff
     * path and parses PersonConditionBean. searchByPerson, below, is the form-encoded call that
     * takes search filters.
     */
    @POST("business-server/search/v2/queryStaffQuas")
    Observable<PersonConditionBean> searchPersonConditions();

    /**
     * 人员搜索
     */
    @FormUrlEncoded
    @POST("business-server/search/V3/queryCompanyStaff")
    Observable<SearchByPersonResult> searchByPerson(@FieldMap Map<String, Object> params);

    /**
     * Posts the caller's map to the queryComDiscountRate path. It shares XiafulvDetailBean with
     * queryAreaRate, so a company reply and an area reply have the same shape and which record
     * comes back depends only on the map's keys.
     */
    @FormUrlEncoded
    @POST("business-server/search/queryComDiscountRate")
    Observable<XiafulvDetailBean> queryCompanyRate(@FieldMap Map<String, Object> params);

    /**
     * Area counterpart of queryCompanyRate, with the same form-map input and XiafulvDetailBean
     * output. Only the server path differs.
     */
    @FormUrlEncoded
    @POST("business-server/search/queryAreaDiscountRate")
    Observable<XiafulvDetailBean> queryAreaRate(@FieldMap Map<String, Object> params);

    /**
     * Posts to queryDerectedDiscountRate. Unlike the company and area rate calls, it parses into
     * XiafuDXresult, so its reply cannot be handled as a XiafulvDetailBean.
     */
    @FormUrlEncoded
    @POST("business-server/search/queryDerectedDiscountRate")
    Observable<XiafuDXresult> queryXiafulvDx(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("business-server/search/queryYeJi")
    Observable<SearchByYejiResult> searchByYeji(@FieldMap Map<String, Object> params);

    /**
     * 企业资质搜索
     */
    @FormUrlEncoded
    @POST("business-server/search/queryCompanyQua")
    Observable<SearchByZizhiResult> searchByZizhi(@FieldMap(encoded = true) Map<String, Object> params);

    /**
     * 查询相关企业下浮率
     */
    @FormUrlEncoded
    @POST("business-server/search/queryXflvByCompany")
    Observable<SearchXiafulvQyResult> queryXiafulvQy(@FieldMap Map<String, Object> params);

    /**
     * Fetches company rate-map data and parses it as CurveResult. queryAreaCurve, below, returns
     * the same type, so the two replies are read the same way.
     */
    @FormUrlEncoded
    @POST("business-server/search/queryComRateMap")
    Observable<CurveResult> queryCompanyCurve(@FieldMap Map<String, Object> params);

    /**
     * Area counterpart of queryCompanyCurve, posting to the queryAreaRateMap path.
     */
    @FormUrlEncoded
    @POST("business-server/search/queryAreaRateMap")
    Observable<CurveResult> queryAreaCurve(@FieldMap Map<String, Object> params);

    /**
     * A no-argument, non-form POST, so nothing is sent that could page or filter the result. The
     * server's whole list comes back as a List of TradingListBean inside BaseResponseBean.
     */
    @POST("business-server/palm/queryPalmTradings")
    Observable<BaseResponseBean<List<TradingListBean>>> queryPalmTradings();
}
