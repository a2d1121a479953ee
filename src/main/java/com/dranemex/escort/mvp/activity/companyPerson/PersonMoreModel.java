/*
 * Wraps two network calls for the staff screen. getCompanyPerson sends the query map to the
 * company service and passes the answer or the failure on to a listener; requestConditions hands
 * the filter-condition request to SearchConditionApiModel. In getCompanyPerson the same map builds
 * the API and forms the request, and the response passes through process2 and
 * HttpResponseObserver. Each outcome runs its base handling before the listener's onNext or
 * onError is called.
 */
package com.dranemex.escort.mvp.activity.companyPerson;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.dranemex.escort.net.model.SearchConditionApiModel;
import com.dranemex.escort.net.service.CompanyService2;

import java.util.Map;

public class PersonMoreModel {

    public void getCompanyPerson(Map<String, Object> map, final HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(CompanyService2.class, map).getCompanyPerson(map)
                .compose(HttpRetrofit.<BaseResponseBean<StaffBean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<StaffBean>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<StaffBean> data) {
                        super.onSuccess(data);
                        // With a null listener the result is dropped after the base handling.
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(data);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * The listener is passed straight through; this method does no processing of its own.
     */
    public void requestConditions(HttpOnNextListener<PersonConditionBean> onNextListener) {
        SearchConditionApiModel.requestPersonConditions(onNextListener);
    }


}
