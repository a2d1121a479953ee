/*
 * Shows the VIP1 privilege list, which switches among four fixed categories through four button
 * TextViews. onViewCreateLazy finds the views, sets the title and price, builds the adapter over
 * the shared dataList, and then fills the four source lists. After that, lazyLoadData and onClick
 * each copy one source list into dataList and notify the adapter. lazyLoadData needs
 * onViewCreateLazy to have run first, or the button and RecyclerView fields are still null. The
 * price appears only if setPayInfoBean was called before the view was built.
 */
package com.dranemex.escort.mvp.fragment.vip.vip1;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.VipPrivilegeAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Vip1Fragment extends BaseLazyFragment implements View.OnClickListener {

    private TextView mTvTitle;

    /**
     * Returns null because this page sends no requests; all of its content is built locally.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Source lists for the four buttons, in order tv_btn1 to tv_btn4; initData fills them and they
     * are never shown directly.
     */
    private List<String> data1 = new ArrayList<>();
    private List<String> data2 = new ArrayList<>();
    private List<String> data3 = new ArrayList<>();
    private List<String> data4 = new ArrayList<>();

    private TextView mTvMoney;
    private TextView mTvBtnPrivate;
    private TextView mTvBtnProject;
    private TextView mTvBtnZhaobiao;
    private TextView mTvBtnLocation;

    private RecyclerView mRecyclerView;
    /**
     * The list on screen. The adapter is handed this same list, and every switch clears and
     * refills it in place instead of assigning a new list.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Set from outside through setPayInfoBean; while null, the price text keeps whatever the
     * layout gives it.
     */
    private VipLevelPayInfoBean payInfoBean;

    private VipPrivilegeAdapter adapter;


    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_vip1;
    }

    /**
     * Order matters: initRecyclerView uses mRecyclerView, which initView assigns. initData only
     * fills the source lists, so nothing is listed until lazyLoadData or a click copies one into
     * dataList.
     */
    @Override
    protected void onViewCreateLazy(@Nullable Bundle savedInstanceState) {
        initView();
        initRecyclerView();
        initData();
    }

    private void initView() {
        mTvMoney = (TextView) mRootView.findViewById(R.id.tv_money);
        mTvBtnPrivate = (TextView) mRootView.findViewById(R.id.tv_btn1);
        mTvBtnProject = (TextView) mRootView.findViewById(R.id.tv_btn2);
        mTvBtnZhaobiao = (TextView) mRootView.findViewById(R.id.tv_btn3);
        mTvBtnLocation = (TextView) mRootView.findViewById(R.id.tv_btn4);
        mRecyclerView = (RecyclerView) mRootView.findViewById(R.id.recycleview);
        mTvTitle = (TextView) mRootView.findViewById(R.id.title);
        mTvTitle.setText("VIP1");

        // The price is read only here, so a bean set after the view exists is not shown. For
        // example, a price of 998 displays as （¥998/年）.
        if (payInfoBean != null) {
            mTvMoney.setText("（¥" + payInfoBean.getPrice() + "/年）");
        }

        // All four buttons share this one listener, and onClick tells them apart by view id.
        mTvBtnPrivate.setOnClickListener(this);
        mTvBtnProject.setOnClickListener(this);
        mTvBtnZhaobiao.setOnClickListener(this);
        mTvBtnLocation.setOnClickListener(this);
    }

    private void initData() {
        data1.add("拟建项目信息");
        data1.add("招标公告");
        data1.add("招标预告");
        data1.add("变更公告");
        data1.add("中标候选人公告");
        data1.add("中标公告");

        data2.add("企业资质查询");
        data2.add("企业业绩查询");
        data2.add("人员资质查询");
        data2.add("组合查询");
        data2.add("项目经理查询");
        data2.add("企业资质人员信息");

        data3.add("企业工商信息");

        data4.add("APP客户端");
        data4.add("网站");
        data4.add("微信公众号");
        data4.add("星河产品优先免费试用权");
        data4.add("供应商入库");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new VipPrivilegeAdapter(getActivity(), R.layout.item_vip_privilege, dataList);
        // Position 0 here, against 1 in Vip2Fragment, is the one adapter setting that differs
        // between the two pages.
        adapter.setPosition(0);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Opens on the first category: selects tv_btn1 and shows the six items of data1.
     */
    @Override
    protected void lazyLoadData() {
        mTvBtnPrivate.setSelected(true);
        dataList.clear();
        dataList.addAll(data1);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Each case marks its own button selected and the other three unselected, then refills
     * dataList from the matching source list. For example, tapping tv_btn3 shows data3, which here
     * holds a single item. Any other id matches no case and changes nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn1:
                mTvBtnPrivate.setSelected(true);
                mTvBtnProject.setSelected(false);
                mTvBtnZhaobiao.setSelected(false);
                mTvBtnLocation.setSelected(false);
                dataList.clear();
                dataList.addAll(data1);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_btn2:
                mTvBtnProject.setSelected(true);
                mTvBtnPrivate.setSelected(false);
                mTvBtnZhaobiao.setSelected(false);
                mTvBtnLocation.setSelected(false);
                dataList.clear();
                dataList.addAll(data2);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_btn3:
                mTvBtnZhaobiao.setSelected(true);
                mTvBtnPrivate.setSelected(false);
                mTvBtnProject.setSelected(false);
                mTvBtnLocation.setSelected(false);
                dataList.clear();
                dataList.addAll(data3);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                break;
            case R.id.tv_btn4:
                mTvBtnLocation.setSelected(true);
                mTvBtnPrivate.setSelected(false);
                mTvBtnProject.setSelected(false);
                mTvBtnZhaobiao.setSelected(false);
                dataList.clear();
                dataList.addAll(data4);
                mRecyclerView.getAdapter().notifyDataSetChanged();
                break;
        }
    }

    /**
     * Takes effect only if called before onViewCreateLazy, since initView is the one place the
     * price is written.
     */
    public void setPayInfoBean(VipLevelPayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
    }
}
