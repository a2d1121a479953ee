/*
 * Sends the keyword requests for the add-keywords screen and fills the two keyword grids from
 * their results. Each request method builds a parameter map with the user's guid and posts it
 * through HttpPostService2. It then forwards the success value or the failure to an optional
 * HttpOnNextListener; a null listener just discards the outcome. Deleting waits on a confirmation
 * dialog before the request goes out. The two handle methods take a response bean and either
 * install a four-column grid with a new adapter or hand the list to the existing adapter.
 */
package com.dranemex.escort.mvp.activity.addkeywords;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.adapter.ItemSubkeywordsAdapter;
import com.dranemex.escort.adapter.ItemkeywordsAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.DelKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.PostRequestKeywords;
import com.dranemex.escort.net.beans.responsebeans.QuerySubKeywordsBeans;
import com.dranemex.escort.net.beans.responsebeans.SaveSingleKeywordsBeans;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddKeywordsModel {

    /**
     * Fetches the user's subscribed keywords; the same map is passed both to createApi and as the
     * request body.
     */
    public void queryKeywords(HttpOnNextListener httpOnNextListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("userGuid", UserUtils.getUserGuid());
        HttpRetrofit.createApi(HttpPostService2.class, param).postQuerySubKeywords(param)
                .compose(HttpRetrofit.<QuerySubKeywordsBeans>process2())
                .subscribe(new HttpResponseObserver<QuerySubKeywordsBeans>() {
                    @Override
                    protected void onSuccess(QuerySubKeywordsBeans querySubKeywordsBeans) {
                        super.onSuccess(querySubKeywordsBeans);
                        // A null listener is allowed; the result is then dropped.
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(querySubKeywordsBeans);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * num is sent as the string "30", not as an int.
     */
    public void requestKeywords(HttpOnNextListener httpOnNextListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("userGuid", UserUtils.getUserGuid());
        param.put("num", "30");
        request(param, httpOnNextListener);
    }

    /**
     * Saves one keyword for the user; wordName is sent as given, with no trimming or empty check
     * here.
     */
    public void saveSingleKeywords(final String wordName, HttpOnNextListener httpOnNextListener) {
        Map<String, Object> param = new HashMap<>();
        param.put("wordName", wordName);
        param.put("userGuid", UserUtils.getUserGuid());
        HttpRetrofit.createApi(HttpPostService2.class, param)
                .postSaveSingleKeywords(param)
                .compose(HttpRetrofit.<SaveSingleKeywordsBeans>process2())
                .subscribe(new HttpResponseObserver<SaveSingleKeywordsBeans>() {
                    @Override
                    protected void onSuccess(SaveSingleKeywordsBeans saveSingleKeywordsBeans) {
                        super.onSuccess(saveSingleKeywordsBeans);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(saveSingleKeywordsBeans);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * Opens a confirmation dialog on the given activity and sends the delete only when the
     * positive button is pressed. The negative button's handler does nothing, so no request is
     * sent and the listener is never called.
     */
    public void delKeywords(final String wordName, HttpOnNextListener httpOnNextListener, BaseActivity activity) {
        AlertDialog dialog = new AlertDialog(activity).builder();
        dialog.setCancelable(false)
                .setTitle("是否确定删除?")
                .setPositiveButton("确定", v -> {
                    // The parameters are built when the button is pressed, so the user guid is
                    // read at that moment rather than when the dialog opened.
                    Map<String, Object> param = new HashMap<>();
                    param.put("userGuid", UserUtils.getUserGuid());
                    param.put("wordName", wordName);
                    HttpRetrofit.createApi(HttpPostService2.class, param).postDelKeywords(param)
                            .compose(HttpRetrofit.<DelKeywordsBeans>process2())
                            .subscribe(new HttpResponseObserver<DelKeywordsBeans>() {
                                @Override
                                protected void onSuccess(DelKeywordsBeans delKeywordsBeans) {
                                    super.onSuccess(delKeywordsBeans);
                                    if (httpOnNextListener != null) {
                                        httpOnNextListener.onNext(delKeywordsBeans);
                                    }
                                }

                                @Override
                                protected void onFail(Throwable e) {
                                    super.onFail(e);
                                    if (httpOnNextListener != null) {
                                        httpOnNextListener.onError(e);
                                    }
                                }
                            });
                }).setNegativeButton("取消", v -> {
        }).show();
    }

    /**
     * Unlike the other requests, this one uses process() rather than process2() and delivers the
     * decoded list of strings.
     */
    private void request(Map<String, Object> param, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, param).postRequestKeywords(param)
                .compose(HttpRetrofit.<List<String>>process())
                .subscribe(new HttpResponseObserver<List<String>>() {
                    @Override
                    protected void onSuccess(List<String> strings) {
                        super.onSuccess(strings);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(strings);
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        super.onFail(e);
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onError(e);
                        }
                    }
                });
    }

    /**
     * bean.getData() must be non-null. With up to 24 items the response list itself is used, not a
     * copy. Beyond that only the first 24 are copied, so 30 suggestions show as 24.
     */
    public void handleRequestKeywords(PostRequestKeywords bean, ItemkeywordsAdapter mItemkeywordsAdapter,
                                      RecyclerView mRecyclerViewKeywords, BaseActivity baseActivity) {
        List<String> dataStrings = new ArrayList<>();
        dataStrings.clear();
        List<String> data = bean.getData();
        // Show at most 24 suggested keywords
        if (data.size() <= 24) {
            dataStrings = data;
        } else {
            for (int i = 0; i < 24; i++) {
                dataStrings.add(data.get(i));
            }
        }
        // With no adapter, a four-column grid and a new adapter are installed. Otherwise the
        // existing adapter receives the list and the layout manager is left as it is.
        if (mItemkeywordsAdapter == null) {
            mRecyclerViewKeywords.setLayoutManager(new GridLayoutManager(baseActivity, 4));
            mRecyclerViewKeywords.setAdapter(new ItemkeywordsAdapter(baseActivity, dataStrings));
        } else {
            mItemkeywordsAdapter.setDatas(dataStrings);
        }
    }

    public void handleQueryKeywords(QuerySubKeywordsBeans bean, TextView mTvtSubscriptionHint, ItemSubkeywordsAdapter subkeywordsAdapter,
                                    RecyclerView mRecyclerViewKeywordsSubscription, BaseActivity baseActivity) {
        // The raw cast assumes the bean's data holds strings. It must not be null, since size() is
        // called on it.
        List<String> data = (List) bean.getData();
        // The hint is hidden once any subscription exists. An empty list leaves its visibility
        // unchanged, so it is not shown again here.
        if (data.size() != 0) {
            mTvtSubscriptionHint.setVisibility(View.GONE);
        }
        // Same adapter rule as handleRequestKeywords, but the full list is shown with no cap.
        if (subkeywordsAdapter == null) {
            mRecyclerViewKeywordsSubscription.setLayoutManager(new GridLayoutManager(baseActivity, 4));
            mRecyclerViewKeywordsSubscription.setAdapter(new ItemSubkeywordsAdapter(baseActivity, data));
        } else {
            subkeywordsAdapter.setDatas(data);
        }
    }
}
