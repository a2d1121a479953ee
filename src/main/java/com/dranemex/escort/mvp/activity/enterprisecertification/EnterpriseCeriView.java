/*
 * Callbacks the presenter uses to hand server results to the certification screen: the save
 * result, the saved company info, the license upload result and the trading platform list. Each
 * receives the parsed response bean with its status, so the implementer checks that status.
 */
package com.dranemex.escort.mvp.activity.enterprisecertification;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyInfoBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEnterpriseCeriResult;
import com.dranemex.escort.net.beans.responsebeans.TradingPlatformBean;

import java.util.List;

public interface EnterpriseCeriView extends BaseView {
    void onSaveResult(SaveEnterpriseCeriResult result);
    void onGetInfo(CompanyInfoBean info);
    void onUploadImg(BaseResponseBean<String> responseBean);

    void onGetPlatformData(BaseResponseBean<List<TradingPlatformBean>> responseBean);
}
