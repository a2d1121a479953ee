/*
 * Shows the VIP2 privilege list with the same flow as Vip1Fragment. onViewCreateLazy binds the
 * views, sets the VIP2 title and price, builds the adapter over the shared dataList and fills four
 * fixed source lists; lazyLoadData and onClick then copy one of those lists into dataList and
 * notify the adapter. It reuses the fragment_vip1 layout, so the same view ids apply, and it
 * differs in its title, its adapter position of 1 and a six-item third category. lazyLoadData
 * relies on onViewCreateLazy having run first, since it uses the bound views.
 */
package com.dranemex.escort.mvp.fragment.vip.vip2;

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
public class Vip2Fragment extends BaseLazyFragment implements View.OnClickListener {
    /**
     * No presenter: every item shown comes from the fixed lists filled in initData.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Source lists for buttons tv_btn1 to tv_btn4, in that order; each switch copies one of them
     * into dataList.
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


    private TextView mTvTitle;

    private RecyclerView mRecyclerView;
    /**
     * The displayed list. It is passed to the adapter once, then cleared and refilled on every
     * switch, so the adapter never needs to be rebuilt.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Stays null unless setPayInfoBean is called; null skips the price text.
     */
    private VipLevelPayInfoBean payInfoBean;

    private VipPrivilegeAdapter adapter;

    @Override
    protected int initLayoutResID() {
        // Uses the same layout as Vip1Fragment, so every findViewById below relies on the ids
        // defined there.
        return R.layout.fragment_vip1;
    }

    @Override
    protected void onViewCreateLazy(@Nullable Bundle savedInstanceState) {
        // initView must come before initRecyclerView, which reads mRecyclerView. initData fills
        // only the source lists, and dataList stays empty until lazyLoadData runs.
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
        mTvTitle.setText("VIP2");

        // The price is read once, at view creation. For example, a price of 1998 renders as
        // （¥1998/年）.
        if (payInfoBean != null) {
            mTvMoney.setText("（¥" + payInfoBean.getPrice() + "/年）");
        }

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

        // The third category holds six entries here, against one in Vip1Fragment, so tapping
        // tv_btn3 shows a longer list on this page.
        data3.add("业主跟踪");
        data3.add("招标代理跟踪");
        data3.add("竞争对手跟踪");
        data3.add("企业工商信息");
        data3.add("企业画像-数据概览");
        data3.add("企业画像-业务地区分布");

        data4.add("APP客户端");
        data4.add("网站");
        data4.add("微信公众号");
        data4.add("星河产品优先免费试用权");
        data4.add("供应商入库");

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new VipPrivilegeAdapter(getActivity(), R.layout.item_vip_privilege, dataList);
        // Position 1, where Vip1Fragment passes 0; otherwise the adapter is built the same way in
        // both pages.
        adapter.setPosition(1);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);

    }

    /**
     * Starts on the first button: tv_btn1 is selected and data1 is shown. This assumes the views
     * and the adapter already exist.
     */
    @Override
    protected void lazyLoadData() {
        mTvBtnPrivate.setSelected(true);
        dataList.clear();
        dataList.addAll(data1);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    /**
     * Exactly one button ends up selected after a click, and dataList then holds a copy of that
     * button's source list; for example, tv_btn4 yields the five items of data4. Ids outside the
     * four cases are ignored.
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
     * Must be set before the view is created; a later call is stored but never written to the
     * price text.
     */
    public void setPayInfoBean(VipLevelPayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
    }
}
