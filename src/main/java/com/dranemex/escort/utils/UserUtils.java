/*
 * Keeps the signed-in user's profile, tokens, VIP state and app flags as LoginSp key-value pairs,
 * plus an in-memory copy of the latest login data. handleLoginData clears the stored user keys
 * through removeUserInfo, then rewrites them from a login response; updateLoginData overwrites
 * them from a newer response without clearing and keeps the stored tokens. Both fold two server
 * VIP levels into one stored level and register the user GUID as a push alias. removeUserInfo
 * posts login_out on LiveDataBus and deletes the user keys; checkVersion calls it when the app
 * version name changes. Most other members are one-key getters and setters with read defaults.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.application.MyApplication;
import com.dranemex.escort.bean.AppUpdateFrequency;
import com.dranemex.escort.bean.WXLoginInfo;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;

/**
 * 用户信息
 */
public class UserUtils {

    /**
     * Last data object set by handleLoginData or updateLoginData; it is null before any login and
     * after a login whose response had no data. removeUserInfo deletes only the stored LoginSp
     * values and does not touch this field.
     */
    private static LoginBean.DataBean userInfo;

    /**
     * Returns the in-memory copy rather than reading LoginSp, so it stays null until one of the
     * two login handlers has run with data.
     */
    public static LoginBean.DataBean getUserInfo() {
        return userInfo;
    }

    /**
     * 保存登录后基础信息
     *
     * @param bean
     */
    public static void handleLoginData(LoginBean bean) {
        // Clearing runs before the null check, so a null bean or null data still logs the user out
        // and leaves userInfo unset.
        removeUserInfo();
        userInfo = bean == null ? null : bean.getData();
        // login_again is posted right after the login_out event that removeUserInfo sent. Because
        // this line comes before the null check, observers receive it even for an empty response.
        LiveDataBus.get().with("login_again").postValue(true);
        if (null == bean || null == bean.getData()) {
            return;
        }
        // isVip is stored as true only for a non-null, non-empty VIP list, and no other step in
        // either handler writes this key.
        setIsVip((bean.getData().getUserVipList() != null && bean.getData().getUserVipList().size() > 0));
        // Empty strings are skipped. Because removeUserInfo ran first, a skipped key stays absent
        // rather than keeping a value from an earlier session. The push alias is registered only
        // when a GUID is present.
        if (!TextUtils.isEmpty(bean.getData().getUserGuid())) {
            setUserGuid(bean.getData().getUserGuid());
            setYouMengAlias(MyApplication.getInstance().getApplicationContext(), bean.getData().getUserGuid());
        }
        if (!TextUtils.isEmpty(bean.getData().getUserAccount())) {
            setUserAccount(bean.getData().getUserAccount());
        }
        if (!TextUtils.isEmpty(bean.getData().getWeiXinNickName())) {
            setWxNickName(bean.getData().getWeiXinNickName());
        }
        if (!TextUtils.isEmpty(bean.getData().getNickName())) {
            setNickName(bean.getData().getNickName());
        }
        // The account string is stored twice, under userAccount and phone_num, so getPhoneNum()
        // returns the account.
        if (!TextUtils.isEmpty(bean.getData().getUserAccount())) {
            setPhoneNum(bean.getData().getUserAccount());
        }
        if (!TextUtils.isEmpty(bean.getData().getRefreshToken())) {
            setRefreshToken(bean.getData().getRefreshToken());
        }
        if (!TextUtils.isEmpty(bean.getData().getAccessToken())) {
            setAccessToken(bean.getData().getAccessToken());
        }
        if (!TextUtils.isEmpty(bean.getData().getRecommendCode())) {
            setRecommendCode(bean.getData().getRecommendCode());
        }
        if (!TextUtils.isEmpty(bean.getData().getEmail())) {
            setEmail(bean.getData().getEmail());
        }
        // Only a check status of exactly 50 stores true; every other value stores false.
        if (bean.getData().getCheckStatus() == 50) {
            setAuthentication(true);
        } else {
            setAuthentication(false);
        }
        setEnableEmail(bean.getData().isEnableEmail());
        setEnableWeChartPush(bean.getData().isEnableWeixinSub());
        setPushFrequency(bean.getData().getFrequency());
        // Folds the two server levels into one stored level. Traces: 3 with anything gives 3; 1
        // and 2 gives 3 with mergeVip true; 0 and 2 gives 2; 2 and 2 gives 2. mergeVip needs no
        // reset here because removeUserInfo deleted it and a missing key reads as false. A pair
        // matching no branch, such as 2 and 4, writes nothing, so getUserLevel() reads its default
        // 0.
        int vipLevel = bean.getData().getUserLevel();
        int secondVipLevel = bean.getData().getSecondUserLevel();
        if (vipLevel == 3 || secondVipLevel == 3) {
            setUserLevel(3);
        } else if (vipLevel + secondVipLevel == 3 && secondVipLevel != vipLevel) {
            setUserLevel(3);
            setMergeVip(true);
        } else if (vipLevel == 0 || secondVipLevel == 0) {
            setUserLevel(vipLevel + secondVipLevel);
        } else if (vipLevel == secondVipLevel) {
            setUserLevel(vipLevel);
        }
        // The temporary level is stored only here; updateLoginData leaves it unchanged.
        setTemVipLevel(bean.getData().getTempUserLevel());
        if(bean.getData().isBindWeixin()){
            setBindWeixin(true);
        } else {
            setBindWeixin(false);
        }
    }

    /**
     * 更新登录个人信息
     *
     * @param bean
     */
    public static void updateLoginData(LoginBean bean) {
        // Unlike handleLoginData, this method clears nothing and posts no bus events. A missing
        // response returns with both storage and userInfo untouched.
        if (null == bean || null == bean.getData()) {
            return;
        }
        // userInfo now points at the response's own data object, and the next two lines write the
        // stored tokens into it. getUserInfo() therefore keeps the tokens saved at login, since
        // this method never stores new ones.
        userInfo = bean.getData();
        userInfo.setRefreshToken(getRefreshToken());
        userInfo.setAccessToken(getAccessToken());
        // As in handleLoginData, empty fields are skipped. Here no earlier clear ran, so a skipped
        // field keeps its previously stored value instead of becoming absent.
        if (!TextUtils.isEmpty(bean.getData().getUserGuid())) {
            setUserGuid(bean.getData().getUserGuid());
            setYouMengAlias(MyApplication.getInstance().getApplicationContext(), bean.getData().getUserGuid());
        }
        if (!TextUtils.isEmpty(bean.getData().getUserAccount())) {
            setUserAccount(bean.getData().getUserAccount());
        }

        if (!TextUtils.isEmpty(bean.getData().getWeiXinNickName())) {
            setWxNickName(bean.getData().getWeiXinNickName());
        }
        if (!TextUtils.isEmpty(bean.getData().getNickName())) {
            setNickName(bean.getData().getNickName());
        }
        if (!TextUtils.isEmpty(bean.getData().getUserAccount())) {
            setPhoneNum(bean.getData().getUserAccount());
        }
        if (!TextUtils.isEmpty(bean.getData().getRecommendCode())) {
            setRecommendCode(bean.getData().getRecommendCode());
        }
        if (!TextUtils.isEmpty(bean.getData().getEmail())) {
            setEmail(bean.getData().getEmail());
        }
        setEnableEmail(bean.getData().isEnableEmail());
        setEnableWeChartPush(bean.getData().isEnableWeixinSub());
        setPushFrequency(bean.getData().getFrequency());

        int vipLevel = bean.getData().getUserLevel();
        int secondVipLevel = bean.getData().getSecondUserLevel();

        // Reset first because nothing cleared it in this path. A user who was merged (levels 1 and
        // 2) and now has 3 and 0 would otherwise keep mergeVip true.
        setMergeVip(false);
        if (vipLevel == 3 || secondVipLevel == 3) {
            setUserLevel(3);
        } else if ((vipLevel + secondVipLevel) == 3 && secondVipLevel != vipLevel) {
            setUserLevel(3);
            setMergeVip(true);
        } else if (vipLevel == 0 || secondVipLevel == 0) {
            setUserLevel(vipLevel + secondVipLevel);
        } else if (vipLevel == secondVipLevel) {
            setUserLevel(vipLevel);
        }
        // Remaining VIP days are stored only by this method; handleLoginData does not write them.
        setRemainingVipDays(bean.getData().getRemainingVipDays());
        if (bean.getData().getCheckStatus() == 50) {
            setAuthentication(true);
        } else {
            setAuthentication(false);
        }
        if(bean.getData().isBindWeixin()){
            setBindWeixin(true);
        } else {
            setBindWeixin(false);
        }
    }

    /**
     * Does nothing for null. Otherwise it overwrites all four WeChat keys, including wx_nickname,
     * which the login handlers also write.
     */
    public static void setWxLoginInfo(WXLoginInfo wxLoginInfo){
        if(wxLoginInfo != null){
            setOpenid(wxLoginInfo.getOpenid());
            setUnionid(wxLoginInfo.getUnionid());
            setWxNickName(wxLoginInfo.getNickname());
            setWxHeadimgurl(wxLoginInfo.getHeadimgurl());
        }
    }

    public static String getOpenid() {
        return LoginSp.get("openid");
    }

    public static void setOpenid(String openid) {
        LoginSp.save("openid", openid);
    }

    public static String getUnionid() {
        return LoginSp.get("unionid");
    }

    public static void setUnionid(String unionid) {
        LoginSp.save("unionid", unionid);
    }

    public static String getWxNickName() {
        return LoginSp.get("wx_nickname");
    }

    public static void setWxNickName(String nickname) {
        LoginSp.save("wx_nickname", nickname);
    }

    public static String getWxHeadimgurl() {
        return LoginSp.get("wx_headimgurl");
    }

    public static void setWxHeadimgurl(String headimgurl) {
        LoginSp.save("wx_headimgurl", headimgurl);
    }

    public static boolean isHaveRegisterDiscount() {
        return LoginSp.get("isHaveRegisterDiscount", false);
    }

    public static void setHaveRegisterDiscount(boolean isHaveRegisterDiscount) {
        LoginSp.save("isHaveRegisterDiscount", isHaveRegisterDiscount);
    }

    public static boolean isBindWeixin() {
        return LoginSp.get("isBindWeChart", false);
    }

    public static void setBindWeixin(boolean bindWeixin) {
        LoginSp.save("isBindWeChart", bindWeixin);
    }

    public static boolean isHaveUnreadDynamic() {
        return LoginSp.get("isHaveUnreadDynamic", false);
    }

    public static void setHaveUnreadDynamic(boolean isHaveUnreadDynamic) {
        LoginSp.save("isHaveUnreadDynamic", isHaveUnreadDynamic);
    }

    /**
     * 是否已实名认证
     *
     * @param isAuthentication
     */
    public static void setAuthentication(boolean isAuthentication) {
        LoginSp.save("isAuthentication", isAuthentication);
    }

    public static boolean getAuthentication() {
        return LoginSp.get("isAuthentication", false);
    }

    /**
     * 通知推送频率
     *
     * @param times
     */
    public static void setPushFrequency(int times) {
        LoginSp.save("frequency", times);
    }

    public static int getPushFrequency() {
        return LoginSp.get("frequency", 0);
    }

    public static void setEnableEmail(boolean enableEmail) {
        LoginSp.save("enableEmail", enableEmail);
    }

    public static boolean getEnableWeChartPush() {
        return LoginSp.get("enableWeChartPush", false);
    }

    public static void setEnableWeChartPush(boolean enableEmail) {
        LoginSp.save("enableWeChartPush", enableEmail);
    }

    public static boolean getEnableEmail() {
        return LoginSp.get("enableEmail", false);
    }

    /**
     * 邮箱
     *
     * @param email
     */
    public static void setEmail(String email) {
        LoginSp.save("email", email);
    }

    public static String getEmail() {
        return LoginSp.get("email");
    }

    /**
     * 关键字监控数量升级提示
     *
     * @param b
     */
    public static void setUserKeywordToast(boolean b) {
        LoginSp.save("isUserKeywordNumToast", b);
    }

    public static boolean getUserKeywordToast() {
        return LoginSp.get("isUserKeywordNumToast", false);
    }


    /**
     * 设置 推荐码
     *
     * @param recommendCode
     */
    public static void setRecommendCode(String recommendCode) {
        LoginSp.save("recommendCode", recommendCode);
    }

    public static String getRecommendCode() {
        return LoginSp.get("recommendCode");
    }


    /**
     * 获取 用户账号
     */
    public static String getUserAccount() {
        return LoginSp.get("userAccount");
    }

    public static void setUserAccount(String userAccount) {
        LoginSp.save("userAccount", userAccount);
    }


    /**
     * 设置 剩余vip时间
     *
     * @param days
     */
    public static void setRemainingVipDays(int days) {
        LoginSp.save("remainingVipDays", days);
    }

    public static int getRemainingVipDays() {
        return LoginSp.get("remainingVipDays", 0);
    }


    /**
     * 设置 用户级别
     *
     * @param userLevel
     */
    public static void setUserLevel(int userLevel) {
        LoginSp.save("userLevel", userLevel);
    }

    public static int getUserLevel() {
        return LoginSp.get("userLevel", 0);
    }

    public static int getTemVipLevel() {
        return LoginSp.get("temVipLevel", 0);
    }

    public static void setTemVipLevel(int temVipLevel) {
        LoginSp.save("temVipLevel", (temVipLevel));
    }

    /**
     * 设置 经度
     *
     * @param sessionGuid
     */
    public static void setLongitude(String sessionGuid) {
        LoginSp.save("longitude", sessionGuid);
    }

    public static String getLongitude() {
        return LoginSp.get("longitude");
    }

    public static void setLatitude(String sessionGuid) {
        LoginSp.save("latitude", sessionGuid);
    }

    public static String getLatitude() {
        return LoginSp.get("latitude");
    }

    public static void setLocationCode(String sessionGuid) {
        LoginSp.save("location_city_code", sessionGuid);
    }

    public static String getLocationCode() {
        return LoginSp.get("location_city_code");
    }

    public static void setLocationCity(String sessionGuid) {
        LoginSp.save("location_city", sessionGuid);
    }

    public static String getLocationCity() {
        // Returns the stored city only when more than one character remains after every '-' is
        // removed, and it returns the original string with its dashes kept. Example: "A-B" becomes
        // "AB" (length 2), so "A-B" is returned; "-" or "A-" leave at most one character and give
        // "".
        return LoginSp.get("location_city").replace("-", "").length() > 1 ? LoginSp.get("location_city") : "";

    }


    /**
     * 设置 token
     *
     * @param token
     */
    public static void setAccessToken(String token) {
        LoginSp.save("session_token", token);
    }

    public static String getAccessToken() {
        return LoginSp.get("session_token");
    }


    public static void setRefreshToken(String refreshToken) {
        LoginSp.save("refresh_token", refreshToken);
    }

    public static String getRefreshToken() {
        return LoginSp.get("refresh_token");
    }


    /**
     * 设置 session_guid
     *
     * @param sessionGuid
     */
    public static void setSessionGuid(String sessionGuid) {
        LoginSp.save("session_guid", sessionGuid);
    }

    public static String getsessionGuid() {
        return LoginSp.get("session_guid");
    }

    /**
     * 设置 user_id
     *
     * @param user_id
     */
    public static void setUserGuid(String user_id) {
        LoginSp.save("user_guid", user_id);
    }

    public static String getUserGuid() {
        return LoginSp.get("user_guid");
    }


    /**
     * 设置 nick_name
     *
     * @param nickName
     */
    public static void setNickName(String nickName) {
        LoginSp.save("nick_name", nickName);
    }

    public static String getNickName() {
        return LoginSp.get("nick_name");
    }


    /**
     * 设置 head_id
     *
     * @param headId
     */
    public static void setHeadId(String headId) {
        // Empty ids are ignored, so the previous head_id is kept. A value containing "http"
        // anywhere is stored as is; any other value is turned into a path by Constant.getImagePath
        // before it is stored.
        if (!StringUtil.isEmpty(headId)) {
            if (headId.contains("http")) {
                LoginSp.save("head_id", headId);
            } else {
                LoginSp.save("head_id", Constant.getImagePath(headId));
            }
        }
    }

    public static String getHeadId() {
        return LoginSp.get("head_id");
    }


    /**
     * 设置 phone_num
     *
     * @param phone_num
     */
    public static void setPhoneNum(String phone_num) {
        LoginSp.save("phone_num", phone_num);
    }

    public static String getPhoneNum() {
        return LoginSp.get("phone_num");
    }

    /**
     * 是否首次登录
     */
    public static void setIsFirstLogin(String isFirstLogin) {
        LoginSp.save("isFirstLogin", isFirstLogin);
    }

    public static String getIsFirstLogin() {
        return LoginSp.get("isFirstLogin");
    }

    /**
     * 是否进入
     */
    public static void setIsFirstEnetr(String isFirstEnetr) {
        LoginSp.save("isFirstEnetr", isFirstEnetr);
    }

    public static String getIsFirstEnter() {
        return LoginSp.get("isFirstEnetr");
    }

    /**
     * Defaults to true when the key is missing, so a fresh install counts as a first load, as does
     * a version change after checkVersion.
     */
    public static boolean isFirstLoad() {
        return LoginSp.get("firstLoad", true);
    }

    public static void setFirstLoad(boolean isFirst) {
        LoginSp.save("firstLoad", isFirst);
    }

    public static void setMergeVip(boolean mergeVip) {
        LoginSp.save("mergeVip", mergeVip);
    }

    public static boolean getMergeVip() {
        return LoginSp.get("mergeVip", false);
    }

    public static boolean isFirstLocation() {
        return LoginSp.get("isFirstLocation", true);
    }

    public static void setFirstLocation(boolean isFirstLocation) {
        LoginSp.save("isFirstLocation", isFirstLocation);
    }

    /**
     * 设置 version
     */
    public static void setVersion(String version) {
        LoginSp.save("version", version);
    }

    public static String getVersion() {
        return LoginSp.get("version");
    }

    /**
     * 是否首次显示弹窗
     */
    public static void setisFirstShowPopuWindow(String isFirstEnetr) {
        LoginSp.save("isFirstShowPopuWindow", isFirstEnetr);
    }

    public static String getisFirstShowPopuWindow() {
        return LoginSp.get("isFirstShowPopuWindow");
    }
    /**
     * 是否已经选择过关键词
     */
    public static void setIsSelectKeywords(String isSelectKeywords) {
        LoginSp.save("isSelectKeywords", isSelectKeywords);
    }

    public static String getIsSelectKeywords() {
        return LoginSp.get("isSelectKeywords");
    }

    /**
     * 移除用户信息
     */
    public static void removeUserInfo() {
        LiveDataBus.get().with("login_out").postValue(true);
        // Keys not listed here, such as frequency, enableWeChartPush, recommendCode,
        // remainingVipDays, the location keys and firstLoad, survive this call. The in-memory
        // userInfo is also left as it was.
        LoginSp.remove("session_guid");
        LoginSp.remove("user_guid");
        LoginSp.remove("nick_name");
        LoginSp.remove("head_id");
        LoginSp.remove("phone_num");
        LoginSp.remove("userLevel");
        LoginSp.remove("session_token");
        LoginSp.remove("refresh_token");
        LoginSp.remove("userAccount");
        LoginSp.remove("temVipLevel");
        LoginSp.remove("email");
        LoginSp.remove("enableEmail");
        LoginSp.remove("mergeVip");
        LoginSp.remove("isVip");
        LoginSp.remove("isHaveUnreadDynamic");
        LoginSp.remove("isHaveRegisterDiscount");
        LoginSp.remove("discountGuideLastTime");
        LoginSp.remove("isAuthentication");
        LoginSp.remove("openid");
        LoginSp.remove("unionid");
        LoginSp.remove("wx_nickname");
        LoginSp.remove("wx_headimgurl");
        LoginSp.remove("isBindWeChart");
    }


    /**
     * 设置友盟推送别名
     */
    public static void setYouMengAlias(Context context, String userId) {
        // Registers the user GUID under the alias type "alias_type" through both addAlias and
        // setAlias. Each result is only logged, so a failed registration is not reported to the
        // caller.
        PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.addAlias(userId, "alias_type", (isSuccess, message) -> {
            Log.i("tag", "isSuccess: " + isSuccess);
            Log.i("tag", "message: " + message);
        });

        mPushAgent.setAlias(userId, "alias_type", (isSuccess, message) -> {
            Log.i("tag", "isSuccess: " + isSuccess);
            Log.i("tag", "message: " + message);
        });
    }

    /**
     * 移除友盟推送别名
     */
    public static void removeYouMengAlias() {
        PushAgent mPushAgent = PushAgent.getInstance(MyApplication.getInstance().getApplicationContext());
        // Reads user_guid from storage, so this must be called before removeUserInfo; after that
        // the GUID is gone and no alias is deleted.
        if (!StringUtil.isEmpty(getUserGuid())) {
            mPushAgent.deleteAlias(getUserGuid(), "alias_type", (isSuccess, message) ->
                    Log.i("tag", "移除别名: " + message));
        }
    }


    /**
     * 获取设备id
     *
     * @param ctx 上下文
     * @return 设备id （String型）
     */
    public static String getDeviceId(Context ctx) {
        // Reads the setting named by Settings.Secure.ANDROID_ID through the context's content
        // resolver. VerifySessionId puts this value into its request parameters as shebeiId.
        return Settings.System.getString(ctx.getContentResolver(), Settings.Secure.ANDROID_ID);

    }


    /**
     * 设置检查app更新的频率值
     *
     * @param info
     */
    public static void setAppUpdateFrequency(AppUpdateFrequency info) {
        // Stores the four fields under separate keys, and getAppUpdateFrequency rebuilds the
        // object from the same keys.
        LoginSp.save("appVersion", info.getAppVersion());
        LoginSp.save("updateType", info.getUpdateType());
        LoginSp.save("lastTime", info.getLastTime());
        LoginSp.save("firstOpen", info.isFirstOpen());
    }

    public static AppUpdateFrequency getAppUpdateFrequency() {

        // Missing keys read as 0 for updateType and lastTime and as false for firstOpen, so an app
        // that never saved a value gets those defaults.
        return new AppUpdateFrequency(LoginSp.get("appVersion"), LoginSp.get("updateType", 0), LoginSp.get("lastTime", 0L), LoginSp.get("firstOpen", false));
    }

    /**
     * 是否允许支付
     */
    public static boolean isEnablePay() {
        return LoginSp.get("enablePay", false);
    }

    public static void setEnablePay(boolean enablePay) {
        LoginSp.save("enablePay", enablePay);
    }

    /**
     * verification notification
     */
    public static void setHaveNotification(boolean isHaveNotification) {
        LoginSp.save("hasLaunchNotification", isHaveNotification);
    }

    public static boolean getHaveNotification() {
        return LoginSp.get("hasLaunchNotification", false);
    }

    /**
     * 设置隐私协议状态
     *
     * @param state
     */
    public static void setLocationPolicy(boolean state) {
        LoginSp.save("locationPolicy", state);
    }

    public static boolean getLocationPolicy() {
        // Defaults to true when nothing is stored.
        return LoginSp.get("locationPolicy", true);
    }

    public static void checkVersion(Context ctx) {
        String versionName = AppUtils.getVerName(ctx);
        String oldVersion = LoginSp.get("VersionName");
        // When the running version name differs from the saved one, the new name is saved, the
        // stored user data is cleared (which logs the user out) and firstLoad is set back to true.
        // Example: saved "1.2" with "1.3" running leads to a logout; the next call with "1.3"
        // finds a match and does nothing.
        if (!versionName.equals(oldVersion)) {
            LoginSp.save("VersionName", versionName);
            removeUserInfo();
            setFirstLoad(true);
        }
    }

    public static void setIsVip(boolean isVip) {
        LoginSp.save("isVip", isVip);
    }

    public static Boolean isVip() {
        // Returns a boxed Boolean that defaults to true when the key is missing. That is the case
        // after removeUserInfo, until a login with data stores the key again.
        return LoginSp.get("isVip", true);
    }
}
