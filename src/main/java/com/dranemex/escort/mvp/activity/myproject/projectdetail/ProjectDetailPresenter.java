/*
 * Sits between the detail screen and ProjectDetailModel. requestDetail packs the section key and
 * the current user's guid into a parameter map. It then starts the request, or, when the device
 * reports no network connection, shows the network-error view without calling the model. Model
 * callbacks are forwarded to the attached view through onRequestDetailBack or onError.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.HashMap;
import java.util.Map;

public class ProjectDetailPresenter extends BasePresenter<ProjectDetailView> {

    private ProjectDetailModel mModel;

    public ProjectDetailPresenter() {
        // One model per presenter, created eagerly so both public methods can use it.
        mModel = new ProjectDetailModel();
    }

    /**
     * 请求项目详情接口，并回调结果
     * @param context
     * @param bdNo
     */
    public void requestDetail(BaseActivity context, long bdNo, StateLayoutManager mLayoutManager) {
        //请求对应项目详情数据
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("bdKey", bdNo);    //标段的id
        mParams.put("userGuid", UserUtils.getUserGuid());

        if (NetWorkUtils.isNetworkConnected(context)) {
            if (mLayoutManager != null) {
                // The content view is shown before the request starts, replacing any earlier
                // empty, timeout or error view.
                mLayoutManager.showContentView();
            }
            mModel.requestDetail(mParams, new HttpOnNextListener<ProjectDetailBean>() {
                @Override
                public void onNext(ProjectDetailBean bean) {
                    // getView() may be null by the time the response arrives; the result is then
                    // discarded.
                    if (getView() != null) {
                        getView().onRequestDetailBack(bean);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The listener's own error handling runs before the view is notified.
                    super.onError(e);
                    if (getView() != null) {
                        getView().onError(e);
                    }
                }
            });

        } else {
            if (mLayoutManager != null) {
                mLayoutManager.showNetErrorView();
            }
        }
    }

    /**
     * 初始化RecyclerView
     * @param context
     * @param recyclerView
     */
    public void initRecyclerView(Context context, RecyclerView recyclerView) {
        mModel.initRecyclerView(context,recyclerView);
    }
}
