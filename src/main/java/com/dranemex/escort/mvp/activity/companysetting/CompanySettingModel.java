/*
 * Sends the company settings requests, building each parameter map from the current user guid and
 * the given company key. updataStarType adds the news type and picks an add or a delete endpoint
 * from isChecked. requestStarTypes fetches the type list without a type. Both subscribe through
 * the process2 transformer and forward the reply or the error to the listener when it is not null.
 */
package com.dranemex.escort.mvp.activity.companysetting;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyUnstartTypeBean;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class CompanySettingModel {
  /**
   * Both branches share one map and differ only in the endpoint. They return the same bean type,
   * so the type alone does not tell which request produced a reply.
   */
  public void updataStarType(HttpOnNextListener starResultListener, boolean isChecked, int type, long companyKey) {
    Observable<CompanyStarTypeResultBean> starTypeResultBeanObservable;
    Map<String, Object> params = new HashMap<>();
    // The guid is read on every call rather than stored.
    params.put("userGuid", UserUtils.getUserGuid());
    params.put("companyKey", companyKey);
    params.put("newsType", type);
    // Checked adds the type for this company and unchecked deletes it; for example, turning switch
    // 2 off sends newsType 2 to delCompanyType.
    if (isChecked) {
      starTypeResultBeanObservable = HttpRetrofit.createApi(CompanyService2.class, params).addCompanyType(params);
      starTypeResultBeanObservable.compose(HttpRetrofit.<CompanyStarTypeResultBean>process2())
              .subscribe(new HttpResponseObserver<CompanyStarTypeResultBean>() {
                @Override
                protected void onSuccess(CompanyStarTypeResultBean responseBean) {
                  super.onSuccess(responseBean);
                  if (starResultListener != null) starResultListener.onNext(responseBean);
                }

                @Override
                protected void onFail(Throwable e) {
                  super.onFail(e);
                  if (starResultListener != null) starResultListener.onError(e);
                }
              });
    } else {
      starTypeResultBeanObservable = HttpRetrofit.createApi(CompanyService2.class, params).delCompanyType(params);
      starTypeResultBeanObservable.compose(HttpRetrofit.<CompanyStarTypeResultBean>process2())
              .subscribe(new HttpResponseObserver<CompanyStarTypeResultBean>() {
                @Override
                protected void onSuccess(CompanyStarTypeResultBean responseBean) {
                  super.onSuccess(responseBean);
                  if (starResultListener != null) starResultListener.onNext(responseBean);
                }

                @Override
                protected void onFail(Throwable e) {
                  super.onFail(e);
                  if (starResultListener != null) starResultListener.onError(e);
                }
              });
    }

  }

  /**
   * The map carries only userGuid and companyKey. The list in the reply decides which switches the
   * activity turns off.
   */
  public void requestStarTypes(HttpOnNextListener<CompanyUnstartTypeBean> unStarTypeListener, long companyKey) {
    Observable<CompanyUnstartTypeBean> companyUnsrartBeanObservable;
    Map<String, Object> params = new HashMap<>();
    params.put("userGuid", UserUtils.getUserGuid());
    params.put("companyKey", companyKey);
    companyUnsrartBeanObservable = HttpRetrofit.createApi(CompanyService2.class, params).getUnstartType(params);
    companyUnsrartBeanObservable.compose(HttpRetrofit.<CompanyUnstartTypeBean>process2())
            .subscribe(new HttpResponseObserver<CompanyUnstartTypeBean>() {
              @Override
              protected void onSuccess(CompanyUnstartTypeBean responseBean) {
                super.onSuccess(responseBean);
                if (unStarTypeListener != null) unStarTypeListener.onNext(responseBean);
              }

              @Override
              protected void onFail(Throwable e) {
                super.onFail(e);
                if (unStarTypeListener != null) unStarTypeListener.onError(e);
              }
            });
  }

}
