/*
 * Passes the pay screen's network requests through to the static helpers of VipApiModel,
 * DiscountApiModel and UploadImgApiModel, so the presenter can use an instance it owns. Each
 * method hands on its parameter map, or multipart part, and the listener unchanged. The result
 * comes back later on that listener, not as a return value. The class keeps no state, so one
 * instance can serve any number of calls.
 */
package com.dranemex.escort.mvp.activity.vip.pay;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.model.DiscountApiModel;
import com.dranemex.escort.net.model.UploadImgApiModel;
import com.dranemex.escort.net.model.VipApiModel;

import java.util.Map;

import okhttp3.MultipartBody;

public class VipPayModel {

    public void getVipLevelPayInfo(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.getVipLevelInfo(map, listener);
    }

    public void queryDeductionMoney(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.queryDeductionMoney(map, listener);
    }

    public void wechatPay(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.vipWechatPay(map, listener);
    }

    public void aliAppPay(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.vipAliAppPay(map, listener);
    }

    public void vipBankPay(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.vipBankPay(map, listener);
    }

    public void payZero(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.payZero(map, listener);
    }

    /**
     * The discount lookup uses DiscountApiModel rather than VipApiModel, but it still hands the
     * caller's map on unchanged.
     */
    public void getDiscountMoney(Map<String, Object> map, HttpOnNextListener listener) {
        DiscountApiModel.getDiscountMoney(map, listener);
    }

    public void getUserPayNum(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.getUserPayNum(map, listener);
    }

    /**
     * This is the only request here that takes a single multipart part instead of a parameter map.
     */
    public void uploadImg(MultipartBody.Part part, HttpOnNextListener listener) {
        UploadImgApiModel.uploadImg(part, listener);
    }

    public void againBankPay(Map<String, Object> map, HttpOnNextListener listener) {
        VipApiModel.againBankPay(map, listener);
    }


}
