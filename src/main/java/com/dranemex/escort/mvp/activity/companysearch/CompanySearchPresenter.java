/*
 * Connects the company search screen to CompanySearchModel. Each public method starts one model
 * request and passes a listener that hands the reply to the attached CompanySearchView. Every view
 * call is guarded by a getView() null check, so a reply that arrives after the view is gone is
 * dropped. Only searchCompany touches the refresh layout and reports errors to the view; the
 * history, deletion and loss requests only print the stack trace when they fail.
 */
package com.dranemex.escort.mvp.activity.companysearch;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchCompanyBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import java.util.List;
import java.util.Map;

public class CompanySearchPresenter  extends BasePresenter<CompanySearchView> {

    /**
     * One model per presenter; it holds nothing between calls.
     */
    private CompanySearchModel mModel = new CompanySearchModel();

    /**
     * myRefreshLayout must not be null, because both outcomes use it.
     */
    public void searchCompany(Map<String, Object> paramsMap, MyRefreshLayout myRefreshLayout){
        mModel.searchCompany(paramsMap,new HttpOnNextListener<BaseResponseBean<SearchCompanyBean>>() {
            @Override
            public void onNext(BaseResponseBean<SearchCompanyBean> wrapperRespBody) {
                if(getView()!= null){
                    getView().onSearchCompany(wrapperRespBody);
                }
                // Both finish calls run whichever gesture started the request, so one handler
                // serves a refresh and a load-more alike. They run even when the view is already
                // gone.
                myRefreshLayout.finishLoadMore();
                myRefreshLayout.finishRefresh();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
                if(getView()!= null){
                    getView().onError(e);
                }
                // The layout is released after a failed search just as after a successful one, so
                // the locked list does not stay in its loading state.
                myRefreshLayout.finishLoadMore();
                myRefreshLayout.finishRefresh();
            }
        });
    }

    public void getCompanySearchHistory(Map<String, Object> paramsMap){
        mModel.getCompanySearchHistory(paramsMap,new HttpOnNextListener<BaseResponseBean<List<SearchHistoryBean>>>() {
            @Override
            public void onNext(BaseResponseBean<List<SearchHistoryBean>> wrapperRespBody) {
                if(getView()!= null){
                    getView().onGetCompanySearchHistory(wrapperRespBody);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    public void delSearchHistory(Map<String, Object> paramsMap){
        mModel.delSearchHistory(paramsMap, new HttpOnNextListener<BaseResponseBean<Integer>>() {
            @Override
            public void onNext(BaseResponseBean<Integer> wrapperRespBody) {
                if(getView()!= null){
                    getView().onDelHistory(wrapperRespBody);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });

    }

    public void applyCompanyLoss(Map<String, Object> paramsMap) {
        mModel.applyCompanyLoss(paramsMap, new HttpOnNextListener<BaseResponseBean<Boolean>>() {
            @Override
            public void onNext(BaseResponseBean<Boolean> wrapperRespBody) {
                if(getView()!= null){
                    getView().onApplyCompanyLoss(wrapperRespBody);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }


    /**
     * Hands the layout setup to the model, passing mContext through unchanged.
     */
    public void initRefreshLayout(MyRefreshLayout refreshLayout, CompanySearchActivity mContext) {
        mModel.initRefresh(refreshLayout,mContext);
    }
}
