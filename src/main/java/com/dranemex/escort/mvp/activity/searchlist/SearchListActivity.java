/*
 * Runs a keyword search screen for announcement listings, with filter popups, paged results and a
 * list of past searches. Every request sends the single shared `map` of parameters, which the
 * keyword box, the filter popups and the switch each change before calling the presenter's
 * `requestNet`. The presenter reports back through the view callbacks: `onRefreshData` replaces
 * the list, `onLoadMoreData` appends to it, and `onError` handles failures. `pageNo` is reset to 1
 * by every new search and stepped up by load-more. Search history is fetched at start and shown in
 * `clHistory` until a search runs, and it can be cleared in full or one row at a time.
 */
package com.dranemex.escort.mvp.activity.searchlist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.CompanySearchHistoryAdapter;
import com.dranemex.escort.adapter.ItemGgInfoAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.LocalProvinceAndCityBean;
import com.dranemex.escort.bean.RadarPriceBean;
import com.dranemex.escort.bean.RadarTypeBean;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchHistoryBean;
import com.dranemex.escort.net.beans.responsebeans.SearchListBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.refreshlayout.util.DensityUtil;
import com.dranemex.escort.utils.DateUtils;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.ScreenUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.DialogFragmentHelper;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.NoNestScrollView;
import com.dranemex.escort.views.popupwindow.SelectMoreOptionPopWin;
import com.dranemex.escort.views.popupwindow.SelectPricePopuWindow;
import com.dranemex.escort.views.popupwindow.SelectProvincePopupWindow;
import com.dranemex.escort.views.popupwindow.SelectTypePopupWindow;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

public class SearchListActivity extends BaseActivity<SearchListPresenter> implements SearchListView, OnRefreshLoadMoreListener {

    @BindView(R.id.activity_searchList_recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.EmptyStatusView)
    com.dranemex.escort.views.EmptyStatusView mEmptyStatusView;
    @BindView(R.id.rl_history)
    RecyclerView rlHistory;
    @BindView(R.id.layout_normal_content)
    LinearLayout mLayoutNormal;
    @BindView(R.id.btn_switch)
    Switch btn_switch;
    @BindView(R.id.tv_count)
    TextView tv_count;

    private ItemGgInfoAdapter adapter;
    /**
     * Parameters for fetching search history, sent once from initData when the user is logged in.
     */
    private Map<String, Object> getHistoryMap = new HashMap<>();
    /**
     * Reused for every delete request, so the entries from the previous delete are overwritten
     * each time.
     */
    private Map<String, Object> delHistoryMap = new HashMap<>();
    /**
     * Backing list that searchHistoryAdapter shows; it is edited in place and then the adapter is
     * notified.
     */
    private List<SearchHistoryBean> historyList = new ArrayList<>();
    private CompanySearchHistoryAdapter searchHistoryAdapter;
    /**
     * Current result page; it is kept in step with the "page" entry of map before each request.
     */
    private int pageNo = 1;
    /**
     * Request parameters shared by every search, refresh, load-more and filter change; initData
     * fills in the defaults and each later change only overwrites single keys.
     */
    private Map<String, Object> map = new HashMap<>();
    private TranslateAnimation mShowAction, mHiddenAction;
    /**
     * Tracks whether the filter bar is showing, so the scroll listener starts the show or hide
     * animation only when the state changes.
     */
    private boolean isShow = true;
    /**
     * Created on the first search, then shown again and reused for later searches; onRefreshData
     * and onError hide it.
     */
    private SkeletonScreen mSkeleton;
    SelectTypePopupWindow selectTypePopupWindow;
    SelectPricePopuWindow selectPricePopuWindow;
    SelectProvincePopupWindow selectProvincePopupWindow;
    SelectMoreOptionPopWin selectMoreOptionPopWin;
    /**
     * Cleared by the first successful page; while it is true a network time-out shows the full
     * time-out view instead of a toast.
     */
    private boolean isFirstLoad = true;


    @BindView(R.id.image_select_type)
    ImageView mImageType;

    @BindView(R.id.tv_select_provinec)
    TextView mTvSelectProvinec;

    @BindView(R.id.iv_delete_history)
    ImageView ivDeleteHistory;
    private int deletePosition;//要删除的历史记录的position
    private int deleteType;//要删除的历史记录的type 1 是删除全部，2是删除某条

    @BindView(R.id.image_scroll_to_top)
    ImageView imageScrollToTop;

    @BindView(R.id.image_select_province)
    ImageView mImageProvince;
    @BindView(R.id.cl_history)
    ConstraintLayout clHistory;

    /**
     * Starts this screen and passes the given cityCode as an intent extra; a null context does
     * nothing.
     */
    public static void gotoActivity(Context context, String cityCode) {
        if (context == null)
            return;
        Intent intent = new Intent(context, SearchListActivity.class);
        intent.putExtra("cityCode", cityCode);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_searchlist;
    }

    @BindView(R.id.activity_searchList_edtSearch)
    EditText edtSearch;

    @BindView(R.id.search_list_myscrollview)
    NoNestScrollView mScrollView;
    @BindView(R.id.linear_select_area)
    LinearLayout mLinearSelectArea;
    @BindView(R.id.tv_select_type)
    TextView mTvSelectType;
    @BindView(R.id.image_select_price)
    ImageView mImagePrice;
    @BindView(R.id.tv_select_price)
    TextView mTvSelectPrice;

    private int type = 1;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout mRefreshLayout;
    private int screenHeight;


    @BindView(R.id.tv_tips)
    TextView tv_tips;

    private String cityCode = "";

    @Override
    protected SearchListPresenter createPresenter() {
        return new SearchListPresenter();
    }

    @Override
    protected void initData() {
        // Only the result area is switched on later, by a search or by the history callback, so
        // none of these panels shows at first.
        imageScrollToTop.setVisibility(View.GONE);//首先隐藏到顶部的按钮
        clHistory.setVisibility(View.GONE);//首先隐藏历史记录的背景
        mLayoutNormal.setVisibility(View.GONE);
        screenHeight = ScreenUtil.getScreenHeight(mContext);

        mTvSelectProvinec.setText("全国");
        mTvSelectPrice.setText("全部金额");
        edtSearch.requestFocus();
        // Creates the result adapter that the skeleton and requests use, so it has to run before
        // any search starts.
        initRecyclerView();
        initAnimation();
        initPopuwindow();


        initListener();
        initStatusView();
        iniEmptyView();
        // The defaults go in before the search below, because searchForKeyWord sends this map as
        // it is.
        map.put("useES", true);
        map.put("searchType", 0);
        map.put("diQuNames", "");
        map.put("budget", "0,inf");
        map.put("rows", 10);
        map.put("gongGaoTypes", "1,2,3,4,5,14");
        map.put("page", pageNo);
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("logic", 1);
        // A ggName extra starts a search right away and skips loading history; without it, history
        // is loaded only for a logged-in user.
        String ggName = getIntent().getStringExtra("ggName");
        if (!TextUtils.isEmpty(ggName)) {
            edtSearch.setText(ggName);
            searchForKeyWord(ggName, 1);
        } else {
            if (UserLevelUtils.isLogin()) {
                getHistoryMap.put("userGuid", UserUtils.getUserGuid());
                getHistoryMap.put("type", 1);
                mPresenter.getCompanySearchHistory(getHistoryMap);
            }
        }
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        // Places the empty, network-error and time-out views over the refresh layout, so they
        // replace the result list when shown.
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.refreshLayout);
        // With type 2 and an empty key, searchForKeyWord skips the empty-key check and leaves
        // "keyWord" as it is in map, so reload repeats the last search.
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> {
            //重新加载搜索结果
            searchForKeyWord("", 2);
        });
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> {
            //重新加载搜索结果
            searchForKeyWord("", 2);
        });
        View.OnClickListener onClickListener = v -> {
            startActivity(new Intent(this, ErrorRecoveryActivity.class));
        };
        // Connects the buttons inside the empty view: one opens the service page and the other
        // opens ErrorRecoveryActivity.
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> {
                    UserLevelUtils.gotoService(this);
                })
                .setOnClickListener(R.id.btn_error_recovery, onClickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);

    }

    /**
     * Hides the right-hand text of the inline empty view; it returns early if the view was not
     * bound.
     */
    private void iniEmptyView() {
        if (mEmptyStatusView == null) return;
        mEmptyStatusView.tvRight.setVisibility(View.GONE);
    }

    private void initListener() {
        // Example with screenHeight 2000: past 4000 px the scroll-to-top button shows; past 2000
        // the filter bar slides away; it only comes back below 1700. The 300 px gap stops the bar
        // flickering when the user stops near one line.
        mScrollView.setOnScrollListener((l, t, oldl, oldt) -> {
            if (t > screenHeight * 2) {
                imageScrollToTop.setVisibility(View.VISIBLE);
            } else {
                imageScrollToTop.setVisibility(View.GONE);
            }
            if (t > screenHeight && isShow) {
                mLinearSelectArea.startAnimation(mHiddenAction);
                mLinearSelectArea.setVisibility(View.GONE);
                isShow = false;
            }
            if (t < screenHeight - 300 && !isShow) {
                mLinearSelectArea.startAnimation(mShowAction);
                mLinearSelectArea.setVisibility(View.VISIBLE);
                isShow = true;
            }
        });

        edtSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Only the IME search action is handled; returning false for other actions lets the
            // system handle them as usual.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String companyName = edtSearch.getText().toString();
                if (TextUtils.isEmpty(companyName)) {
                    ToastUtils.getInstanc().showToast("请输入项目关键词");
                    return false;
                }
                searchForKeyWord(companyName, 1);
                return true;
            }
            return false;
        });

        // Clearing asks for confirmation first; an empty historyGuid together with deleteType 1
        // tells onDeleteHistory to clear the whole list.
        ivDeleteHistory.setOnClickListener(view -> DialogFragmentHelper.showContent(getSupportFragmentManager(), R.mipmap.icon_tips_error, "确认清空全部历史记录？", () -> {
            delHistory("");
            deleteType = 1;
        }));


        // Changing the switch sets "logic" to 1 or 0 and reruns the search from page 1 with all
        // other filters unchanged.
        btn_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                map.put("logic", 1);
            } else {
                map.put("logic", 0);
            }
            getNetList();
        });
    }


    /**
     * Handles a first-page response. It replaces the adapter data rather than appending to it,
     * then hides history and shows the normal result panel.
     */
    @Override
    public void onRefreshData(SearchListBean bean) {
        tv_tips.setVisibility(View.GONE);
        // The skeleton only covers page one, so it is hidden only when pageNo is 1.
        if (pageNo == 1 && mSkeleton != null) mSkeleton.hide();
        if (bean.getStatus() == 1) {
            isFirstLoad = false;
            int dataNum = bean.getData().getTotal();
            setDataNum(dataNum);
            // The empty view is set only after a successful response, so an empty row list shows
            // the not-found message inside the list.
            adapter.setEmptyView(ViewUtil.setEmpView(this.mContext, "抱歉，未找到相关内容"));
            adapter.setXmSearch(true);
            adapter.getData().clear();
            adapter.addData(bean.getData().getRows());
            adapter.notifyDataSetChanged();
            clHistory.setVisibility(View.GONE);
            mLayoutNormal.setVisibility(View.VISIBLE);
        } else {
            // A non-1 status hides the whole refresh area and shows the server message in the
            // inline empty view and as a toast.
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyStatusView.setVisibility(View.VISIBLE);
            mEmptyStatusView.tvTips.setText(bean.getMessage());
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }

    }

    /**
     * Builds the count line and colors only the number. Example: dataNum 25 gives a span from
     * index 4, right after the four-character prefix, to 4 + 2 = 6, which covers "25". Zero or
     * less shows fixed text with no number.
     */
    private void setDataNum(int dataNum) {
        if (dataNum > 0) {
            String tips = "为您找到" + dataNum + "条符合条件的结果";

            SpannableString mSpannableString = new SpannableString(tips);
            mSpannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8302C")),
                    4,
                    String.valueOf(dataNum).length() + 4,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            tv_count.setText(mSpannableString);
        } else {
            tv_count.setText("为您找到以下条符合条件的结果");
        }
    }


    /**
     * Appends one page. An empty or null row list marks the refresh layout as having no more data,
     * which stops further load-more; if status is 1 but the data is null, nothing changes.
     */
    @Override
    public void onLoadMoreData(SearchListBean bean) {

        if (bean.getStatus() == 1) {
            if (bean.getData() != null) {
                if (bean.getData().getRows() == null || bean.getData().getRows().size() <= 0) {
                    mRefreshLayout.setNoMoreData(true);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.addData(bean.getData().getRows());
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            mRefreshLayout.setVisibility(View.GONE);
            mEmptyStatusView.setVisibility(View.VISIBLE);
            mEmptyStatusView.tvTips.setText(bean.getMessage());
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    /**
     * Wires both lists. Tapping a history row fills the box and searches that text; deleting a row
     * records the type and position that onDeleteHistory reads once the server answers.
     */
    private void initRecyclerView() {
        rlHistory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        searchHistoryAdapter = new CompanySearchHistoryAdapter(this, R.layout.item_company_search_history, historyList);
        rlHistory.setAdapter(searchHistoryAdapter);
        searchHistoryAdapter.setHistory(true);
        searchHistoryAdapter.setOnSearchClickListener(companyName -> {
            edtSearch.setText(companyName);
            edtSearch.setSelection(edtSearch.getText().toString().length());// 将光标移到内容的最后
            searchForKeyWord(companyName, 1);
        });
        searchHistoryAdapter.setOnDeleteListener((historyGuid, position) -> {
            delHistory(historyGuid);
            deleteType = 2;
            deletePosition = position;
        });
        //最外层父控件刷新
        mPresenter.initRefresh(mRefreshLayout, mContext);
        //内部recyclerView布局
        mPresenter.setRecyclerView(mContext, recyclerView);
        // The adapter starts with null data; onRefreshData fills it and onLoadMoreData appends to
        // it.
        adapter = new ItemGgInfoAdapter(mContext, null, 1);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusableInTouchMode(false);
    }

    /**
     * Builds the filter popups that need no server data. The province list is read from a bundled
     * JSON asset into a buffer sized by available() and parsed with Gson.
     */
    private void initPopuwindow() {
        //省市区选择
        try {
            InputStream is = getResources().getAssets().open("LocalProvinceAndCity.json");
            byte[] buffer = new byte[is.available()];
            is.read(buffer);
            String result = new String(buffer, "utf-8");
            Gson gson = new Gson();
            LocalProvinceAndCityBean localBean = gson.fromJson(result, LocalProvinceAndCityBean.class);
            selectProvincePopupWindow = new SelectProvincePopupWindow(mContext, localBean, mTvSelectProvinec, mImageProvince, mLinearSelectArea, DensityUtil.dp2px(300.0F));

            // selectCode is written to "diQuNames" and a new page-one request is sent.
            selectProvincePopupWindow.setListener((provinceEntity, selectCode) -> {
                map.put("diQuNames", selectCode);
                getNetList();
            });

        } catch (IOException e) {
            e.printStackTrace();
        }

        //更多

        TextView fl_more_option = (TextView) findViewById(R.id.tv_more_option);
        ImageView iv_more_option = (ImageView) findViewById(R.id.iv_more_option);

        selectMoreOptionPopWin = new SelectMoreOptionPopWin(mContext, fl_more_option, iv_more_option, mLinearSelectArea);
        // range goes to "searchType" and industry to "hytypes". A time value sets "startTime",
        // with "endTime" set to today as yyyy-MM-dd; with no time, both are sent as empty strings.
        selectMoreOptionPopWin.setOnSelectMoreOptionListener((range, industry, time) -> {
            map.put("searchType", range);
            map.put("hytypes", industry);
            if (StringUtil.notEmpty(time)) {
                map.put("startTime", time);
                map.put("endTime", DateUtils.getCurrentTime("yyyy-MM-dd"));
            } else {
                map.put("startTime", "");
                map.put("endTime", "");
            }
            getNetList();
        });
    }

    /**
     * Type and price data are requested on every resume; their callbacks build new type and price
     * popups.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresenter.initTypeData();
        mPresenter.initPriceData();
    }

    /**
     * Both animations move only vertically, by the bar's own height: show goes from -100% to 0 and
     * hide from 0 to -100%, each over 500 ms.
     */
    private void initAnimation() {
        mShowAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        mShowAction.setDuration(500);
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
    }


    /**
     * An empty historyGuid is used for the delete-all case; the delete type is taken from the
     * deleteType field set by the caller.
     */
    private void delHistory(String historyGuid) {
        delHistoryMap.put("userGuid", UserUtils.getUserGuid());
        delHistoryMap.put("type", 1);
        delHistoryMap.put("historyGuid", historyGuid);
        mPresenter.deleteHistory(delHistoryMap);
    }

    /**
     * Works only on status 1. It removes the row at deletePosition or clears every row, depending
     * on deleteType, hides the history panel once the list is empty, and refreshes the adapter.
     */
    @Override
    public void onDeleteHistory(BaseResponseBean<Integer> bean) {
        if (bean.getStatus() == 1) {
            ToastUtils.getInstanc().showToast("删除成功");
            if (deleteType == 2) {
                if (Lists.notEmpty(historyList)) {
                    historyList.remove(deletePosition);
                }
            } else if (deleteType == 1) {
                if (Lists.notEmpty(historyList)) {
                    historyList.clear();
                }
            }
            if (historyList.size() == 0) {
                clHistory.setVisibility(View.GONE);
            }
            rlHistory.getAdapter().notifyDataSetChanged();
        }
    }

    //搜索记录
    @Override
    public void onGetCompanySearchHistory(BaseResponseBean<List<SearchHistoryBean>> bean) {
        if (bean.getStatus() == 1) {
            if (Lists.isEmpty(bean.getData())) {
                return;
            }
            historyList.clear();
            historyList.addAll(bean.getData());
            rlHistory.getAdapter().notifyDataSetChanged();
            clHistory.setVisibility(View.VISIBLE);
            mLayoutNormal.setVisibility(View.GONE);
        }

    }


    //搜索关键字
    private void searchForKeyWord(String searchKey, int type) {
        if (TextUtils.isEmpty(searchKey) && type == 1) {
            ToastUtils.getInstanc().showToast("请输入项目关键词");
            return;
        }
        // The result area is switched on before the login check, so a logged-out user is sent to
        // the login guide with the result panel already showing.
        mRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyStatusView.setVisibility(View.GONE);
        clHistory.setVisibility(View.GONE);
        mLayoutNormal.setVisibility(View.VISIBLE);
        if (!UserLevelUtils.isLogin()) {
            LoginRegisterGuideActivity.gotoActivity(this);
            return;
        }

        // A new search always starts at page 1 and clears the no-more-data flag, so load-more
        // works again after an earlier list ran out.
        pageNo = 1;
        mRefreshLayout.setNoMoreData(false);
        map.put("page", pageNo);
        if (!StringUtil.isEmpty(searchKey)) {
            map.put("keyWord", searchKey.trim());
        }
        if (mSkeleton != null) {
            mSkeleton.show();
        } else {
            mSkeleton = Skeleton.bind(recyclerView).adapter(adapter).shimmer(true).angle(20)
                    .frozen(true).duration(1700).count(7).color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_home_fragment)
                    .show();
        }
        mPresenter.requestNet(map, true, mContext, mRefreshLayout, adapter, mStateLayoutManager, mEmptyStatusView);
    }


    /**
     * Reruns the current search after a filter changes, using whatever keyword and filters map
     * already holds. Unlike searchForKeyWord, it also returns the state layout to its content view
     * and does not touch the history panel.
     */
    private void getNetList() {
        if (!UserLevelUtils.isLogin()) {
            LoginRegisterGuideActivity.gotoActivity(this);
            return;
        }
        pageNo = 1;
        mRefreshLayout.setNoMoreData(false);
        map.put("page", pageNo);

        mRefreshLayout.setVisibility(View.VISIBLE);
        mEmptyStatusView.setVisibility(View.GONE);
        if (mStateLayoutManager != null) {
            mStateLayoutManager.showContentView();
        }
        if (mSkeleton != null) {
            mSkeleton.show();
        } else {
            mSkeleton = Skeleton.bind(recyclerView).adapter(adapter).shimmer(true).angle(20)
                    .frozen(true).duration(1700).count(7).color(R.color.skeleton_dar_color)
                    .load(R.layout.item_skeleton_home_fragment)
                    .show();
        }
        mPresenter.requestNet(map, true, mContext, mRefreshLayout, adapter, mStateLayoutManager, mEmptyStatusView);
    }

    /**
     * Filter clicks only open popups that have been built; the type and price popups stay null
     * until their data callbacks run.
     */
    @OnClick({R.id.activity_searchList_rlBack, R.id.activity_searchList_tvSearch, R.id.fl_province, R.id.fl_type, R.id.fl_price, R.id.fl_more_option, R.id.image_scroll_to_top})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.image_scroll_to_top:
                mScrollView.smoothScrollTo(0, 0);
                break;
            case R.id.activity_searchList_rlBack:
                finish();
                break;
            case R.id.activity_searchList_tvSearch:
                // Rejects input made only of spaces: "  a b " becomes "ab" and passes, while "   "
                // becomes empty and shows a toast.
                if (edtSearch.getText().toString().trim().replace(" ", "").length() < 1) {
                    ToastUtils.getInstanc().showToast("搜索内容不能为空");
                    return;
                }
                searchForKeyWord(edtSearch.getText().toString().trim(), 1);
                break;
            case R.id.fl_more_option:
                if (selectMoreOptionPopWin != null) {
                    selectMoreOptionPopWin.show();
                }
                break;
            case R.id.fl_province:
                if (selectProvincePopupWindow != null) {
                    selectProvincePopupWindow.show();
                }
                break;
            case R.id.fl_type:
                if (selectTypePopupWindow != null) {
                    selectTypePopupWindow.show();
                }
                break;
            case R.id.fl_price:
                if (selectPricePopuWindow != null) {
                    selectPricePopuWindow.show();
                }
                break;
        }
    }

    /**
     * A pull to refresh reloads page 1 with the current map. Users who fail the isV1 check get the
     * level prompt instead, and finishRefresh stops the spinner.
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        if (!UserLevelUtils.isV1()) {
            UserLevelUtils.doForLevelVIP1(mContext);
            refreshlayout.finishRefresh();
            return;
        }
        mRefreshLayout.setNoMoreData(false);
        pageNo = 1;
        map.put("page", 1);
        mPresenter.requestNet(map, true, mContext, mRefreshLayout, adapter, mStateLayoutManager, mEmptyStatusView);
    }

    /**
     * Load-more has the same level gate. showTowPage also gets the current pageNo, and when it
     * returns true loading stops without moving to the next page.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        if (!UserLevelUtils.isV1()) {
            UserLevelUtils.doForLevelVIP1(mContext);
            refreshlayout.finishLoadMore();
            return;
        }
        if (UserLevelUtils.showTowPage(pageNo, getSupportFragmentManager(), SearchListActivity.this)) {
            mRefreshLayout.finishLoadMore();
            return;
        }
        adapter.notifyDataSetChanged();
        // pageNo goes up before the request; onError gives it back if the request fails.
        pageNo++;
        map.put("page", pageNo);
        mPresenter.requestNet(map, false, mContext, mRefreshLayout, adapter, mStateLayoutManager, mEmptyStatusView);
    }

    @Override
    public void onTypeDataBack(List<RadarTypeBean> data) {
        selectTypePopupWindow = new SelectTypePopupWindow(mContext, data, mTvSelectType, mImageType, mLinearSelectArea);
        selectTypePopupWindow.setOnSelectTypeListener(selectId -> {
            map.put("gongGaoTypes", selectId);
            getNetList();
        });
    }

    @Override
    public void onPriceDataBack(List<RadarPriceBean> data) {
        selectPricePopuWindow = new SelectPricePopuWindow(this, mTvSelectPrice, mImagePrice, mLinearSelectArea, data);
        selectPricePopuWindow.setOnSelectPriceListener(selectPriceId -> {
            map.put("budget", selectPriceId);
            getNetList();
        });
    }


    /**
     * Only socket and time-out errors hide the skeleton and show a message: the full time-out view
     * before the first success, and a toast after it. Every error type still rolls the page back.
     */
    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
            if (mSkeleton != null) mSkeleton.hide();
            if (isFirstLoad) {
                if (mStateLayoutManager != null) {
                    mStateLayoutManager.showTimeOutView();
                }
            } else {
                ToastUtils.getInstanc().showToast("加载超时，请重试");
            }

        }
        // This undoes the increment made in onLoadMore, for example 4 back to 3, so the next
        // load-more asks for the same page again; page 1 is never lowered.
        if (pageNo > 1) pageNo--;
    }
}
