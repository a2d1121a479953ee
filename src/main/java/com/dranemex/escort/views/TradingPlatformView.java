/*
 * One removable row for picking a region and then a trading centre within it, built from a list of
 * TradingPlatformBean. setData fills the region list and a name-to-bean map, then wires the click
 * listeners; picking a region rebuilds the centre list and opens a fresh centre selector at once.
 * A picked centre is checked against the platform tags of the other rows in the shared viewList.
 * An accepted pick becomes this row's tag and text and is reported through ViewListener.onConfirm,
 * while the close icon reports this row's position through onClose.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.R;
import com.dranemex.escort.net.beans.responsebeans.TradingPlatformBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TradingPlatformView extends LinearLayout {

    private final TextView tvCity;
    private final ImageView ivClose;
    private final TextView tvPlatform;
    private Context mContext;
    /**
     * Index passed to onClose; when above zero it also makes setData open the region selector by
     * itself. setPosition replaces it.
     */
    private int position;
    private List<String> cityList = new ArrayList<>();

    private List<String> platformList = new ArrayList<>();
    private Map<String, TradingPlatformBean> cityToPlatformMap = new HashMap<>();//市-交易平台链表
    private Map<String, TradingPlatformBean.TradingCentersBean> platformToIdMap = new HashMap<>();//交易平台-交易平台Id链表

    /**
     * Shared by reference with the caller and the sibling rows; the duplicate-platform check walks
     * it, so every row that should be compared must be in it.
     */
    private List<TradingPlatformView> viewList = new ArrayList<>();
    private ViewListener viewListener;
    private StringSelector mCitySelector;
    private StringSelector mPlatformSelector;
    /**
     * Holds the selected centre name string s, not a field of the bean, and is set only after a
     * pick passes the duplicate check.
     */
    private String currentId;

    public TradingPlatformView(Context context, int position, List<TradingPlatformView> list) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.view_trading_platform, this);
        this.mContext = context;
        this.position = position;
        this.viewList = list;
        tvCity = view.findViewById(R.id.tv_city);
        ivClose = view.findViewById(R.id.iv_close);
        tvPlatform = view.findViewById(R.id.tv_platform);

    }

    /**
     * The null checks matter because the platform selector exists only after a region with centres
     * has been picked; before that, tapping the platform text does nothing.
     */
    private void initListener() {
        tvCity.setOnClickListener(v -> {
            if (mCitySelector != null) {
                mCitySelector.show();
            }
        });

        tvPlatform.setOnClickListener(v -> {
            if (mPlatformSelector != null) {
                mPlatformSelector.show();
            }
        });

        //close
        ivClose.setOnClickListener(v -> {
            if (viewListener != null) {
                viewListener.onClose(this.position);
            }
        });


    }

    /**
     * Each call rebuilds the region data from scratch and recreates the region selector. Null
     * beans and beans with an empty region name are skipped. For a repeated region name the list
     * gets both entries while the map keeps the last bean, so both entries lead to that bean's
     * centres.
     */
    public void setData(List<TradingPlatformBean> beanList, boolean isShow) {
        cityList.clear();
        cityToPlatformMap.clear();
        platformList.clear();
        platformToIdMap.clear();

        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i) != null) {
                if (!StringUtil.isEmpty(beanList.get(i).getDiquName())) {
                    cityToPlatformMap.put(beanList.get(i).getDiquName(), beanList.get(i));
                    cityList.add(beanList.get(i).getDiquName());
                }
            }
        }
        doForCity();
        initListener();
        // With isShow set, rows after the first open the region selector straight away; the row at
        // position 0 waits for a tap.
        if (isShow) {
            if (position > 0) {
                tvCity.performClick();
            }
        }

    }

    /**
     * 地区
     */
    private void doForCity() {
        mCitySelector = new StringSelector(mContext, cityList);
        mCitySelector.setTitle("请选择地区");//标题
        mCitySelector.setOnSelectListener(s -> {//地区文字
            if (tvCity != null) {
                tvCity.setText(s);

            }
            if (cityToPlatformMap != null) {
                // If the chosen region has no trading centres, the previous centre list and map
                // stay as they were and no centre selector opens.
                TradingPlatformBean tradingPlatformBean = cityToPlatformMap.get(s);
                List<TradingPlatformBean.TradingCentersBean> tradingCenters = tradingPlatformBean.getTradingCenters();
                if (Lists.notEmpty(tradingCenters)) {
                    platformList.clear();
                    platformToIdMap.clear();
                    // Centre names key the map, so a repeated name maps to the last centre that
                    // has it.
                    for (int i = 0; i < tradingCenters.size(); i++) {
                        platformList.add(tradingCenters.get(i).getCenterName());
                        platformToIdMap.put(tradingCenters.get(i).getCenterName(), tradingCenters.get(i));
                    }
                    doForPlatform();
                }


            }

        });

    }

    /**
     * 交易平台
     */
    private void doForPlatform() {
        if (mPlatformSelector != null) {
            mPlatformSelector = null;
        }

        // A new selector over platformList is built and shown on every region pick, and its
        // listener is attached right after show.
        mPlatformSelector = new StringSelector(mContext, platformList);
        mPlatformSelector.setTitle("请选择交易平台");
        mPlatformSelector.show();

        mPlatformSelector.setOnSelectListener(s -> {//交易平台文字
            if (Lists.notEmpty(viewList)) {

                for (int i = 0; i < viewList.size(); i++) {
                    // Every other row in the shared list is checked; this row is skipped, so
                    // choosing its own platform again is accepted. The check is substring containment,
                    // so a name inside a longer chosen name also matches.
                    if (viewList.get(i) == this) {
                        continue;
                    }
                    if (!StringUtil.isEmpty(viewList.get(i).getPlatformTag())) {
                        if (viewList.get(i).getPlatformTag().contains(s)) {
                            ToastUtils.getInstanc().showToast("您已选择该条目，请重新选择");
                            // On a clash the tag is emptied while the visible text stays, so
                            // getPlatformTag returns an empty string and other rows no longer see
                            // this row's earlier pick.
                            tvPlatform.setTag("");

                            return;
                        }
                    }

                }
            }


            if (tvPlatform != null) {
                tvPlatform.setText(s);
                // Sibling rows read the tag, not the text, in their duplicate check.
                tvPlatform.setTag(s);
            }

            if (platformToIdMap != null) {
                if (viewListener != null) {
                    // onConfirm receives null if the name is not a key of platformToIdMap.
                    viewListener.onConfirm(platformToIdMap.get(s));
                }
                currentId = s;
            }


        });
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public interface ViewListener {
        /**
         * 关闭
         *
         * @param position 关闭下标
         */
        void onClose(int position);

        /**
         * 确认
         *
         * @param bean 选中的交易平台
         */
        void onConfirm(TradingPlatformBean.TradingCentersBean bean);

    }

    public void setViewListener(ViewListener viewListener) {
        this.viewListener = viewListener;
    }

    public String getCurrentId() {

        return currentId;
    }

    public ImageView getIvClose() {
        return ivClose;
    }

    public void setCloseVisible(int visible) {
        ivClose.setVisibility(visible);
    }

    public void setCityText(String str) {
        if (tvCity != null) {
            tvCity.setText(str);
        }
    }


    /**
     * Sets both text and tag, so a preset platform takes part in the sibling rows' duplicate
     * checks just like a picked one.
     */
    public void setPlatformText(String str) {
        if (tvPlatform != null) {
            tvPlatform.setText(str);
            tvPlatform.setTag(str);
        }
    }

    //获取已选交易平台名称
    public String getPlatformTag() {
        // Returns an empty string when no tag is set, and sibling rows skip empty tags in the
        // duplicate check.
        if (tvPlatform != null && tvPlatform.getTag() != null) {
            return tvPlatform.getTag().toString();
        }
        return "";

    }
}
