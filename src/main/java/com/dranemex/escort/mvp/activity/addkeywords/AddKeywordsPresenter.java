/*
 * Connects the add-keywords view to AddKeywordsModel. Each action starts a model request and, on
 * success, calls the matching view method, skipping it when getView() returns null. Only the
 * subscription query checks connectivity and drives the StateLayoutManager, choosing between the
 * content, timeout and network-error states. The two handle methods pass straight through to the
 * model.
 */
package com.dranemex.escort.mvp.activity.addkeywords;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.adapter.ItemSubkeywordsAdapter;
import com.dranemex.escort.adapter.ItemkeywordsAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.DelKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.PostRequestKeywords;
import com.dranemex.escort.net.beans.responsebeans.QuerySubKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.SaveSingleKeywordsBeans;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.List;
import java.util.concurrent.TimeoutException;

public class AddKeywordsPresenter extends BasePresenter<AddKeywordsView> {

    /**
     * One model per presenter; the model has no fields of its own.
     */
    private AddKeywordsModel mKeywordsModel = new AddKeywordsModel();

    /**
     * The content view is shown before the request is sent, not after it succeeds.
     */
    public void queryKeywords(BaseActivity activity, StateLayoutManager manager) {
        if (NetWorkUtils.isNetworkConnected(activity)) {
            if (manager != null) {
                manager.showContentView();
            }
            mKeywordsModel.queryKeywords(new HttpOnNextListener<QuerySubKeywordsBeans>() {
                @Override
                public void onNext(QuerySubKeywordsBeans querySubKeywordsBeans) {
                    if (getView() != null) {
                        getView().QueryKeywords(querySubKeywordsBeans);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // Only socket and timeout failures switch to the timeout view; any other error
                    // leaves the state layout untouched here.
                    if ((e instanceof SocketTimeoutException) ||
                            (e instanceof SocketException) ||
                            (e instanceof TimeoutException)) {
                        if (manager != null) {
                            manager.showTimeOutView();
                        }
                    }
                }
            });
        } else {
            // With no connection no request is sent, and a null manager means nothing is shown at
            // all.
            if (manager != null) {
                manager.showNetErrorView();
            }
        }
    }

    /**
     * Fetches suggested keywords. Only success is handled here, so a failure falls to
     * HttpOnNextListener's own onError.
     */
    public void backKeywordsData() {
        mKeywordsModel.requestKeywords(new HttpOnNextListener<List<String>>() {
            @Override
            public void onNext(List<String> strings) {
                if (getView() != null) {
                    getView().RequestKeywords(strings);
                }
            }
        });
    }

    /**
     * datas, position and type are not used in the request. They are handed back unchanged to
     * SaveSingleKeywords, together with wordName as its str argument.
     */
    public void saveSingleKeywords(String wordName, List<String> datas, int position, int type) {
        mKeywordsModel.saveSingleKeywords(wordName, new HttpOnNextListener<SaveSingleKeywordsBeans>() {
            @Override
            public void onNext(SaveSingleKeywordsBeans saveSingleKeywordsBeans) {
                if (getView() != null) {
                    getView().SaveSingleKeywords(saveSingleKeywordsBeans, datas, wordName, position, type);
                }
            }
        });
    }

    /**
     * The activity hosts the model's confirmation dialog, so onNext fires only after the user
     * confirms and the delete succeeds.
     */
    public void delKeywords(List<String> datas, String wordName, int position, BaseActivity activity) {
        mKeywordsModel.delKeywords(wordName, new HttpOnNextListener<DelKeywordsBeans>() {
            @Override
            public void onNext(DelKeywordsBeans delKeywordsBeans) {
                if (getView() != null) {
                    getView().DelKeywords(delKeywordsBeans, position, datas);
                }
            }
        }, activity);
    }

    /**
     * Pure delegation; the view's widgets and adapters are passed through unchanged.
     */
    public void handleRequestKeywords(PostRequestKeywords bean, ItemkeywordsAdapter mItemkeywordsAdapter,
                                      RecyclerView mRecyclerViewKeywords, BaseActivity baseActivity) {
        mKeywordsModel.handleRequestKeywords(bean, mItemkeywordsAdapter, mRecyclerViewKeywords, baseActivity);
    }

    public void handleQueryKeywords(QuerySubKeywordsBeans bean, TextView mTvtSubscriptionHint, ItemSubkeywordsAdapter subkeywordsAdapter,
                                    RecyclerView mRecyclerViewKeywordsSubscription, BaseActivity baseActivity) {
        mKeywordsModel.handleQueryKeywords(bean, mTvtSubscriptionHint, subkeywordsAdapter, mRecyclerViewKeywordsSubscription, baseActivity);
    }

}
