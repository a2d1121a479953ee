/*
 * Performs the network call behind the project detail screen and sets up its list layout.
 * requestDetail builds the API from the parameter map, posts the same map through
 * requestProjectDetail, runs the result through the shared process2 transformer and subscribes.
 * Success and failure are each handed to the listener. The listener may be null, in which case the
 * outcome is dropped.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.net.service.HttpPostService2;

import java.util.Map;

public class ProjectDetailModel {

    /**
     *
     * @param map 请求数据
     * @param httpOnNextListener 请求结果回调
     */
    public void requestDetail(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        HttpRetrofit.createApi(HttpPostService2.class, map)
                .requestProjectDetail(map)
                .compose(HttpRetrofit.process2())
                .subscribe(new HttpResponseObserver<ProjectDetailBean>() {
                    @Override
                    protected void onSuccess(ProjectDetailBean baseBean) {
                        // The base observer's handling runs before the listener is told, for both
                        // success and failure.
                        super.onSuccess(baseBean);
                        //返回正确的数据
                        if (httpOnNextListener != null) {
                            httpOnNextListener.onNext(baseBean);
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
     * 初始化RecyclerView
     */
    public void initRecyclerView(Context context,RecyclerView recyclerView) {
        // Gives the list a vertical, non-reversed linear layout; the explicit setOrientation
        // matches the LinearLayoutManager default.
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
    }
}
