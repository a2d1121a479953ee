/*
 * Passes the caller's query map and result listener straight to SearchApiModel.queryAreaCurve,
 * which delivers the CurveResult to that listener.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvdq;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.CurveResult;
import com.dranemex.escort.net.model.SearchApiModel;

import java.util.Map;

public class XiafuDqSearchModel {

    public void request(HttpOnNextListener<CurveResult> mListener, BaseActivity activity, Map<String,Object> map){
        SearchApiModel.queryAreaCurve(mListener, map);
    }
}
