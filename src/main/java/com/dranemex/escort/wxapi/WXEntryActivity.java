/*
 * Receives results handed back from WeChat through its open SDK. Each incoming intent, whether at
 * creation or when the activity is reused, is passed to handleIntent, which calls back onResp. A
 * successful login publishes the auth code on the LiveDataBus channel named by EVENT_LOGIN, while
 * failures and share results show a toast. The activity calls finish after every response.
 */
package com.dranemex.escort.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.utils.ToastUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public static final String EVENT_LOGIN = "login";
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享
    private IWXAPI mApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, false);
        mApi.registerApp(Constant.WX_APPID);
        Intent intent = getIntent();
        // Exceptions from handling the launch intent are printed and swallowed; onResp is then not
        // reached, so finish is not called from there.
        try {
            mApi.handleIntent(intent, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent, which onReq also reads, returns the new intent
        // rather than the one that started the activity.
        setIntent(intent);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Codes other than denied, cancelled or OK get no toast and go straight to the finish call
        // after the switch.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                if (RETURN_MSG_TYPE_SHARE == baseResp.getType()) {
                    ToastUtils.getInstanc().showToast("分享失败");
                } else {
                    ToastUtils.getInstanc().showToast("登录失败");
                }
                break;
            case BaseResp.ErrCode.ERR_OK:
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        // Only a login response carries the code, hence the cast to SendAuth.Resp.
                        // Observers of EVENT_LOGIN receive it through postValue, which LiveData
                        // delivers on the main thread.
                        String code = ((SendAuth.Resp) baseResp).code;
                        //微信登录
                        LiveDataBus.get().with(EVENT_LOGIN).postValue(code);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        ToastUtils.getInstanc().showToast("微信分享成功");
                        finish();
                        break;
                }
                break;
        }
        finish();
    }
}
