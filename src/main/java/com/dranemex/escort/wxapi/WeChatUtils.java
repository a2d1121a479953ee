/*
 * Builds WeChat SDK requests for login, web page sharing and payment, and sends each one through a
 * new IWXAPI from getApi. Login and share first check that the WeChat package is installed and
 * show a toast if it is not; pay sends its request directly. None of the methods returns a result;
 * each only launches a request.
 */
package com.dranemex.escort.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dranemex.escort.application.Constant;
import com.dranemex.escort.bean.WeChatPayBean;
import com.dranemex.escort.utils.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

/**
 * 微信登录、分享、支付. Results come back through WXEntryActivity (login, share) and
 * WXPayEntryActivity (pay).
 */
public class WeChatUtils {
    // 分享到会话 / 朋友圈
    public static final int SHARE_TYPE_FRIEND = SendMessageToWX.Req.WXSceneSession;
    public static final int SHARE_TYPE_FRIEND_CIRCLE = SendMessageToWX.Req.WXSceneTimeline;

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    private static IWXAPI getApi(Context context) {
        // true turns on the SDK's signature check. Registering on every call means each request
        // goes out under Constant.WX_APPID.
        IWXAPI api = WXAPIFactory.createWXAPI(context, Constant.WX_APPID, true);
        api.registerApp(Constant.WX_APPID);
        return api;
    }

    /**
     * 微信登录: the auth code arrives as LiveDataBus "login" from WXEntryActivity.
     */
    public static void wXLogin(Activity activity) {
        if (!isWeChatAvilible(activity)) {
            ToastUtils.getInstanc().showToast("您的手机未安装微信！");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // WeChat returns state unchanged in the auth response, so the receiver can match the
        // response to this request.
        req.state = "wechat_login";
        getApi(activity).sendReq(req);
    }

    /**
     * 微信支付 with the parameters the server returned for the order.
     */
    public static void wXPay(Context context, WeChatPayBean bean) {
        PayReq req = new PayReq();
        req.appId = bean.getAppid();
        req.partnerId = bean.getPartnerid();
        req.prepayId = bean.getPrepayid();
        req.packageValue = bean.getPackageValue();
        req.nonceStr = bean.getNoncestr();
        req.timeStamp = bean.getTimestamp();
        // The server signs these fields, so they must be passed exactly as it returned them.
        req.sign = bean.getSign();
        getApi(context).sendReq(req);
    }

    /**
     * 是否安装了微信
     */
    public static boolean isWeChatAvilible(Context context) {
        // Flag 0 asks only for basic package info; a null list counts as not installed.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (PackageInfo info : packages) {
                if (WECHAT_PACKAGE.equals(info.packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 分享网页; type is SHARE_TYPE_FRIEND or SHARE_TYPE_FRIEND_CIRCLE.
     */
    public static void shareToWx(Context context, String url, String title, String desc, int type) {
        if (!isWeChatAvilible(context)) {
            ToastUtils.getInstanc().showToast("您的手机未安装微信！");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond suffix gives each request a distinct transaction, which WeChat sends
        // back in the response.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        req.scene = type;
        getApi(context).sendReq(req);
    }
}
