/*
 * Shows a popup of selectable industry entries in a four-column grid, dropped down below the
 * anchor view given to the constructor. The constructor builds the window and its buttons first,
 * then fills the grid, because the grid setup needs the RecyclerView found during window setup.
 * setSelectData can preselect entries by type name before show() is called. Pressing confirm joins
 * the values of the selected entries into one comma-terminated string, hands it to the registered
 * listener if there is one, and closes the popup.
 */
package com.dranemex.escort.views.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SelectIndustryAdapter;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.views.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class SelectindustryPopWin {
    
    
    private TextView btnConfirm;
    private PopupWindow optionPopWindow;
    private RecyclerView industryRecyclerView;
    private final View layout;
    private SelectIndustryAdapter industryAdapter;
    private Context mContext;
    private OnSelecIndustrytListener onSelecIndustrytListener;
    
    /**
     * The anchor view is kept only for show(). Swapping init and initRecyclerView would configure
     * industryRecyclerView before it is assigned.
     */
    public SelectindustryPopWin(Context context, View view) {
        super();
        this.mContext = context;
        this.layout = view;
        this.init();
        this.initRecyclerView();
    }
    
    private void init() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.popwin_industry, null);
        // The final true makes the window focusable, so it takes the back key and touch input.
        // Width fills the parent and height wraps the grid.
        optionPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        btnConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        industryRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_industry);
        
        // Tapping this area closes the popup without calling the listener, so it acts as a cancel.
        view.findViewById(R.id.view).setOnClickListener(v -> {
            optionPopWindow.dismiss();
        });
        
        btnConfirm.setOnClickListener(view1 -> {
            //一些点击按钮之后的逻辑
            if (onSelecIndustrytListener != null) {
                // Each non-empty value is followed by a comma. For example, selected values "A"
                // and "B" give "A,B,". Entries with an empty value are skipped, so a selection
                // holding only such entries gives "".
                StringBuilder industry = new StringBuilder();
                if (industryAdapter != null) {
                    List<RadarTypeBean> selectedItemList = industryAdapter.getSelectedItemList();
                    if (Lists.notEmpty(selectedItemList)) {
                        for (RadarTypeBean bean : selectedItemList) {
                            if (StringUtil.notEmpty(bean.getValue())) {
                                industry.append(bean.getValue());
                                industry.append(",");
                            }
                        }
                    }
                }
                // The listener is called even when nothing usable is selected, and then receives
                // an empty string.
                onSelecIndustrytListener.onSelectindustry(industry.toString());
            }
            // The popup closes whether or not a listener is registered.
            optionPopWindow.dismiss();
        });
        
        // 设置可触摸弹出框以外区域
        optionPopWindow.setOutsideTouchable(true);
        // 点击back键和其他地方使其消失,设置了这个才能触发OnDismisslistener ，设置其他控件变化等操作
        ColorDrawable dw = new ColorDrawable(0xB0000000);   //半透明实现的关键代码
        // The alpha byte 0xB0 is 176 of 255, about 69% opaque, so the black background dims what
        // lies behind it.
        optionPopWindow.setBackgroundDrawable(dw);
        
        //设置popupWindow消失监听
        optionPopWindow.setOnDismissListener(() -> {
        
        });
        
    }
    
    private void initRecyclerView() {
        // Fifteen entries in four columns give three full rows plus a fourth row of three.
        industryRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 4));
        // 7dp is converted to pixels for the divider width, drawn in white.
        industryRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.HORIZONTAL, DensityUtil.dp2px(7.0F), ContextCompat.getColor(mContext, R.color.white)));
        
        List<RadarTypeBean> industryList = new ArrayList<>();
        // Only the first entry starts selected, and it is the only one created with an empty final
        // argument.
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
    
        industryAdapter = new SelectIndustryAdapter(mContext, industryList);
        industryRecyclerView.setAdapter(industryAdapter);
    }
    
    public void show() {
        if (optionPopWindow != null) {
            // The popup is placed below the anchor view's lower-left corner.
            optionPopWindow.showAsDropDown(layout);
        }
    }
    
    public void dimiss() {
        if (optionPopWindow != null) {
            optionPopWindow.dismiss();
        }
    }
    
    /**
     * Clears every selection, then selects each entry whose type name equals one of the given
     * strings. Names that match nothing are ignored. If the list or the adapter data is empty or
     * null, the method returns early and the current selection stays as it was. For example, ["X",
     * "Y"] where only "X" matches leaves exactly "X" selected.
     */
    public void setSelectData(List<String> list) {
        if (Lists.isEmpty(list) || Lists.isEmpty(industryAdapter.getData())) {
            return;
        }
        for (RadarTypeBean data : industryAdapter.getData()) {
            data.setSelected(false);
        }
        for (int i = 0; i < list.size(); i++) {
            for (RadarTypeBean data : industryAdapter.getData()) {
                if (data.getTypeName().equals(list.get(i))) {
                    data.setSelected(true);
                }
            }
        }
        // A full refresh is used because any number of rows may have changed.
        industryAdapter.notifyDataSetChanged();
    }
    
    public void setOnSelecIndustrytListener(OnSelecIndustrytListener onSelecIndustrytListener) {
        this.onSelecIndustrytListener = onSelecIndustrytListener;
    }
    
    /**
     * Receives the comma-terminated string built by the confirm button.
     */
    public interface OnSelecIndustrytListener {
        //返回数据
        void onSelectindustry(String industryStr);
    }
}
