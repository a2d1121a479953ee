package com.dranemex.escort.mvp.activity.xiafulv.dxresult;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.XiafuDXresult;
import com.dranemex.escort.net.model.SearchApiModel;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.math.BigDecimal;
import java.util.Map;

public class DxXiafulvResultModel {

    public void handleData(XiafuDXresult mDXresult, TextView tvXiafulvDetail, TextView tvCompanyName, StateLayoutManager manager) {
        if (mDXresult != null && mDXresult.getData() != null) {
            String chuiX = "";
            String chuiAvg = "";
            // Placeholders still appear in the sentence, so the highlighting below finds and
            // colors them too.
            if (UserLevelUtils.notV2()) {
                chuiX = "**次";
                chuiAvg = "**.**%";
            } else {
                chuiX = mDXresult.getData().getXm_count() + "次";
                chuiAvg = toDouble(BigDecimal.valueOf(mDXresult.getData().getXflv_avg()).movePointRight(2).doubleValue()) + "%";
                String chuiMax = toDouble(BigDecimal.valueOf(mDXresult.getData().getXflv_max()).movePointRight(2).doubleValue()) + "%";
                String chuiMin = toDouble(BigDecimal.valueOf(mDXresult.getData().getXflv_min()).movePointRight(2).doubleValue()) + "%";
            }
            String companyName = mDXresult.getData().getZhongbiaoren();
            tvCompanyName.setText("" + companyName);
            String strContent = "在由" + mDXresult.getData().getZhaobiaoren() + "发布的招标项目中,累计中标" + chuiX + ", 平均下浮率为" + chuiAvg;
            SpannableString spannableString = new SpannableString(strContent);
            String[] arr = new String[]{chuiX, chuiAvg};
            // Each search starts two characters past the previous match start: the first skips the
            // leading "在由", the second starts inside the count so it finds the average after it; a
            // value not found in the text is skipped.
            int startAt = 0;
            for (String s : arr) {
                if (strContent.contains(s)) {
                    startAt += 2;
                    startAt = strContent.indexOf(s, startAt);
                    int endAt = startAt + s.length();
                    // Flag 34 is Spanned.SPAN_EXCLUSIVE_INCLUSIVE.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#f8302c")), startAt, endAt, 34);
                }
            }
            tvXiafulvDetail.setText(spannableString);

        } else {
            // A null result or null data shows the empty view; the text views keep their old
            // content.
            if (manager != null)
                manager.showEmptyView();
        }
    }


    public void request(HttpOnNextListener<XiafuDXresult> httpOnNextListener, Map<String, Object> map) {
        // Pure delegation; the listener receives the result or the error.
        SearchApiModel.queryXiafulvDx(httpOnNextListener, map);
    }


    public void initRefresh(DxXiafulvResultActivity context, MyRefreshLayout mRefreshLayout) {
        mRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(false);////是否启用上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//是否在主体内容在刷新时禁止操作
        mRefreshLayout.setDisableContentWhenLoading(true);//是否在主体内容在加载时禁止操作
        mRefreshLayout.setEnableAutoLoadMore(false);
        // The activity is registered for callbacks although both refresh and load-more are
        // switched off above.
        mRefreshLayout.setOnRefreshLoadMoreListener(context);
    }

    /**
     * BigDecimal.valueOf(double) uses the shortest decimal form of the value, so 0.1 stays 0.1
     * under ROUND_UP.
     */
    private double toDouble(double data) {
        // Negative values also round away from zero: -0.121 becomes -0.13.
        BigDecimal b1 = BigDecimal.valueOf(data);
        //远离零方向舍入保留小数点后2位
        double s = b1.setScale(2, BigDecimal.ROUND_UP).doubleValue();
        return s;
    }
}
