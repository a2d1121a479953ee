/*
 * Holds the four result-list adapters of one search screen and moves each search through them.
 * requestData picks a search kind by request code, shows a placeholder skeleton on the first load
 * and sends the network call. The response later comes back through handleData, which attaches the
 * matching adapter on page 1, appends rows on later pages and updates the refresh layout, the
 * empty views and the result count. The adapters, the skeleton and the keyword list live as long
 * as this object, so every search made through it shares them. doForHeartUpdate patches a follow
 * state in place, and the two static methods send follow and unfollow calls for a company.
 */
package com.dranemex.escort.mvp.activity.search.searchresult;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.SearchResultPersonAdapter;
import com.dranemex.escort.adapter.SearchYejiResultAdapter;
import com.dranemex.escort.adapter.SearchZizhiResultAdapter;
import com.dranemex.escort.adapter.SearchZuheResultAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.bean.HeartUpdateBean;
import com.dranemex.escort.bean.ProjectJson;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.livedatabus.LiveDataBus;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SearchByPersonResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByYejiResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByZizhiResult;
import com.dranemex.escort.net.beans.responsebeans.SearchByZuheResult;
import com.dranemex.escort.net.model.SearchApiModel;
import com.dranemex.escort.net.service.CompanyService2;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.EmptyStatusView;
import com.dranemex.escort.views.MyLinearLayoutManager;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchResultModel {
    /**
     * Person-search filters, copied into personAdapter each time a person result is handled and
     * set through setStaffName and setLicenceNo.
     */
    private String staffName;
    private String licenceNo;
    /**
     * Each adapter starts with no data and is reused across pages and searches: page 1 clears it
     * and later pages add to it.
     */
    private SearchYejiResultAdapter yejiAdapter = new SearchYejiResultAdapter(R.layout.item_search_yeji_result, null);
    private SearchZizhiResultAdapter zizhiAdapter = new SearchZizhiResultAdapter(R.layout.item_search_zizhi_result, null);
    private SearchZuheResultAdapter zuheAdapter = new SearchZuheResultAdapter(R.layout.item_search_zuhe_result, null);
    private SearchResultPersonAdapter personAdapter = new SearchResultPersonAdapter(R.layout.item_search_person_result, null);
    /**
     * Created once, on the first isFirst request, and bound to whichever adapter that request kind
     * uses; later first loads re-show this same instance.
     */
    private SkeletonScreen mSkeleton;
    private Gson mGson = new Gson();
    /**
     * Filled from the projectJson entry of performance (1002) requests and handed to yejiAdapter
     * when its first page is shown.
     */
    private List<String> keyWords = new ArrayList<>();


    /**
     * Renders one search response. The runtime type of object, not a request code, selects the
     * branch. pageNum 1 means a fresh list, so the skeleton is hidden and the adapter is cleared
     * and attached; any other page only appends. A null object leaves the views as they are, apart
     * from hiding the skeleton on page 1.
     */
    public void handleData(BaseActivity context, Object object, RecyclerView recyclerView, TextView tvReusltNum, MyRefreshLayout refreshLayout, int pageNum, StateLayoutManager manager, EmptyStatusView mEmptyStatusView) {
        if (pageNum == 1 && mSkeleton != null) {
            mSkeleton.hide();
        }
        if (object != null) {
            // Shown up front; setDataNum further down hides it again when the total is zero or the
            // request failed.
            tvReusltNum.setVisibility(View.VISIBLE);

            if (object instanceof SearchByPersonResult) {//人员查询

                // Set on every page before the rows are added, so the adapter holds the current
                // filters when it binds them.
                personAdapter.setStaffName(staffName);
                personAdapter.setLicenceNo(licenceNo);

                SearchByPersonResult resultByPerson = (SearchByPersonResult) object;
                if (pageNum == 1) {
                    personAdapter.setContext(context);
                    // Clearing before setAdapter drops the previous search's rows, so the new
                    // first page does not appear after them.
                    personAdapter.getData().clear();
                    recyclerView.setAdapter(personAdapter);

                }

                // Status 1 is the only value treated as success; any other status takes the error
                // branch.
                if (resultByPerson.getStatus() == 1) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    mEmptyStatusView.setVisibility(View.GONE);

                    // No rows, for any reason, stop load-more. On page 1 the state manager's empty
                    // view is shown too, while on later pages the rows already listed stay.
                    // Example: page 3 returns 0 rows, so loading stops and the rows from pages 1
                    // and 2 remain.
                    if (resultByPerson.getData() == null || resultByPerson.getData().getRows() == null || resultByPerson.getData().getRows().size() <= 0) {
                        refreshLayout.setNoMoreData(true);

                        if (pageNum == 1 && manager != null) {
                            manager.showEmptyView();
                        }
                    }

                    if (resultByPerson.getData() != null) {
                        if (resultByPerson.getData().getRows() != null) {
                            personAdapter.addData(resultByPerson.getData().getRows());
                        }

                        // The count shows the server's total, not the number of rows loaded so
                        // far; a total of 35 with 10 rows on screen still reads 35.
                        setDataNum(resultByPerson.getData().getTotal(), tvReusltNum);
                    }
                } else {
                    // On failure the list area is hidden and the empty status view shows the
                    // server message, which is also toasted; setDataNum(0) hides the count.
                    manager.showContentView();
                    refreshLayout.setVisibility(View.GONE);
                    mEmptyStatusView.setVisibility(View.VISIBLE);
                    mEmptyStatusView.tvTips.setText(resultByPerson.getMessage());
                    ToastUtils.getInstanc().showToast(resultByPerson.getMessage());
                    setDataNum(0, tvReusltNum);
                }

            } else if (object instanceof SearchByYejiResult) {//业绩查询
                // Same steps as the person branch, except that the adapter gets the keyword list
                // instead of the person filters.
                SearchByYejiResult resultByYeji = (SearchByYejiResult) object;
                if (pageNum == 1) {
                    yejiAdapter.getData().clear();
                    yejiAdapter.setContext(context);
                    // Given only on page 1, after requestData has already appended this request's
                    // keywords to the list.
                    yejiAdapter.setKeyWords(keyWords);
                    recyclerView.setAdapter(yejiAdapter);

                }

                if (resultByYeji.getStatus() == 1) {

                    refreshLayout.setVisibility(View.VISIBLE);
                    mEmptyStatusView.setVisibility(View.GONE);

                    if (resultByYeji.getData() == null || resultByYeji.getData().getRows() == null || resultByYeji.getData().getRows().size() <= 0) {
                        refreshLayout.setNoMoreData(true);

                        if (pageNum == 1 && manager != null) {
                            manager.showEmptyView();
                        }
                    }

                    if (resultByYeji.getData() != null) {
                        if (resultByYeji.getData().getRows() != null) {
                            yejiAdapter.addData(resultByYeji.getData().getRows());
                        }

                        setDataNum(resultByYeji.getData().getTotal(), tvReusltNum);
                    }
                } else {
                    manager.showContentView();
                    refreshLayout.setVisibility(View.GONE);
                    mEmptyStatusView.setVisibility(View.VISIBLE);
                    mEmptyStatusView.tvTips.setText(resultByYeji.getMessage());
                    ToastUtils.getInstanc().showToast(resultByYeji.getMessage());
                    setDataNum(0, tvReusltNum);
                }

            } else if (object instanceof SearchByZizhiResult) {//资质查询
                // Same flow again; this adapter gets no extra settings before its rows are added.
                SearchByZizhiResult resultByZizhi = (SearchByZizhiResult) object;
                if (pageNum == 1) {
                    zizhiAdapter.setContext(context);
                    zizhiAdapter.getData().clear();
                    recyclerView.setAdapter(zizhiAdapter);

                }
                if (resultByZizhi.getStatus() == 1) {

                    refreshLayout.setVisibility(View.VISIBLE);
                    mEmptyStatusView.setVisibility(View.GONE);

                    if (resultByZizhi.getData() == null || resultByZizhi.getData().getRows() == null || resultByZizhi.getData().getRows().size() <= 0) {
                        refreshLayout.setNoMoreData(true);

                        if (pageNum == 1 && manager != null) {
                            manager.showEmptyView();
                        }
                    }

                    if (resultByZizhi.getData() != null) {
                        if (resultByZizhi.getData().getRows() != null) {
                            zizhiAdapter.addData(resultByZizhi.getData().getRows());
                        }

                        setDataNum(resultByZizhi.getData().getTotal(), tvReusltNum);
                    }
                } else {
                    manager.showContentView();
                    refreshLayout.setVisibility(View.GONE);
                    mEmptyStatusView.setVisibility(View.VISIBLE);
                    mEmptyStatusView.tvTips.setText(resultByZizhi.getMessage());
                    ToastUtils.getInstanc().showToast(resultByZizhi.getMessage());
                    setDataNum(0, tvReusltNum);
                }
            } else if (object instanceof SearchByZuheResult) {//资质组合查询
                // Same flow for the combination search results.
                SearchByZuheResult resultByZuhe = (SearchByZuheResult) object;
                if (pageNum == 1) {
                    zuheAdapter.setContext(context);
                    zuheAdapter.getData().clear();
                    recyclerView.setAdapter(zuheAdapter);
                }
                if (resultByZuhe.getStatus() == 1) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    mEmptyStatusView.setVisibility(View.GONE);
                    if (resultByZuhe.getData() == null || resultByZuhe.getData().getRows() == null || resultByZuhe.getData().getRows().size() <= 0) {
                        refreshLayout.setNoMoreData(true);
                        if (pageNum == 1 && manager != null) {
                            manager.showEmptyView();
                        }
                    }
                    if (resultByZuhe.getData() != null) {
                        if (resultByZuhe.getData().getRows() != null) {
                            zuheAdapter.addData(resultByZuhe.getData().getRows());
                        }
                        setDataNum(resultByZuhe.getData().getTotal(), tvReusltNum);
                    }

                } else {
                    manager.showContentView();
                    refreshLayout.setVisibility(View.GONE);
                    mEmptyStatusView.setVisibility(View.VISIBLE);
                    mEmptyStatusView.tvTips.setText(resultByZuhe.getMessage());
                    ToastUtils.getInstanc().showToast(resultByZuhe.getMessage());
                    setDataNum(0, tvReusltNum);
                }
            }

            // Signed-in users whose highest VIP level is below 2 lose pull-to-refresh after any
            // handled response; in this class only initRefresh enables it again.
            if (UserLevelUtils.isLogin() && UserLevelUtils.getHighestVipLv() < 2) {
                refreshLayout.setEnableRefresh(false);
            }
            //展示底部升级层级
            if (UserLevelUtils.getHighestVipLv() < 2) {
                // Below VIP level 2 the tip event is posted once for each of the four adapters
                // that holds rows, including one filled by an earlier search of another kind, so
                // one response can post it up to four times.
                if (Lists.notEmpty(personAdapter.getData())) {
                    LiveDataBus.get().with("result_show_vip_tips").postValue(true);
                }
                if (Lists.notEmpty(yejiAdapter.getData())) {
                    LiveDataBus.get().with("result_show_vip_tips").postValue(true);
                }
                if (Lists.notEmpty(zizhiAdapter.getData())) {
                    LiveDataBus.get().with("result_show_vip_tips").postValue(true);
                }
                if (Lists.notEmpty(zuheAdapter.getData())) {
                    LiveDataBus.get().with("result_show_vip_tips").postValue(true);
                }
            }

        }
    }

    /**
     * Writes the total as a sentence with the number in colour, or hides the view when the total
     * is 0 or less. The number follows a four-character prefix, so the span runs from index 4 to 4
     * plus its digit count; for 35 the span covers indices 4 to 6, exactly the two digits.
     */
    private void setDataNum(int dataNum, TextView tvReusltNum) {
        if (dataNum > 0) {
            tvReusltNum.setVisibility(View.VISIBLE);
            String tips = "为您找到" + dataNum + "条符合条件的结果";
            SpannableString spannableString = new SpannableString(tips);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8302C")), 4,
                    4 + String.valueOf(dataNum).length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            tvReusltNum.setText(spannableString);

        } else {
            tvReusltNum.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a follow change reported for one row back to the list it came from. Only codes 1001
     * and 1004 are handled; any other code, a null bean or an empty list does nothing. The loop
     * compares bean.getPosition() with each index, so only that row gets status 20 when isUpdate
     * is true, or 10 otherwise. Example: position 2 in a 5-row list changes row 2 only, and a
     * position outside the list changes no row.
     */
    public void doForHeartUpdate(int reQuestCode, HeartUpdateBean bean) {
        switch (reQuestCode) {
            case 1001://资质查询
                if (bean == null) {
                    return;
                }

                List<SearchByZizhiResult.DataBean.RowsBean> zizhiData = zizhiAdapter.getData();
                if (Lists.isEmpty(zizhiData)) {
                    return;
                }
                for (int i = 0; i < zizhiData.size(); i++) {
                    if (i == bean.getPosition()) {
                        if (bean.isUpdate()) {
                            zizhiData.get(i).setFollowStatus(20);
                        } else {
                            zizhiData.get(i).setFollowStatus(10);
                        }
                    }
                }

                // Redraws only the one row instead of rebinding the whole list.
                zizhiAdapter.notifyItemChanged(bean.getPosition());

                break;
            case 1004://资质组合查询
                if (bean == null) {
                    return;
                }

                // Same position-matched update, applied to the combination list.
                List<SearchByZuheResult.DataBean.RowsBean> zuheData = zuheAdapter.getData();
                if (Lists.isEmpty(zuheData)) {
                    return;
                }
                for (int i = 0; i < zuheData.size(); i++) {
                    if (i == bean.getPosition()) {
                        if (bean.isUpdate()) {
                            zuheData.get(i).setFollowStatus(20);
                        } else {
                            zuheData.get(i).setFollowStatus(10);
                        }
                    }
                }

                zuheAdapter.notifyItemChanged(bean.getPosition());
                break;
        }
    }

    /**
     * 网络请求
     *
     * @param mOnHttpCallBack
     * @param context
     * @param map
     * @param REQUEST_CODE
     */
    public void requestData(HttpOnNextListener mOnHttpCallBack, BaseActivity context, Map<String, Object> map, int REQUEST_CODE, RecyclerView mRecyclerView, boolean isFirst) {

        // Performance searches carry their project filters as a JSON array string under
        // projectJson. Gson returns null for a null string, so a missing key adds nothing;
        // otherwise each entry's keyWord is appended to keyWords.
        if (REQUEST_CODE == 1002) {
            String projectJson = (String) map.get("projectJson");
            List<ProjectJson> mProJsonList = mGson.fromJson(projectJson, new TypeToken<List<ProjectJson>>() {
            }.getType());
            if (mProJsonList != null && mProJsonList.size() > 0) {
                for (ProjectJson proJson : mProJsonList) {
                    keyWords.add(proJson.getKeyWord());
                }
            }
        }

        // A skeleton is built only on a first load when none exists yet. It is bound to the
        // adapter for this request code and shows 7 shimmering placeholder rows until handleData
        // or onError hides it. When one already exists, a first load re-shows it, and later pages
        // never touch it.
        if (isFirst && mSkeleton == null) {
            switch (REQUEST_CODE) {
                case 1001://资质查询
                    mSkeleton = Skeleton.bind(mRecyclerView)
                            .adapter(zizhiAdapter)
                            .shimmer(true)
                            .angle(20)
                            .frozen(true)
                            .duration(1700)
                            .count(7)
                            .color(R.color.skeleton_dar_color)
                            .load(R.layout.item_skeleton_qiye_track_fragment)
                            .show();
                    break;
                case 1002://业绩查询
                    mSkeleton = Skeleton.bind(mRecyclerView)
                            .adapter(yejiAdapter)
                            .shimmer(true)
                            .angle(20)
                            .frozen(true)
                            .duration(1700)
                            .count(7)
                            .color(R.color.skeleton_dar_color)
                            .load(R.layout.item_skeleton_qiye_track_fragment)
                            .show();
                    break;
                case 1003://人员查询
                    mSkeleton = Skeleton.bind(mRecyclerView)
                            .adapter(personAdapter)
                            .shimmer(true)
                            .angle(20)
                            .frozen(true)
                            .duration(1700)
                            .count(7)
                            .color(R.color.skeleton_dar_color)
                            .load(R.layout.item_skeleton_qiye_track_fragment)
                            .show();
                    break;
                case 1004://资质组合查询
                    mSkeleton = Skeleton.bind(mRecyclerView)
                            .adapter(zuheAdapter)
                            .shimmer(true)
                            .angle(20)
                            .frozen(true)
                            .duration(1700)
                            .count(7)
                            .color(R.color.skeleton_dar_color)
                            .load(R.layout.item_skeleton_qiye_track_fragment)
                            .show();
                    break;
                // An unknown code builds no skeleton, so mSkeleton stays null for the next call.
                default:
                    break;
            }
        } else {
            if (isFirst) {
                mSkeleton.show();
            }
        }


        // The request is sent after the skeleton is shown, and its result reaches mOnHttpCallBack.
        // An unknown code sends nothing, so no callback runs.
        switch (REQUEST_CODE) {
            case 1001://资质查询
                SearchApiModel.searchByZizhi(mOnHttpCallBack, map);
                break;
            case 1002://业绩查询
                SearchApiModel.searchByYeji(mOnHttpCallBack, map);
                break;
            case 1003://人员查询
                SearchApiModel.searchByPerson(mOnHttpCallBack, map);
                break;
            case 1004://资质组合查询
                SearchApiModel.serarchByZuhe(mOnHttpCallBack, map);
                break;
            default:
                break;
        }
    }

    /**
     * 加载错误隐藏骨架
     */
    public void onError() {
        // Called from the presenter's error callback so that a failed first load does not leave
        // placeholder rows on screen.
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
    }


    /**
     * 初始化刷新布局
     *
     * @param mRefreshLayout
     * @param mContext
     * @param recyclerView
     */
    public void initRefresh(MyRefreshLayout mRefreshLayout, SearchResultActivity mContext, RecyclerView recyclerView) {
        mRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        mRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);//是否在加载完成时滚动列表显示新的内容
        mRefreshLayout.setEnableScrollContentWhenRefreshed(true);//是否在刷新完成时滚动列表显示新的内容
        mRefreshLayout.setDisableContentWhenRefresh(true);//在刷新的时候禁止列表的操作
        mRefreshLayout.setDisableContentWhenLoading(true);//在加载的时候禁止列表的操作
        mRefreshLayout.setEnableAutoLoadMore(true);//是否在滚动到底部时自动加载更多


        // The activity itself receives both refresh and load-more events.
        mRefreshLayout.setOnRefreshLoadMoreListener(mContext);
        // The list's layout manager is set here and nowhere else in this class.
        MyLinearLayoutManager linearLayoutManager = new MyLinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }


    /**
     * 设置人员姓名
     *
     * @param staffName
     */
    public void setStaffName(String staffName) {
        // Only stored; it reaches personAdapter the next time a person result is handled.
        this.staffName = staffName;
    }

    /**
     * 设置证书编号
     *
     * @param licenceNo
     */
    public void setLicenceNo(String licenceNo) {
        // Only stored, like staffName, and copied into personAdapter by handleData.
        this.licenceNo = licenceNo;
    }


    /**
     * 取消关注公司
     *
     * @param queryMap
     */
    public static void unStarCompany(Map<String, Object> queryMap, HttpOnNextListener<BaseResponseBean<Object>> listener) {
        // Sends the unfollow call and passes the response bean or the error on to listener, which
        // may be null. Unlike addStarCompany, it shows no toast.
        HttpRetrofit.createApi(CompanyService2.class, queryMap)
                .unStarCompany(queryMap)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Object> baseResponseBean) {
                        super.onSuccess(baseResponseBean);
                        if (listener != null) {
                            listener.onNext(baseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });

    }

    /**
     * Sends the follow call. A response with status 0 and a non-empty message is toasted, and the
     * bean is then passed to listener whatever its status.
     */
    public static void addStarCompany(Map<String, Object> queryMap, HttpOnNextListener<BaseResponseBean<Object>> listener) {
        HttpRetrofit.createApi(CompanyService2.class, queryMap)
                .addStarCompany(queryMap)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<BaseResponseBean<Object>>() {
                    @Override
                    protected void onSuccess(BaseResponseBean<Object> baseResponseBean) {
                        super.onSuccess(baseResponseBean);
                        if (baseResponseBean.getStatus() == 0) {
                            if (!StringUtil.isEmpty(baseResponseBean.getMessage())) {
                                ToastUtils.getInstanc().showToast(baseResponseBean.getMessage());
                            }
                        }
                        if (listener != null) {
                            listener.onNext(baseResponseBean);
                        }
                    }

                    @Override
                    protected void onFail(Throwable t) {
                        // Request or processing failures reach listener.onError only, with no
                        // toast from this method.
                        super.onFail(t);
                        if (listener != null) {
                            listener.onError(t);
                        }
                    }
                });
    }
}
