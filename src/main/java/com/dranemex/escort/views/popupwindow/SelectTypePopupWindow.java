/*
 * Shows a dropdown popup of type options, each a RadarTypeBean with a value and a display name,
 * and reports the ticked values as a comma-joined string. Row taps flip the beans' selected flags
 * in place, following two switches read at tap time: singleSelect keeps one tick, and isAstrict
 * makes row 0 an exclusive all choice. The confirm button passes handleData's string to the
 * listener and closes the popup. setSelectData restores ticks from such a string, and getText
 * returns the matching display names.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SelectRadarTypeAdapter;
import com.dranemex.escort.bean.RadarTypeBean;

import java.util.ArrayList;
import java.util.List;

public class SelectTypePopupWindow {

    private PopupWindow typePopupwindow;
    private RecyclerView typeRecyclerView;

    private Context mContext;
    private List<RadarTypeBean> typeData;
    private SelectRadarTypeAdapter mSelectRadarTypeAdapter;
    private TextView mSelectTypeDatermine;
    private OnSelectTypeListener onSelectTypeListener;
    private TextView tvTips;

    /**
     * Builds the popup at once. init replaces a null textView or imageView with a detached view,
     * layout is the anchor for show, and typeData flags are changed in place.
     */
    public SelectTypePopupWindow(Context mContext, List<RadarTypeBean> typeData, TextView textView, ImageView imageView, View layout) {
        this.mContext = mContext;
        this.typeData = typeData;
        this.textView = textView;
        this.imageView = imageView;
        this.layout = layout;
        init();
    }

    private TextView textView;
    private ImageView imageView;
    private View layout;

    public interface OnSelectTypeListener{
        void onSelectType(String s);
    }

    /**
     * Set this before the confirm button is tapped, because the click handler calls it without a
     * null check. An empty selection is passed on as "".
     */
    public void setOnSelectTypeListener(OnSelectTypeListener onSelectTypeListener) {
        this.onSelectTypeListener = onSelectTypeListener;
    }

    /**
     * The tips text starts hidden, because init sets it to GONE.
     */
    public void setTipsVisible(boolean visibility){
        if (tvTips != null){
            if (visibility){
                tvTips.setVisibility(View.VISIBLE);
            }else {
                tvTips.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Read on every row tap, so it can change after construction.
     */
    private boolean singleSelect = false;

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    private void init() {
        if (textView == null) {
            textView = new TextView(mContext);
        }
        if (imageView == null) {
            imageView = new ImageView(mContext);
        }


        LayoutInflater mLayoutInflater = LayoutInflater.from(mContext);
        View view = mLayoutInflater.inflate(R.layout.item_radar_select_type_popup, null);
        //类型弹窗
        SelectTypePopupWindow.this.typePopupwindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        typeRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_select_type);
        mSelectTypeDatermine = (TextView) view.findViewById(R.id.tv_select_type_datermine);
        tvTips = (TextView) view.findViewById(R.id.tv_tips);
        tvTips.setVisibility(View.GONE);
        // Tapping the layout's "view" element dismisses the popup, which also triggers the reset
        // in the dismiss listener.
        View mView = view.findViewById(R.id.view);
        mView.setOnClickListener(v -> {
            typePopupwindow.dismiss();
        });
        LinearLayoutManager LayoutManager = new LinearLayoutManager(mContext);
        LayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        typeRecyclerView.setLayoutManager(LayoutManager);
        mSelectTypeDatermine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectTypeListener.onSelectType(handleData());
                typePopupwindow.dismiss();
            }
        });
        mSelectRadarTypeAdapter = new SelectRadarTypeAdapter(mContext, typeData);
        typeRecyclerView.setAdapter(mSelectRadarTypeAdapter);
        // In single mode the tapped row becomes the only tick; otherwise the tapped row toggles.
        mSelectRadarTypeAdapter.setOnTypeSelectlistener(position -> {
            if (singleSelect){
                for (int i = 0; i < typeData.size(); i++) {
                    typeData.get(i).setSelected(false);
                }
                typeData.get(position).setSelected(true);
            } else {
                if (typeData.get(position).isSelected()) {
                    typeData.get(position).setSelected(false);
                } else {
                    typeData.get(position).setSelected(true);
                }
            }
            // With isAstrict, row 0 means all. Ticking another row unticks row 0, and if every row
            // after row 0 is then ticked, the ticks collapse to row 0 alone. Tapping row 0 always
            // leaves it as the only tick, even when the toggle above has just cleared it.
            if (isAstrict) {
                if (position > 0){
                    typeData.get(0).setSelected(false);
                    //如果全部选中 置为初始状态
                    if (!typeData.get(0).isSelected()) {
                        boolean isAll = true;
                        for (RadarTypeBean bean : typeData) {
                            if (typeData.indexOf(bean) > 0 && !bean.isSelected()) {
                                isAll = false;
                                break;
                            }
                        }
                        if (isAll) {
                            for (RadarTypeBean bean : typeData) {
                                bean.setSelected(typeData.indexOf(bean) == 0);
                            }
                        }
                    }
                } else if (position == 0) {
                    for (int i = 0; i < typeData.size(); i++) {
                        typeData.get(i).setSelected(false);
                    }
                    typeData.get(position).setSelected(true);
                }

            }
            mSelectRadarTypeAdapter.notifyDataSetChanged();
        });
        typePopupwindow.setOutsideTouchable(false);
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        typePopupwindow.setBackgroundDrawable(dw);
        // Every way of dismissing the popup restores the normal text color and down-arrow icon
        // that show set.
        typePopupwindow.setOnDismissListener(() -> {
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#262730"));
            }
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_unselected);
            }
        });
    }

    /**
     * setSelectData also reads this, so set it before restoring a selection.
     */
    private boolean isAstrict = false;

    public void setAstrict(boolean astrict) {
        isAstrict = astrict;
    }

    public void show() {
        if (typePopupwindow != null) {
            typePopupwindow.showAsDropDown(layout);
            if (imageView != null) {
                imageView.setImageResource(R.mipmap.icon_down_selected);
            }
            if (textView != null) {
                textView.setTextColor(Color.parseColor("#99224ae3"));
            }
        }
    }

    public void dimiss() {
        if (typePopupwindow != null) {
            typePopupwindow.dismiss();
        }
    }

    /**
     * Ticks each row whose value occurs anywhere inside ggType, using a plain substring test, so a
     * value "1" also matches "12". With isAstrict, row 0 is then unticked. Null or empty input
     * means no filter: row 0 alone under isAstrict, and every row otherwise.
     */
    public void setSelectData(String ggType) {
        if (ggType != null && ggType.length() > 0) {
            for (int i = 0; i < typeData.size(); i++) {
                typeData.get(i).setSelected(false);
            }
            for (int i = 0; i < typeData.size(); i++) {
                if (ggType.contains(typeData.get(i).getValue())) {
                    typeData.get(i).setSelected(true);
                } else {
                    typeData.get(i).setSelected(false);
                }
            }
            if (isAstrict) {
                typeData.get(0).setSelected(false);
            }
            mSelectRadarTypeAdapter.notifyDataSetChanged();
        } else {
            if (isAstrict) {
                for (int i = 0; i < typeData.size(); i++) {
                    typeData.get(i).setSelected(false);
                }
                typeData.get(0).setSelected(true);
            } else {
                for (int i = 0; i < typeData.size(); i++) {
                    typeData.get(i).setSelected(true);
                }
            }
        }
    }

    /**
     * Joins the values of the ticked rows with commas in list order, e.g. "a,b", and cuts the
     * trailing comma by dropping the last character. No ticks give "".
     */
    public String handleData() {
        List<String> list = new ArrayList<>();
        for (RadarTypeBean bean : typeData) {
            if (bean.isSelected()) {
                list.add(bean.getValue());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String item:list){
            builder.append(item);
            builder.append(",");
        }
        if (builder.length() > 1){
            return builder.toString().substring(0,builder.length()-1);
        }
        return "";
    }

    /**
     * Same join as handleData but over display names, so a caller can show a label that matches
     * the chosen values.
     */
    public String getText(){
        List<String> list = new ArrayList<>();
        for (RadarTypeBean bean : typeData) {
            if (bean.isSelected()) {
                list.add(bean.getTypeName());
            }
        }
        StringBuilder builder = new StringBuilder();
        for (String item:list){
            builder.append(item);
            builder.append(",");
        }
        if (builder.length() > 1){
            return builder.toString().substring(0,builder.length()-1);
        }
        return "";
    }
}
