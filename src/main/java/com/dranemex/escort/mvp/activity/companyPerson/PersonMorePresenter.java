/*
 * Loads a page of company staff and the staff filter conditions through PersonMoreModel, then
 * passes the results to the attached PersonMoreView. getCompanyPerson checks connectivity first.
 * When online it shows the content view and sends the response to the refresh or load-more
 * callback, as isRefresh selects. When offline it shows the network error view and makes no
 * request. In every branch a supplied refresh layout is told to finish both loading and
 * refreshing, so its indicator stops.
 */
package com.dranemex.escort.mvp.activity.companyPerson;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class PersonMorePresenter extends BasePresenter<PersonMoreView> {
    private PersonMoreModel model;

    public PersonMorePresenter() {
        model = new PersonMoreModel();
    }



    /**
     * Both manager and refreshLayout may be null, and each is touched only after a null check.
     * isRefresh true sends the page to onRefreshBack and false sends it to onLoadMoreBack.
     */
    public void getCompanyPerson(BaseActivity context, Map<String, Object> map, final MyRefreshLayout refreshLayout,
                                 StateLayoutManager manager, boolean isRefresh){
        if (NetWorkUtils.isNetworkConnected(context)) {
            //有网
            if (manager != null) {
                manager.showContentView();
            }
            model.getCompanyPerson(map, new HttpOnNextListener<BaseResponseBean<StaffBean>>() {


                @Override
                public void onNext(BaseResponseBean<StaffBean> bean) {
                    // The view can be detached before the response arrives, so the page is then
                    // dropped, but the layout below is still finished.
                    if(getView() != null){
                        if(isRefresh){
                            getView().onRefreshBack(bean);
                        }else{
                            getView().onLoadMoreBack(bean);
                        }
                    }
                    if(refreshLayout != null){
                        // Both indicators are finished whatever isRefresh is, so whichever one is
                        // running stops.
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }
                @Override
                public void onError(Throwable e) {
                    // Failures are not reported to the view here; only the layout indicators are
                    // stopped.
                    super.onError(e);
                    e.printStackTrace();
                    if(refreshLayout != null){
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                }
            });
        } else {
            //无网
            if (manager != null) {
                // No request is made offline, so this is the only feedback besides stopping the
                // layout.
                manager.showNetErrorView();
            }
            if(refreshLayout != null){
                refreshLayout.finishLoadMore();
                refreshLayout.finishRefresh();
            }
        }
    }

    /**
     * Unlike getCompanyPerson, there is no connectivity check or loading state, and a failure is
     * only logged, so onGetPersonCondition is never called for it.
     */
    public void requestConditions(){
        model.requestConditions(new HttpOnNextListener<PersonConditionBean>() {
            @Override
            public void onNext(PersonConditionBean personConditionBean) {
                if(getView() != null){
                    getView().onGetPersonCondition(personConditionBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
}
