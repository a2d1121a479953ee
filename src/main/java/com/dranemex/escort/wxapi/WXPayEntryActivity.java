/*
 * The launching intent, and any later intent delivered to the running instance, goes to the WeChat
 * API. The API calls onResp with the outcome, and onResp forwards pay results and then closes the
 * activity.
 */
package com.dranemex.escort.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dranemex.escort.application.Constant;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Receives the WeChat pay result and posts its errCode on LiveDataBus "pay_state"
 * (0 success, -1 error, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, false);
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent() return this newest intent rather than the one the activity
        // started with.
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            LiveDataBus.get().with("pay_state").postValue(baseResp.errCode);
        }
        // finish runs for every response, whether it is a pay result or not, so the activity
        // closes after any response.
        finish();
    }
}
