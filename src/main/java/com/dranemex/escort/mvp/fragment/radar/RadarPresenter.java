/*
 * Connects the radar screen to RadarModel. Search calls add the user guid to the caller's filter
 * map, plus a start date for further pages, then show the list and let the model post the map.
 * Results come back through the view's refresh or load-more callback, and a successful response
 * stops both spinners. Filter-data requests pass the shared mOnHandleLocalBeanListener, which
 * forwards each built list straight to mView.
 */
package com.dranemex.escort.mvp.fragment.radar;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.mvp.activity.searchlist.OnHandleLocalBeanListener;
import com.dranemex.escort.net.beans.responsebeans.QueryProvinceAndCityBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.EmptyStatusView;

import java.util.List;
import java.util.Map;

public class RadarPresenter extends BasePresenter<RadarView> {
    /**
     * Created with the presenter and used by all three filter builders. It calls mView directly
     * with no null check, unlike the search callbacks, which check getView().
     */
    OnHandleLocalBeanListener mOnHandleLocalBeanListener = new OnHandleLocalBeanListener() {
        @Override
        public void onHandleResult(LocalProvinceAndCityBean localProvinceAndCityBean) {
            mView.onLocalBeanBack(localProvinceAndCityBean);
        }

        @Override
        public void onHandleTypeData(List<RadarTypeBean> typeBeans) {
            mView.onTypeDataBack(typeBeans);
        }

        @Override
        public void onHandlePriceData(List<RadarPriceBean> priceBeans) {
            mView.onPriceDataBack(priceBeans);
        }
    };
    private RadarModel mRadarModel;

    public RadarPresenter() {
        this.mRadarModel = new RadarModel();
    }

    public void initRefresh(MyRefreshLayout mRefreshLayout, RadarFragment mContext) {
        mRadarModel.initRefresh(mRefreshLayout, mContext);
    }

    /**
     * Loads a further page. firstGGStartTime pins the search to the given date, the model then
     * adds page and address, and the map is changed in place.
     */
    public void initSearchLoadMore(Map<String, Object> params, BaseActivity basemContext, int pageNum,
                                   MyRefreshLayout myRefreshLayout, String date, EmptyStatusView emptyStatusView) {
        params.put("firstGGStartTime", date);
        params.put("userGuid", UserUtils.getUserGuid());
        myRefreshLayout.setVisibility(View.VISIBLE);
        emptyStatusView.setVisibility(View.GONE);
        mRadarModel.initSearch(params, basemContext, pageNum, new HttpOnNextListener<SearchListBean>() {
            @Override
            public void onNext(SearchListBean searchListBeans) {
                // Both spinners are stopped on success, before the view gets the data.
                myRefreshLayout.finishRefresh();
                myRefreshLayout.finishLoadMore();
                if (getView() != null) {
                    getView().onLoadMoreData(searchListBeans);
                }
            }


            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // On failure only the load-more spinner is stopped here; the refresh spinner is
                // left as it is.
                myRefreshLayout.finishLoadMore();
                if (getView() != null) {
                    getView().onError(e);
                }
            }
        });
    }

    /**
     * Always reloads from page 1, whatever the caller's page counter is. It adds no
     * firstGGStartTime of its own.
     */
    public void initSearchRefresh(Map<String, Object> params, BaseActivity basemContext, MyRefreshLayout myRefreshLayout,
                                  EmptyStatusView emptyStatusView) {
        myRefreshLayout.setVisibility(View.VISIBLE);
        emptyStatusView.setVisibility(View.GONE);
        params.put("userGuid", UserUtils.getUserGuid());
        mRadarModel.initSearch(params, basemContext, 1, new HttpOnNextListener<SearchListBean>() {
            @Override
            public void onNext(SearchListBean searchListBeans) {
                myRefreshLayout.finishRefresh();
                myRefreshLayout.finishLoadMore();
                if (getView() != null) {
                    getView().onRefreshData(searchListBeans);
                }
            }


            @Override
            public void onError(Throwable e) {
                // Unlike the load-more path, a failed refresh stops both spinners.
                myRefreshLayout.finishRefresh();
                myRefreshLayout.finishLoadMore();
                if (getView() != null) {
                    getView().onError(e);
                }
            }
        });
    }

    /**
     * Passes label building to the model.
     */
    public TextView getTextView(Context mContext, String title) {
        return mRadarModel.getTextView(mContext, title);
    }

    /**
     * The converted tree reaches the view through onLocalBeanBack before this call returns.
     */
    public void getLocaProvinceAndCityBean(QueryProvinceAndCityBean bean) {
        mRadarModel.getLocalProvinceAndCityBean(bean, mOnHandleLocalBeanListener);
    }

    /**
     * Type and price lists are built locally, with no request, and reach the view through
     * onTypeDataBack and onPriceDataBack.
     */
    public void initTypeData() {
        mRadarModel.initTypeData(mOnHandleLocalBeanListener);
    }

    public void initPriceData() {
        mRadarModel.initPriceData(mOnHandleLocalBeanListener);

    }
}
