/*
 * Fetches a company's qualifications only when the device has a network connection and reports the
 * result through the attached view. Before a request it shows the content view, then it passes a
 * success to onDataBack. Being offline shows the network error view, and no request is sent.
 */
package com.dranemex.escort.mvp.activity.companZizhi;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyZIzhiBean;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class CompanyCredentialsPresenter extends BasePresenter<CompanyCredentialsView> {


    private CompanyCredentialsModel model = new CompanyCredentialsModel();

    public void getCompanyPerson(BaseActivity context, Map<String, Object> map, StateLayoutManager stateLayoutManager) {
        // With no connection the request is skipped entirely and only the network error view is
        // shown.
        if (NetWorkUtils.isNetworkConnected(context)) {
            if (stateLayoutManager != null) {
                // The content view is shown first so an error view left from an earlier attempt is
                // cleared.
                stateLayoutManager.showContentView();
            }
            model.getCompanyZizhi(map, new HttpOnNextListener<BaseResponseBean<CompanyZIzhiBean>>() {

                @Override
                public void onNext(BaseResponseBean<CompanyZIzhiBean> bean) {
                    // If the view has been detached by the time the response arrives, the response
                    // is dropped.
                    if (getView() != null) {
                        getView().onDataBack(bean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A failed request shows the time-out view, whose reload button asks again.
                    if (stateLayoutManager != null) {
                        stateLayoutManager.showTimeOutView();
                    }
                }
            });
        } else {
            if (stateLayoutManager != null) {
                stateLayoutManager.showNetErrorView();
            }
        }
    }
}
