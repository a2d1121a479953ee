/*
 * Sets up the process. onCreate publishes the instance and the system context, then runs
 * initApplication unless UserUtils reports a first load, in which case initApplication must be
 * called later from elsewhere. initApplication builds the HTTP layer with signing, response-code
 * and basic logging interceptors in that order and installs a common logic-error handler. It then
 * starts the analytics and push SDK, registers for push, and registers the WeChat API.
 */
package com.dranemex.escort.application;

import android.app.Application;
import android.util.Log;

import com.dranemex.escort.BuildConfig;
import com.dranemex.escort.http.interceptor.ResponseCodeCallback;
import com.dranemex.escort.http.interceptor.ResponseInterceptor;
import com.dranemex.escort.http.interceptor.SignInterceptor;
import com.dranemex.escort.http.v2.CommonLogicHandler;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.utils.SystemUtil;
import com.dranemex.escort.utils.UserUtils;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class MyApplication extends Application {
    private static final String TAG = "MyApplication";
    // 友盟 appkey / message secret: placeholders, the real ones are not known
    private static final String UMENG_APPKEY = "umeng-appkey-placeholder";
    private static final String UMENG_MESSAGE_SECRET = "umeng-message-secret-placeholder";

    /**
     * Null until onCreate runs, so getInstance returns null before then.
     */
    private static MyApplication instance;
    private boolean isInited = false;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        // Set first: UserUtils (LoginSp), ToastUtils and others reach the app context through it.
        instance = this;
        super.onCreate();
        SystemUtil.context = this;
        // 首次启动在用户同意隐私政策后由 WelcomeActivity 调用 initApplication
        if (!UserUtils.isFirstLoad()) {
            initApplication();
        }
    }

    /**
     * Network, analytics, push and WeChat set-up; runs once.
     */
    public void initApplication() {
        if (isInited) {
            return;
        }
        // Set before any setup step, so a step that throws is not retried by a later call.
        isInited = true;

        // Http.init receives the interceptors in list order; in an OkHttp chain the earlier ones
        // wrap the later ones.
        List<Interceptor> interceptors = new ArrayList<>();
        interceptors.add(new SignInterceptor());
        interceptors.add(new ResponseInterceptor(new ResponseCodeCallback()));
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BASIC logs only the request line and the response status, size and time, with no headers
        // or bodies.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        interceptors.add(loggingInterceptor);
        // The empty list is the second interceptor group that Http.init takes; nothing is added to
        // it here.
        Http.init(Constant.BASE_URL, interceptors, new ArrayList<>());
        Http.setCommonLogicErrorHandler(new CommonLogicHandler());

        // 友盟统计与推送, channel = BuildConfig.UMENG_ID
        UMConfigure.init(this, UMENG_APPKEY, BuildConfig.UMENG_ID, UMConfigure.DEVICE_TYPE_PHONE, UMENG_MESSAGE_SECRET);
        // Registration is asynchronous, and the device token is only logged, not stored here.
        PushAgent.getInstance(this).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.i(TAG, "push register: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                Log.e(TAG, "push register failed: " + s + " " + s1);
            }
        });

        // 微信
        WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true).registerApp(Constant.WX_APPID);
    }
}
