/*
 * Issues the company-search network calls and sets up the search list's refresh layout. Each
 * request method builds a service from CompanyService2 with the caller's parameter map and sends
 * that map as the request. It applies the process2 transformer and subscribes with an
 * HttpResponseObserver, which forwards success to the listener's onNext and failure to its
 * onError. The class keeps no state, so calls may run in any order and overlap. Results come back
 * only through the listener passed to each call; when that listener is null, the outcome is
 * dropped after the base observer's handling.
 */
package com.dranemex.escort.mvp.activity.companysearch;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchCompanyBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class CompanySearchModel {

   /**
    * Searches companies with the caller's parameters and hands the reply, a BaseResponseBean
    * wrapping a SearchCompanyBean, to the listener unchanged.
    */
   public void searchCompany(Map<String, Object> paramsMap, HttpOnNextListener httpOnNextListener){

        // The same map goes to createApi and to the endpoint call, so callers build it once per
        // request.
        Observable<BaseResponseBean<SearchCompanyBean>> searchCompanyBeanObservable = HttpRetrofit.createApi(CompanyService2.class,paramsMap).searchCompany(paramsMap);
        searchCompanyBeanObservable.compose(HttpRetrofit.<BaseResponseBean<SearchCompanyBean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<SearchCompanyBean>>(){
                    @Override
                    protected void onSuccess(BaseResponseBean<SearchCompanyBean> responseBean) {
                        // The base observer's handling runs first and the listener is told second;
                        // a null listener means the caller has chosen to ignore the result.
                        super.onSuccess(responseBean);
                        if(httpOnNextListener!=null) {
                            httpOnNextListener.onNext(responseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if(httpOnNextListener!= null){
                            httpOnNextListener.onError(e);
                        }
                    }
                });
   }

    /**
     * 获取历史记录
     */
    public void getCompanySearchHistory(Map<String, Object> paramsMap,HttpOnNextListener httpOnNextListener){
        // The history comes back as a list of SearchHistoryBean inside the wrapper. Nothing here
        // inspects the body, so an empty or null list is passed on as it is.
        Observable<BaseResponseBean<List<SearchHistoryBean>>> searchHistoryData  =  HttpRetrofit.createApi(CompanyService2.class,paramsMap).getSearchHistory(paramsMap);
        searchHistoryData.compose(HttpRetrofit.<BaseResponseBean<List<SearchHistoryBean>>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<SearchHistoryBean>>>(){
                    @Override
                    protected void onSuccess(BaseResponseBean<List<SearchHistoryBean>> responseBean) {
                        super.onSuccess(responseBean);
                        if(httpOnNextListener!=null) httpOnNextListener.onNext(responseBean);
                    }
                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if(httpOnNextListener!=null) httpOnNextListener.onError(e);
                    }
                });
    }

    /**
     * 删除历史记录
     */
    public void delSearchHistory( Map<String, Object> paramsMap, HttpOnNextListener httpOnNextListener){
        // The deletion reply carries an Integer in the wrapper, and it is forwarded without its
        // value being checked.
        Observable<BaseResponseBean<Integer>> delHistoryData  =   HttpRetrofit.createApi(CompanyService2.class,paramsMap).delSearchHistory(paramsMap);
        delHistoryData.compose(HttpRetrofit.<BaseResponseBean<Integer>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Integer>>(){
                    @Override
                    protected void onSuccess(BaseResponseBean<Integer> responseBean) {
                        super.onSuccess(responseBean);
                        if(httpOnNextListener!=null) httpOnNextListener.onNext(responseBean);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if(httpOnNextListener!=null) httpOnNextListener.onError(e);
                    }
                });
    }

    public void applyCompanyLoss(Map<String, Object> paramsMap, HttpOnNextListener httpOnNextListener) {
        // The Boolean in the reply is forwarded unread, so the caller decides what true or false
        // means.
        Observable<BaseResponseBean<Boolean>> lossData =HttpRetrofit.createApi(CompanyService2.class,paramsMap).applyCompanyLoss(paramsMap);
        lossData.compose(HttpRetrofit.<BaseResponseBean<Boolean>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Boolean>>(){
                    @Override
                    protected void onSuccess(BaseResponseBean<Boolean> responseBean) {
                        super.onSuccess(responseBean);
                        if(httpOnNextListener!=null) httpOnNextListener.onNext(responseBean);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if(httpOnNextListener!=null) httpOnNextListener.onError(e);
                    }
                });
    }

    public void queryCompanyName(Map<String, Object> paramsMap, HttpOnNextListener httpOnNextListener){

        // Fetches matching company names as a plain list of strings and forwards them the same way
        // as the search result.
        Observable<BaseResponseBean<List<String>>> searchCompanyNameBeanObservable = HttpRetrofit.createApi(CompanyService2.class,paramsMap).queryCompanyName(paramsMap);
        searchCompanyNameBeanObservable.compose(HttpRetrofit.<BaseResponseBean<List<String>>>process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<List<String>>>(){
                    @Override
                    protected void onSuccess(BaseResponseBean<List<String>> responseBean) {
                        super.onSuccess(responseBean);
                        if(httpOnNextListener!=null) {
                            httpOnNextListener.onNext(responseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if(httpOnNextListener!= null){
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * Configures the list's refresh layout once. Pull-to-refresh and load-more are both on, but
     * load-more stays off while the content is shorter than a page and never starts on its own.
     * The list is locked while either gesture is running. Because of that lock, every reply must
     * end both the refresh and the load-more, and the presenter's searchCompany does this on
     * success and on failure.
     */
    public void initRefresh(MyRefreshLayout mRefreshLayout, CompanySearchActivity mContext){
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        mRefreshLayout.setEnableAutoLoadMore(false);//是否自动加载更多
    }
}
