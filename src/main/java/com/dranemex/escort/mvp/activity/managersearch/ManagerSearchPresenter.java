/*
 * Turns a company-name keyword into a suggestion request on ManagerSearchModel and passes the
 * response to the attached ManagerSearchView. When no view is attached, the response is dropped.
 */
package com.dranemex.escort.mvp.activity.managersearch;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Package: com.dranemex.escort.mvp.activity.managersearch
 */
public class ManagerSearchPresenter extends BasePresenter<ManagerSearchView> {
    private ManagerSearchModel mModel;

    public ManagerSearchPresenter() {
        mModel = new ManagerSearchModel();
    }

    /**
     * Sends the keyword as "companyName" with a limit of 10 suggestions.
     */
    public void queryByName(CharSequence keyWord) {
        Map<String, Object> params = new HashMap<>();
        params.put("companyName",keyWord);
        params.put("limit",10);
        mModel.queryByName(new HttpOnNextListener<BaseResponseBean<List<String>>>() {
            @Override
            public void onNext(BaseResponseBean<List<String>> result) {
                // The view may have detached while the request was pending, so it is checked
                // before delivery.
                if (getView() != null) {
                    getView().queryByNameResult(result);
                }
            }
        },params);
    }
}
