/*
 * Supplies the radar screen's data and small UI helpers. search adds the page number and the area
 * code of the user's stored city to the filter map, posts it through HttpPostService2, and passes
 * the SearchListBean or the error to a listener. The filter builders turn a province/city response
 * into a selectable tree headed by a nationwide entry, and they produce fixed lists of notice
 * types and amount ranges. Each builder hands its result to an OnHandleLocalBeanListener
 * synchronously, before returning. The remaining helpers configure the refresh container and build
 * a header label and a popup dialog.
 */
package com.dranemex.escort.mvp.fragment.radar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.LocalProvinceAndCityBean.DataBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.searchlist.OnHandleLocalBeanListener;
import com.dranemex.escort.net.beans.responsebeans.QueryProvinceAndCityBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RadarModel {
    /**
     * Unlike the company screen, auto load-more is on here, and the fragment itself is registered
     * as the refresh and load-more listener, so pulls call straight back into RadarFragment.
     */
    public void initRefresh(MyRefreshLayout mRefreshLayout, RadarFragment mContext) {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新时禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在加载时禁止列表的操作
        mRefreshLayout.setEnableAutoLoadMore(true);//是否在列表滚动到底部时触发加载事件
        mRefreshLayout.setOnRefreshLoadMoreListener(mContext);
    }

    /**
     * Builds a full-width label 25 dp high, converted to pixels for the device density. The text
     * is 13 sp and centered, and font padding is removed so the text sits centered in that fixed
     * height.
     */
    public TextView getTextView(Context mContext, String title) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(mContext, 25.0F));
        textView.setLayoutParams(layoutParams);
        textView.setIncludeFontPadding(false);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(13);
        textView.setBackgroundColor(mContext.getResources().getColor(R.color.activity_bg));
        // The color string is ARGB. Alpha 0x99 is 153 of 255, so the text is drawn at 60% opacity.
        textView.setTextColor(Color.parseColor("#99224ae3"));
        textView.setText(title);
        return textView;
    }

    /**
     * Public entry point that only reorders the arguments and calls search.
     */
    public void initSearch(Map<String, Object> params, BaseActivity basemContext, int pageNum, HttpOnNextListener httpOnNextListener) {
        search(pageNum, basemContext, httpOnNextListener, params);
    }

    /**
     * Writes into the caller's map rather than a copy, so page, address and anything added earlier
     * stay in that map for later calls that reuse it. The same map is given to createApi and sent
     * as the request body.
     */
    private void search(int pageNum, BaseActivity basemContext, HttpOnNextListener httpOnNextListener, Map<String, Object> params) {
        params.put("page", pageNum);
        // The stored city name is turned into an area code by AddressUtil, using the activity as
        // context.
        params.put("address", AddressUtil.getCodeByName(basemContext, UserUtils.getLocationCity()));
        HttpRetrofit.createApi(HttpPostService2.class, params)
                .postRadarList(params)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<SearchListBean>() {
                    @Override
                    protected void onSuccess(SearchListBean searchListBean) {
                        super.onSuccess(searchListBean);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(searchListBean);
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
     * Converts the server's province/city list into the local selectable form. A '全国' entry is put
     * first, every province gets a '全部' city ahead of its own cities, every city starts unchecked,
     * and only the first province is marked clicked. For a response holding province P with cities
     * A and B, the result is 全国 with [全部], then P with [全部, A, B].
     */
    public void getLocalProvinceAndCityBean(QueryProvinceAndCityBean bean, OnHandleLocalBeanListener mOnHandleLocalBeanListener) {
        LocalProvinceAndCityBean mLocalProvinceAndCityBean = new LocalProvinceAndCityBean();
        mLocalProvinceAndCityBean.setCode(bean.getCode());
        mLocalProvinceAndCityBean.setMessage(bean.getMessage());
        mLocalProvinceAndCityBean.setStatus(bean.getStatus());
        ArrayList<DataBean> mDataBeans = new ArrayList<>();
        // The nationwide entry is given no cities, so it ends up with only the '全部' city.
        QueryProvinceAndCityBean.DataBean bea = new QueryProvinceAndCityBean.DataBean();
        bea.setProvince("全国");
        List<QueryProvinceAndCityBean.DataBean> data = bean.getData();
        // Inserted into the list returned by bean.getData(), which must be non-null. The loop
        // below then walks that list with the new entry first.
        data.add(0, bea);
        for (QueryProvinceAndCityBean.DataBean dataBean : data) {
            DataBean mDataBean = new DataBean();
            mDataBean.setProvince(dataBean.getProvince());
            mDataBean.setoName(dataBean.getProvince());
            // Selects the entry at position 0, which after the insert is the nationwide one.
            if (data.indexOf(dataBean) == 0) {
                mDataBean.setClick(true);
            }
            List<DataBean.LocalCity> mCityBeans = new ArrayList<>();
            DataBean.LocalCity localCity = new DataBean.LocalCity();
            localCity.setCityName("全部");
            localCity.setCheck(false);
            mCityBeans.add(localCity);
            // Provinces with no city list still get the '全部' entry.
            if (dataBean.getCitys() != null) {
                for (String city : dataBean.getCitys()) {
                    DataBean.LocalCity localCity1 = new DataBean.LocalCity();
                    localCity1.setCheck(false);
                    localCity1.setCityName(city);
                    mCityBeans.add(localCity1);
                }
            }
            mDataBean.setCitys(mCityBeans);
            mDataBeans.add(mDataBean);
        }
        mLocalProvinceAndCityBean.setData(mDataBeans);
        // The result goes to the listener on the calling thread; nothing is returned.
        mOnHandleLocalBeanListener.onHandleResult(mLocalProvinceAndCityBean);

    }

    /**
     * Fixed notice-type filter list. Each entry carries a display name, a flag and a string code.
     * The codes follow list order only in part: 拟建项目 is '1' but comes second, and the codes run 2,
     * 1, 3, 4, 5, 6, 8, 14. Six entries have the flag true; 流标公告 and 变更公告 have it false.
     */
    public void initTypeData(OnHandleLocalBeanListener mOnHandleLocalBeanListener) {
        ArrayList<RadarTypeBean> mTypeBeans = new ArrayList<>();
        mTypeBeans.add(new RadarTypeBean("招标公告", true, "2"));
        mTypeBeans.add(new RadarTypeBean("拟建项目", true, "1"));
        mTypeBeans.add(new RadarTypeBean("招标预告", true, "3"));
        mTypeBeans.add(new RadarTypeBean("中标公告", true, "4"));
        mTypeBeans.add(new RadarTypeBean("中标候选人公告", true, "5"));
        mTypeBeans.add(new RadarTypeBean("流标公告", false, "6"));
        mTypeBeans.add(new RadarTypeBean("变更公告", false, "8"));
        mTypeBeans.add(new RadarTypeBean("其他公告", true, "14"));
        mOnHandleLocalBeanListener.onHandleTypeData(mTypeBeans);

    }

    /**
     * Fixed amount-range filter list. Each range is a 'min,max' string in yuan, with 'inf' for no
     * upper bound; 500万 is 5,000,000, so '500万-1000万' becomes '5000000,10000000'. Neighbouring
     * ranges share their end points. Only the first range, '0,inf', which covers everything, is
     * constructed with true.
     */
    public void initPriceData(OnHandleLocalBeanListener mOnHandleLocalBeanListener) {
        ArrayList<RadarPriceBean> mRadarPriceBeans = new ArrayList<>();
        mRadarPriceBeans.add(new RadarPriceBean("全部金额范围", "0,inf", true));
        mRadarPriceBeans.add(new RadarPriceBean("500万以下", "1,5000000", false));
        mRadarPriceBeans.add(new RadarPriceBean("500万-1000万", "5000000,10000000", false));
        mRadarPriceBeans.add(new RadarPriceBean("1000万-2000万", "10000000,20000000", false));
        mRadarPriceBeans.add(new RadarPriceBean("2000万以上", "20000000,inf", false));
        mOnHandleLocalBeanListener.onHandlePriceData(mRadarPriceBeans);
    }

    /**
     * Shows the layout_popwindow popup in the share_dialog style, full width and as tall as its
     * content. Both the back key and a touch outside close it. The dialog is not returned, so the
     * caller has no handle to it afterwards.
     */
    public void showDialog(Context mContext) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_popwindow, null);
        final Dialog phoneCallDialog = new Dialog(mContext, R.style.share_dialog);
        phoneCallDialog.setContentView(contentView,
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        phoneCallDialog.setCancelable(true);
        Window dialogWindow = phoneCallDialog.getWindow();
        // FILL_PARENT is the older name for MATCH_PARENT, so the window spans the screen width.
        dialogWindow.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        phoneCallDialog.setCanceledOnTouchOutside(true);
        phoneCallDialog.show();
    }

    public void initAnimation(TranslateAnimation showAction, TranslateAnimation nowAction) {
        showAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f,
                Animation.RELATIVE_TO_SELF, 0);
        showAction.setDuration(500);
        nowAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1f);
        nowAction.setDuration(500);
    }
}
