/*
 * Shows a full-width popup list of strings below an anchor view, reports the tapped row's position
 * to a listener, then closes. The constructor stores the anchor, listener and left margin before
 * init builds the adapter, list and PopupWindow, so the margin is already set when the layout is
 * made. refreshData swaps in new strings and opens the popup if it is closed. getData reads the
 * adapter's current list, which the positions from the listener index into.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.TipsAdapter;
import com.dranemex.escort.utils.DensityUtils;

import java.util.List;

public class TipsPopuWindow {

    private PopupWindow mPopupWindow;
    private TipsAdapter mAdapter;
    private View showPosView;
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    /**
     * Left margin in dp, converted with DensityUtils.dip2px in init; the right margin is fixed at
     * 16 dp.
     */
    private int marLeft=0;

    public TipsPopuWindow(View showPosView, Context context,OnSelectListener onSelectListener,int marLeft) {
        this.showPosView = showPosView;
        this.mContext = context;
        this.marLeft=marLeft;
        this.mOnSelectListener=onSelectListener;
        init();
    }

    public interface OnSelectListener{ void onSelect(int position); }

    private void init() {
        // Starts without data; rows arrive through refreshData.
        mAdapter = new TipsAdapter(R.layout.item_tips_window,null);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // The listener gets the position before the popup closes, so it can still call getData
            // to look up the tapped string.
            mOnSelectListener.onSelect(position);
            dimiss();

        });
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_tips_window, null);
        RecyclerView recyclerView = (RecyclerView) contentView.findViewById(R.id.recyclerView);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        linearParams.setMargins(DensityUtils.dip2px(mContext,marLeft),0, DensityUtils.dip2px(mContext,16),0);
        recyclerView.setLayoutParams(linearParams);
        recyclerView.setBackgroundResource(R.drawable.edittext_focus_false);
        // The last argument makes the popup focusable; together with outside touches being
        // allowed, a touch outside the popup closes it.
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(true);
        LinearLayoutManager llm = new LinearLayoutManager(mContext);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
        recyclerView.setAdapter(mAdapter);

    }

    //展示view的下面
    public void show() {
        if (mPopupWindow != null) {
            mPopupWindow.showAsDropDown(showPosView);
        }

    }

    //取消popuWindow 展示
    public void dimiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Replaces the list even while the popup is shown, and opens it under the anchor if it is
     * closed.
     */
    public void refreshData(List<String> dataBeans) {
        mAdapter.setNewData(dataBeans);
        if (!mPopupWindow.isShowing()) {
            show();
        }
    }

    public List<String> getData(){
        return mAdapter.getData();
    }
}
