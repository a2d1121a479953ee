/*
 * Passes the settings screen's two requests to CompanySettingModel and hands each reply to the
 * attached view. It uses one reusable listener for each request type, and each listener checks
 * getView() for null first.
 */
package com.dranemex.escort.mvp.activity.companysetting;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyUnstartTypeBean;

public class CompanySettingPresenter extends BasePresenter<CompanySettingView> {
  private CompanySettingModel mModel = new CompanySettingModel();

  public void updataStarType(boolean isChecked, int type, long companyKey) {
    mModel.updataStarType(mStarResultListener, isChecked, type, companyKey);
  }

  public void requestStarTypes(long companyKey) {
    mModel.requestStarTypes(unStarTypeListener, companyKey);
  }


  /**
   * Neither listener overrides onError, so when a request fails the view gets no callback at all.
   */
  HttpOnNextListener mStarResultListener = new HttpOnNextListener<CompanyStarTypeResultBean>() {
    @Override
    public void onNext(CompanyStarTypeResultBean resultBean) {
      if (getView() != null) getView().onUpdateStarResult(resultBean);
    }
  };

  HttpOnNextListener<CompanyUnstartTypeBean> unStarTypeListener = new HttpOnNextListener<CompanyUnstartTypeBean>() {
    @Override
    public void onNext(CompanyUnstartTypeBean resultBean) {
      if (getView() != null) getView().onUnStarResult(resultBean);
    }
  };

}
