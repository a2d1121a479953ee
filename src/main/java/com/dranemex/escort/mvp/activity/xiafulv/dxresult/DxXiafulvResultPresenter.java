/*
 * Bridges the result screen and its model. requst checks connectivity and shows the content or
 * net-error state. When online, it sends the query with one shared listener, which forwards
 * replies and errors to the view only while one is attached. handleData passes straight through to
 * the model's text building.
 */
package com.dranemex.escort.mvp.activity.xiafulv.dxresult;

import android.widget.TextView;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.XiafuDXresult;
import com.dranemex.escort.utils.NetWorkUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;

import java.util.Map;

public class DxXiafulvResultPresenter extends BasePresenter<DxXiafulvResultView> {


    /**
     * One listener instance serves every request, including reloads.
     */
    HttpOnNextListener<XiafuDXresult> mHttpOnNextListener = new HttpOnNextListener<XiafuDXresult>() {
        @Override
        public void onNext(XiafuDXresult xiafuDXresult) {
            if (getView() != null)
                getView().onRequestResult(xiafuDXresult);
        }

        @Override
        public void onError(Throwable e) {
            // Base handling runs before the view is told, and runs even with no view attached.
            super.onError(e);
            if (getView() != null)
                getView().onError(e);
        }
    };
    private DxXiafulvResultModel mModel;

    public DxXiafulvResultPresenter() {
        mModel = new DxXiafulvResultModel();
    }


    public void handleData(XiafuDXresult bean, TextView tvXiafulvDetail, TextView tvCompanyName, StateLayoutManager manager) {
        mModel.handleData(bean, tvXiafulvDetail, tvCompanyName, manager);
    }

    public void requst(BaseActivity context, Map<String, Object> map, StateLayoutManager manager) {
        // Offline, no request is made and the net-error view is shown; the activity closes its
        // dialog itself in that case.
        if (NetWorkUtils.isNetworkConnected(context)) {
            if (manager != null)
                manager.showContentView();
            mModel.request(mHttpOnNextListener, map);
        } else {
            if (manager != null)
                manager.showNetErrorView();
        }
    }

}
