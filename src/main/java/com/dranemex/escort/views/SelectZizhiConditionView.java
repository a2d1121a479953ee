/*
 * Shows one numbered qualification condition as a two-column grid of options that grows as the
 * user drills down: picking an option that has children appends those children as a new level.
 * setDate must be called with non-null data before getQuaJson or onSelect, because both use the
 * adapter it creates. Each selection reports completeness and the card's position through
 * OnStateChangeListener, and the close button reports the position through OnZizhiDeleteListener.
 * Both listeners must be set before the user interacts.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ZizhiConditionAdapter;
import com.dranemex.escort.bean.QuaJson;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;
import com.dranemex.escort.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectZizhiConditionView extends LinearLayout implements ZizhiConditionAdapter.OnselectConditionListener {
    private OnZizhiDeleteListener mOnZizhiDeleteListener;
    private TextView tvTitle;
    private LinearLayout layoutClose;
    private Context mContext;

    private int position;
    private QuaJson mQuaJson = new QuaJson();


    private List<ZizhiConditionBean.DataBean> dataBeans;
    private RecyclerView mRecyclerView;

    /**
     * One list of options per level; setDate adds level 0, and onSelect reads levels from it by
     * pos_1.
     */
    private List<List<ZizhiConditionBean.DataBean>> dataBeanList = new ArrayList<>();
    private ZizhiConditionAdapter mAdapter;

    private OnStateChangeListener mOnStateChangeListener;
    /**
     * Stays empty until a selection completes the condition, then holds the chosen option's quaId
     * followed by its compareSign.
     */
    private String zizhiValue = "";


    public SelectZizhiConditionView(Context context, int position) {
        super(context);
        this.mContext = context;
        this.position = position;
        View view = LayoutInflater.from(context).inflate(R.layout.view_select_zizhi_conditions, this);
        mRecyclerView = view.findViewById(R.id.recyclerView_condition_parent);
        tvTitle = view.findViewById(R.id.tv_title);

        layoutClose = view.findViewById(R.id.layout_close);
        tvTitle.setText("条件" + (position + 1));
        layoutClose.setOnClickListener(v -> {
            mOnZizhiDeleteListener.onZizhiDelete(getPosition());
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(layoutManager);


    }

    public SelectZizhiConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setOnZizhiDeleteListener(OnZizhiDeleteListener onZizhiDeleteListener) {
        mOnZizhiDeleteListener = onZizhiDeleteListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener onStateChangeListener) {
        mOnStateChangeListener = onStateChangeListener;
    }

    public void setCloseVisible(int visibility) {
        layoutClose.setVisibility(visibility);
    }

    @Override
    protected void onDraw(Canvas canvas) {
    }

    public String getZizhiValue() {
        return zizhiValue;
    }

    public QuaJson getQuaJson() {

        mQuaJson.setData(mAdapter.getValues());

        return mQuaJson;
    }

    /**
     * A second call appends its data as another level and builds a new adapter over the whole
     * list.
     */
    public void setDate(ZizhiConditionBean conditionDate) {
        if (conditionDate != null) {
            dataBeans = conditionDate.getData();
            dataBeanList.add(dataBeans);
            mAdapter = new ZizhiConditionAdapter(dataBeanList, mContext);
            mRecyclerView.setAdapter(mAdapter);

            mAdapter.setOnselectConditionListener(this);
        }
    }

    /**
     * Complete when the adapter holds as many chosen values as it has levels, for example two
     * values for two levels; false before setDate.
     */
    public boolean isComplete() {
        if (mAdapter != null) {
            return mAdapter.getDataBeanList().size() == mAdapter.getValues().size();
        } else {
            return false;
        }

    }

    @Override
    public void onSelect(int pos_1, int pos_2, String parentName) {
        Log.e("========", "onSelect: " + pos_1 + "  ,  " + pos_2);

        // Children are added only while the list is idle and not in a layout pass, since
        // RecyclerView rejects data changes during layout; a tap made while scrolling adds no
        // level.
        if (dataBeanList.get(pos_1).get(pos_2).getChildrenQuaList() != null && dataBeanList.get(pos_1).get(pos_2).getChildrenQuaList().size() > 0
                && mRecyclerView.getScrollState() == 0
                && !mRecyclerView.isComputingLayout()) {

            // Uses integer division: pos_1 of 0 gives 44dp, 1 or 2 give 88dp, and 3 gives 132dp.
            mRecyclerView.getLayoutParams().height = DensityUtils.dip2px(getContext(), 44 * ((1 + pos_1) / 2 + 1));

            mAdapter.addData(dataBeanList.get(pos_1).get(pos_2).getChildrenQuaList());
        }
        if (isComplete()) {
            // pos_2 is applied to the deepest level, so the value matches the tap only when that
            // level is the one that was tapped.
            ZizhiConditionBean.DataBean mBean = mAdapter.getDataBeanList().get(mAdapter.getDataBeanList().size() - 1).get(pos_2);
            zizhiValue = mBean.getQuaId() + mBean.getCompareSign();

        }
        // Reported after every tap, whether or not a level was added.
        mOnStateChangeListener.onZizhiStateChange(isComplete(), position);
    }

    public void setPosition(int position) {
        this.position = position;
        tvTitle.setText("条件:" + (position + 1));

    }

    public int getPosition() {
        return position;
    }

    public interface OnStateChangeListener {
        void onZizhiStateChange(boolean onState, int position);
    }

    public interface OnZizhiDeleteListener {

        void onZizhiDelete(int position);
    }
}
