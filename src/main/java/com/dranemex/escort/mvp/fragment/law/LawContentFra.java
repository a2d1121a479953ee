/*
 * Shows one category of a company's legal records as a vertical list inside a lazily loaded
 * fragment. The owner hands over the record bundle and the category code through the setters, and
 * they must be set before the view is created, because onViewCreateLazy builds the list once from
 * those fields and nothing rebuilds it later. The category code picks both the list taken from the
 * bundle and the adapter that shows it, and every adapter uses the same row layout. Nothing is
 * fetched here, so lazyLoadData does nothing and no presenter is made.
 */
package com.dranemex.escort.mvp.fragment.law;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.LawAdapter1;
import com.dranemex.escort.adapter.LawAdapter2;
import com.dranemex.escort.adapter.LawAdapter3;
import com.dranemex.escort.adapter.LawAdapter6;
import com.dranemex.escort.base.BaseLazyFragment;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.net.beans.responsebeans.CmpLawBean;

/**
 * 按类别展示列表：1-开庭公告 2-法律诉讼 3-法院公告 6-立案信息
 */
public class LawContentFra extends BaseLazyFragment {
    private RecyclerView mRecyclerView;

    /**
     * Bundle holding every category's list; when null, the list gets an empty adapter whatever the
     * type.
     */
    private CmpLawBean lawBean;
    /**
     * Category code: 1, 2, 3 or 6 as in the class comment; any other value with a non-null bundle
     * leaves the list with no adapter at all, since the switch has no default.
     */
    private int type;
    private String companyName;

    @Override
    protected int initLayoutResID() {
        return R.layout.fragment_law_content;
    }

    @Override
    protected void onViewCreateLazy(Bundle savedInstanceState) {
        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected com.dranemex.escort.base.BasePresenter createPresenter() {
        return null;
    }

    private void initRecyclerView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical, not reversed: rows run top to bottom in list order.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Each branch sets the adapter on the RecyclerView before handing it data, so the rows
        // have somewhere to appear.
        if (lawBean != null) {
            switch (type) {
                case 1:
                    LawAdapter1 mAdapter1 = new LawAdapter1(mContext, R.layout.item_law_ktgg, null);
                    mRecyclerView.setAdapter(mAdapter1);
                    mAdapter1.setNewData(lawBean.getKtAnnouncementList());
                    mAdapter1.setOnLoadMoreListener(() -> {

                    }, mRecyclerView);
                    // Closes paging at once: the whole category arrives in the bundle, so there is
                    // no further page for the load-more listener to fetch.
                    mAdapter1.loadMoreEnd();
                    break;
                case 2:
                    LawAdapter2 mAdapter2 = new LawAdapter2(mContext, R.layout.item_law_ktgg, null);
                    mRecyclerView.setAdapter(mAdapter2);
                    mAdapter2.setNewData(lawBean.getLawSuitList());
                    mAdapter2.setOnLoadMoreListener(() -> {

                    }, mRecyclerView);
                    mAdapter2.loadMoreEnd();
                    break;
                case 3:
                    LawAdapter3 mAdapter3 = new LawAdapter3(mContext, R.layout.item_law_ktgg, null);
                    mRecyclerView.setAdapter(mAdapter3);
                    mAdapter3.setNewData(lawBean.getCourtAnnouncementList());
                    mAdapter3.setOnLoadMoreListener(() -> {

                    }, mRecyclerView);
                    mAdapter3.loadMoreEnd();
                    break;
                case 6:
                    LawAdapter6 mAdapter6 = new LawAdapter6(mContext, R.layout.item_law_ktgg, null);
                    mRecyclerView.setAdapter(mAdapter6);
                    mAdapter6.setNewData(lawBean.getCourtRegisterList());
                    mAdapter6.setOnLoadMoreListener(() -> {

                    }, mRecyclerView);
                    mAdapter6.loadMoreEnd();
                    break;
            }
        }else {
            // Without a bundle, an empty adapter still gives the RecyclerView something to lay
            // out.
            LawAdapter1 mAdapter1 = new LawAdapter1(mContext, R.layout.item_law_ktgg, null);
            mRecyclerView.setAdapter(mAdapter1);
        }
    }

    /**
     * Takes effect only if called before the view is created; a later call does not refresh the
     * list.
     */
    public void setLawBean(CmpLawBean lawBean) {
        this.lawBean = lawBean;
    }

    /**
     * Same timing rule as setLawBean: the code is read once when the list is built.
     */
    public void setType(int type) {
        this.type = type;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

}
