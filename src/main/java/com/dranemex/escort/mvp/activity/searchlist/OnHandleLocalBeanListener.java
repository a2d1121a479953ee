/*
 * Callback through which SearchListModel returns its locally built type and price filter lists to
 * SearchListPresenter, which hands them on to the view.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;

import java.util.List;

public interface OnHandleLocalBeanListener {
    void onHandleResult(LocalProvinceAndCityBean bean);

    void onHandleTypeData(List<RadarTypeBean> datas);

    void onHandlePriceData(List<RadarPriceBean> datas);
}
