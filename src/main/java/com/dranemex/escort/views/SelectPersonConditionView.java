/*
 * A titled card for one of possibly several numbered conditions, in which options are picked level
 * by level in a two-column RecyclerView. setData supplies the first level and creates the adapter,
 * and the adapter reports each pick back through onSelect. A pick whose item has a major list
 * appends that list as the next level and makes the list taller. Once every shown level has a
 * value, the staff id of the chosen item becomes the result. After each pick the state listener
 * learns whether the condition is complete, together with its position. The close button asks the
 * delete listener to remove this condition by position.
 */
package com.dranemex.escort.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.PersonConditionAdapter;
import com.dranemex.escort.bean.StaffJson;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.utils.DensityUtils;
import com.dranemex.escort.utils.Lists;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonConditionView extends LinearLayout implements PersonConditionAdapter.OnselectConditionListener {
    private RecyclerView mRecyclerView;
    private PersonConditionAdapter mAdapter;
    private Context mContext;
    private PersonConditionBean mConditionBean;
    private LinearLayout mLyTitle;
    private TextView tvTitle;
    private LinearLayout layoutClose;

    /**
     * position is zero-based, and the title shows it plus one.
     */
    public SelectPersonConditionView(Context context, int position) {
        super(context);
        init(context, position);
    }

    public SelectPersonConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // When inflated from XML, the view takes position 0.
        init(context, 0);
    }

    private int position = 0;

    private void init(Context context, int position) {

        this.mContext = context;
        this.position = position;

        View view = LayoutInflater.from(context).inflate(R.layout.view_select_zizhi_conditions, this);
        mRecyclerView = view.findViewById(R.id.recyclerView_condition_parent);
        mLyTitle = view.findViewById(R.id.ly_title);
        tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText("条件" + (position + 1));

        layoutClose = view.findViewById(R.id.layout_close);
        layoutClose.setOnClickListener(v -> {
            // Reads the position when the button is tapped, so a value changed through setPosition
            // is the one sent. The delete listener must be set before the close button is tapped.
            mDeleteListener.onPersonDelete(getPosition());
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setCloseVisible(int visible) {
        layoutClose.setVisibility(visible);
    }

    public void setTitleVisible(int visible) {
        mLyTitle.setVisibility(visible);
    }

    /**
     * Option levels. setData adds the first one and passes the list to the adapter, and onSelect
     * reads the picked item from this list by level index.
     */
    private List<List<PersonConditionBean.DataBean>> dataBeanList = new ArrayList<>();


    /**
     * Empty until a complete selection sets it to a staff id.
     */
    private String zizhiValue = "";

    public boolean isComplete() {
        // The selection is complete when the adapter holds as many chosen values as levels, for
        // example two levels and two values.
        return mAdapter.getDataBeanList().size() == mAdapter.getValues().size() ? true : false;
    }

    private OnPersonDeleteListener mDeleteListener;

    public void setDeleteListener(OnPersonDeleteListener listener) {
        mDeleteListener = listener;
    }

    private OnStateChangeListener mStateChangeListener;

    public void setStateChangeListener(OnStateChangeListener listener) {
        mStateChangeListener = listener;
    }


    public String getResult() {
        return zizhiValue;
    }

    @Override
    public void onSelect(int pos, int selectPos, String value) {

        // A new level is added only while the list is idle and not computing layout, so a pick
        // made during a scroll or a layout pass adds no level.
        if (Lists.notEmpty(dataBeanList.get(pos).get(selectPos).getMajorList()) && mRecyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !mRecyclerView.isComputingLayout()) {
            // The height grows in 44 dp rows using integer division: pos 0 gives 44 * (1/2 + 1) =
            // 44 dp, pos 1 and pos 2 give 88 dp, and pos 3 gives 132 dp.
            mRecyclerView.getLayoutParams().height = DensityUtils.dip2px(getContext(), 44 * ((pos + 1) / 2 + 1));
            mAdapter.addData(dataBeanList.get(pos).get(selectPos).getMajorList());
        }

        if (isComplete()) {
            // Takes the item at selectPos on the last level the adapter holds.
            PersonConditionBean.DataBean dataBean = mAdapter.getDataBeanList().get(mAdapter.getDataBeanList().size() - 1).get(selectPos);
            zizhiValue = dataBean.getStaffId();
        }
        // Called after every pick, whether or not the selection is complete, so the state listener
        // must be set before any pick.
        mStateChangeListener.onPersonStateChange(isComplete(),position);
    }



    public interface OnPersonDeleteListener {
        void onPersonDelete(int position);
    }

    public interface OnStateChangeListener {
        void onPersonStateChange(boolean isComplete,int  position);
    }


    private List<String> strings = new ArrayList<>();

    /**
     * Each call with data appends another level to dataBeanList and builds a new adapter over the
     * whole list.
     */
    public void setData(PersonConditionBean conditionBean) {
        this.mConditionBean = conditionBean;
        if (conditionBean != null && conditionBean.getData() != null) {
            dataBeanList.add(mConditionBean.getData());
            mAdapter = new PersonConditionAdapter(mContext, dataBeanList);
            mRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnselectConditionListener(this);
        }
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setPosition(int position) {
        this.position = position;
        // Renumbers the title, so position 1 shows 条件:2; this text includes a colon, while the
        // title set in init has none.
        tvTitle.setText("条件:" + (position + 1));
    }

    public int getPosition() {
        return position;
    }

    private int currentPos;
    private int currentPos2;

    private StaffJson mStaffJson;


}
