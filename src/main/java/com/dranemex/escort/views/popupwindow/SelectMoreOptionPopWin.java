/*
 * Drop-down filter panel with three single-choice grids (search range, industry, time) shown below
 * a given anchor view. The constructor first builds the popup, then fills the three adapters.
 * show() gives the caller's label and arrow icon a selected look, and every dismissal restores
 * them. Confirm reads the value of each adapter's selected item, passes them to the listener and
 * closes the panel. Null label or icon arguments are swapped for detached views, so the styling
 * code always has a target.
 */
package com.dranemex.escort.views.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SelectMoreOptionAdapter;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SelectMoreOptionPopWin {
    private PopupWindow optionPopWindow;
    private RecyclerView rangeRecyclerView;
    private RecyclerView industryRecyclerView;
    private RecyclerView timeRecyclerView;
    private Context mContext;
    private TextView btnConfirm;
    private TextView textView;
    private ImageView imageView;

    private SelectMoreOptionAdapter rangeAdapter;
    private SelectMoreOptionAdapter industryAdapter;
    private SelectMoreOptionAdapter timeAdapter;
    /**
     * Anchor for showAsDropDown; the panel opens directly below it.
     */
    private final View layout;
    private OnSelectMoreOptionListener onSelectMoreOptionListener;

    public interface OnSelectMoreOptionListener {
        void onSelectMoreOption(String range, String industry, String time);
    }

    /**
     * init must run before initRecyclerView, which uses the RecyclerViews that init looks up.
     */
    public SelectMoreOptionPopWin(Context mContext, TextView textView, ImageView imageView, View layout) {
        this.mContext = mContext;
        this.textView = textView;
        this.imageView = imageView;
        this.layout = layout;
        init();
        initRecyclerView();
    }

    private void init() {
        // These placeholders are never attached to a window; they only keep show and the dismiss
        // listener from handling null.
        if (textView == null) {
            textView = new TextView(mContext);
        }
        if (imageView == null) {
            imageView = new ImageView(mContext);
        }
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_searchlist_more_option, null);
        // Passing true makes the popup focusable, so Back and outside touches dismiss it.
        optionPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        btnConfirm = view.findViewById(R.id.tv_confirm);
        rangeRecyclerView = view.findViewById(R.id.recyclerView_range);
        industryRecyclerView = view.findViewById(R.id.recyclerView_industry);
        timeRecyclerView = view.findViewById(R.id.recyclerView_time);
        // Tapping the view with id view closes the panel without calling the listener.
        view.findViewById(R.id.view).setOnClickListener((v) -> {
            optionPopWindow.dismiss();
        });
        btnConfirm.setOnClickListener(view12 -> {
            if (onSelectMoreOptionListener != null) {
                // Fallbacks equal the value of each list's first, preselected entry: "0" for range
                // and an empty string for industry and time.
                String range = "0";
                String time = "";
                String industry = "";
                if (rangeAdapter != null) {
                    // getSelectedItem must return a bean here, or getValue throws.
                    RadarTypeBean rangeBean = rangeAdapter.getSelectedItem();
                    range = rangeBean.getValue();
                }
                if (timeAdapter != null) {
                    RadarTypeBean timeBean = timeAdapter.getSelectedItem();
                    time = timeBean.getValue();
                }
                if (industryAdapter != null) {
                    RadarTypeBean industryBean = industryAdapter.getSelectedItem();
                    industry = industryBean.getValue();
                }
                // Arguments go in the order range, industry, time, not the order they were read
                // above.
                onSelectMoreOptionListener.onSelectMoreOption(range, industry, time);
            }
            // Dismissal happens whether or not a listener is set, and it triggers the label reset.
            optionPopWindow.dismiss();
        });
        optionPopWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        optionPopWindow.setBackgroundDrawable(dw);
        // Runs on every way of closing: Confirm, tapping the view with id view, outside touch,
        // Back and dimiss(). Each one restores the unselected color and arrow.
        optionPopWindow.setOnDismissListener(() -> {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#262730"));
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_unselected);
            }
        });
    }

    private void initRecyclerView() {
        // Four columns per row; e.g. the 15 industries fill three full rows plus a fourth with 3
        // items.
        rangeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        industryRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        timeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));

        // Only the industry and time grids get a white RecycleViewDivider sized 7dp; the range
        // grid has none.
        industryRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(7F), ContextCompat.getColor(mContext, R.color.white)));
        timeRecyclerView.addItemDecoration(new RecycleViewDivider(
                mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(7F), ContextCompat.getColor(mContext, R.color.white)));

        List<RadarTypeBean> rangeList = new ArrayList<>();
        // The range values are the codes "0" to "2", and only the first entry is created with
        // true.
        rangeList.add(new RadarTypeBean("综合", true, "0"));
        rangeList.add(new RadarTypeBean("标题", false, "1"));
        rangeList.add(new RadarTypeBean("全文", false, "2"));
        rangeAdapter = new SelectMoreOptionAdapter(mContext, rangeList);
        rangeRecyclerView.setAdapter(rangeAdapter);

        List<RadarTypeBean> industryList = new ArrayList<>();
        // Industry values repeat their labels, except 不限, whose value is an empty string.
        industryList.add(new RadarTypeBean("不限", true, ""));
        industryList.add(new RadarTypeBean("政府部门", false, "政府部门"));
        industryList.add(new RadarTypeBean("仪器仪表", false, "仪器仪表"));
        industryList.add(new RadarTypeBean("医疗卫生", false, "医疗卫生"));
        industryList.add(new RadarTypeBean("信息技术", false, "信息技术"));
        industryList.add(new RadarTypeBean("水利水电", false, "水利水电"));
        industryList.add(new RadarTypeBean("弱电安防", false, "弱电安防"));
        industryList.add(new RadarTypeBean("能源化工", false, "能源化工"));
        industryList.add(new RadarTypeBean("农林牧渔", false, "农林牧渔"));
        industryList.add(new RadarTypeBean("机械设备", false, "机械设备"));
        industryList.add(new RadarTypeBean("交通运输", false, "交通运输"));
        industryList.add(new RadarTypeBean("环保绿化", false, "环保绿化"));
        industryList.add(new RadarTypeBean("工程建筑", false, "工程建筑"));
        industryList.add(new RadarTypeBean("办公文具", false, "办公文具"));
        industryList.add(new RadarTypeBean("其他", false, "其他"));

        industryAdapter = new SelectMoreOptionAdapter(mContext, industryList);
        industryRecyclerView.setAdapter(industryAdapter);

        List<RadarTypeBean> timeList = new ArrayList<>();
        timeList.add(new RadarTypeBean("不限", true, ""));
        // Time values are yyyy-MM-dd strings from DateUtils, computed when the panel is built, not
        // when Confirm is tapped.
        timeList.add(new RadarTypeBean("近三天", false, DateUtils.getLastDay("yyyy-MM-dd", 3)));
        timeList.add(new RadarTypeBean("近一个月", false, DateUtils.getLastMonth("yyyy-MM-dd", 1)));
        timeList.add(new RadarTypeBean("近半年", false, DateUtils.getLastMonth("yyyy-MM-dd", 6)));
        timeList.add(new RadarTypeBean("近一年", false, DateUtils.getLastYear("yyyy-MM-dd", 1)));
        timeAdapter = new SelectMoreOptionAdapter(mContext, timeList);
        timeRecyclerView.setAdapter(timeAdapter);

    }

    /**
     * Does nothing if the popup was never built; otherwise it opens below layout and switches the
     * label and arrow to the selected look, with the color carrying alpha 0x99.
     */
    public void show() {
        if (optionPopWindow != null) {
            optionPopWindow.showAsDropDown(layout);
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_selected);
            }
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#99224ae3"));
            }
        }
    }

    /**
     * The dismiss listener then restores the label and arrow.
     */
    public void dimiss() {
        if (optionPopWindow != null) {
            optionPopWindow.dismiss();
        }
    }

    /**
     * Replaces any earlier listener; with null, Confirm only closes the panel.
     */
    public void setOnSelectMoreOptionListener(OnSelectMoreOptionListener onSelectMoreOptionListener) {
        this.onSelectMoreOptionListener = onSelectMoreOptionListener;
    }
}
