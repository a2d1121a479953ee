/*
 * Callbacks the radar screen implements for RadarPresenter. Page-1 and further-page search results
 * arrive through separate methods, and failures arrive through onError. The built area,
 * notice-type and amount-range filter lists each come through a method of their own.
 */
package com.dranemex.escort.mvp.fragment.radar;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.net.beans.responsebeans.QueryProvinceAndCityBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;

import java.util.List;

public interface RadarView extends BaseView {
    void onRefreshData(SearchListBean searchListBeans);

    void onLoadMoreData(SearchListBean searchListBeans);

    void onError(Throwable e);

    void onQueryProvinceData(QueryProvinceAndCityBean s);

    void onLocalBeanBack(LocalProvinceAndCityBean localProvinceAndCityBean);

    void onTypeDataBack(List<RadarTypeBean> typeBeans);

    void onPriceDataBack(List<RadarPriceBean> priceBeans);
}
