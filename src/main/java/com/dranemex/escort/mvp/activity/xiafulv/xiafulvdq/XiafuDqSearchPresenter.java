/*
 * Links the search view to XiafuDqSearchModel. request hands the caller's map to the model
 * together with one listener shared by every request, and each CurveResult that listener receives
 * goes to the view's onCurveResultBack.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdq;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;

import java.util.Map;

public class XiafuDqSearchPresenter extends BasePresenter<XiafuDqSearchView> {
    private XiafuDqSearchModel mModel;
    HttpOnNextListener<CurveResult> mListener=new HttpOnNextListener<CurveResult>() {
        @Override
        public void onNext(CurveResult curveResult) {
            // A result that arrives while no view is attached is dropped instead of delivered.
            if(getView() != null){
                getView().onCurveResultBack(curveResult);
            }
        }
    };

    public XiafuDqSearchPresenter() {
        mModel = new XiafuDqSearchModel();
    }

    public void request(BaseActivity activity, Map<String,Object> map){
        mModel.request(mListener,activity,map);
    }
}
