/*
 * Shows a VIP tier's privileges as four tabs over one vertical list. When the view is built, the
 * views are bound, the RecyclerView gets an adapter over the shared dataList, and four fixed
 * string lists are filled. lazyLoadData opens on the first tab. Each tab click highlights one tab,
 * refills dataList in place from that tab's list and tells the adapter to redraw. A pay-info bean
 * set before the view is built supplies the yearly price.
 */
package com.dranemex.escort.mvp.fragment.vip.vip3;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.VipPrivilegeAdapter;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.net.beans.responsebeans.VipLevelPayInfoBean;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class Vip3Fragment extends BaseLazyFragment implements View.OnClickListener {

    /**
     * Price label; it is written only in initView, and only when a pay-info bean has been set.
     */
    private TextView mTvMoney;
    /**
     * The four tabs map in onClick to tv_btn1 to tv_btn4 and to data1 to data4, in that order.
     */
    private TextView mTvBtnPrivate;
    private TextView mTvBtnProject;
    private TextView mTvBtnZhaobiao;
    private TextView mTvBtnLocation;
    private RecyclerView mRecyclerView;
    private TextView mTvTitle;

    private VipPrivilegeAdapter adapter;
    /**
     * Fixed contents of tabs one to four. They are only ever appended to, so each initData call
     * adds its entries again.
     */
    private List<String> data1 = new ArrayList<>();
    private List<String> data2 = new ArrayList<>();
    private List<String> data3 = new ArrayList<>();
    private List<String> data4 = new ArrayList<>();
    /**
     * The list the adapter was built over. Tab changes clear and refill this same object instead
     * of assigning a new list.
     */
    private List<String> dataList = new ArrayList<>();

    /**
     * Read only in initView, so a bean set after the view is built leaves the price text
     * unchanged.
     */
    private VipLevelPayInfoBean payInfoBean;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_vip1;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        initView();
        initRecyclerView();
        initData();
    }

    private void initView() {
        mTvMoney = mRootView.findViewById(R.id.tv_money);
        mTvBtnPrivate = mRootView.findViewById(R.id.tv_btn1);
        mTvBtnProject = mRootView.findViewById(R.id.tv_btn2);
        mTvBtnZhaobiao = mRootView.findViewById(R.id.tv_btn3);
        mTvBtnLocation = mRootView.findViewById(R.id.tv_btn4);
        mRecyclerView = mRootView.findViewById(R.id.recyclerview);
        mTvTitle = mRootView.findViewById(R.id.vip_txt_title);
        mTvTitle.setText("VIP3");
        // Without a bean the label keeps its layout text. With a price of 998 it reads （¥998/年）.
        if (payInfoBean!=null){
            mTvMoney.setText("（¥" + payInfoBean.getPrice() + "/年）");
        }
        mTvBtnPrivate.setOnClickListener(this);
        mTvBtnProject.setOnClickListener(this);
        mTvBtnZhaobiao.setOnClickListener(this);
        mTvBtnLocation.setOnClickListener(this);
    }

    private void initData() {
        data1.add("地区年度招投标分析报告一份");
        data1.add("行业年度招投标分析报告");
        data1.add("VIP客服专线");
        data1.add("专属管家服务");
        data1.add("项目全流程自动跟踪提醒");
        data1.add("供应商入库");
        data1.add("金融贷款服务（支持部分地区）");
        data1.add("购买筑龙其他产品优惠折扣");
        data2.add("工程建设");
        data2.add("政府采购");
        data2.add("企业采购");
        data2.add("拟在建项目");
        data2.add("二次招标项目");
        data3.add("资质查询");
        data3.add("人员查询");
        data3.add("业绩查询");
        data3.add("组合查询");
        data3.add("项目经理查询");
        data3.add("企业下浮率查询");
        data3.add("地区下浮率查询");
        data3.add("下浮率定向查询");
        data3.add("最新招标/拟建项目");
        data3.add("关注的项目");
        data3.add("商机雷达");
        data4.add("企业动态");
        data4.add("企业画像-基本信息");
        data4.add("企业画像-数据概览");
        data4.add("企业画像-中标/招标项目规模");
        data4.add("企业画像-历史下浮率情况");
        data4.add("企业画像-历史中标情况");
        data4.add("企业画像-业务地区分布");
        data4.add("企业画像-与供应商关系分析");
        data4.add("企业画像-与供应商关系分析");
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false);
        // The adapter receives dataList itself, which is still empty here. Rows appear once
        // lazyLoadData or a tab click fills it.
        adapter = new VipPrivilegeAdapter(getActivity(), R.layout.item_vip_privilege, dataList);
        adapter.setPosition(2);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void lazyLoadData() {
        mTvBtnPrivate.setSelected(true);
        dataList.clear();
        dataList.addAll(data1);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    @OnClick({R.id.tv_btn1, R.id.tv_btn2, R.id.tv_btn3, R.id.tv_btn4})
    public void onViewClicked(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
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
     * This must be called before the view is built for the price to appear; it only stores the
     * reference.
     */
    public void setPayInfoBean(VipLevelPayInfoBean payInfoBean) {
        this.payInfoBean = payInfoBean;
    }
}
