/*
 * Turns a company name into a lookup request capped at 10 results, and passes the reply to the
 * view if one is still attached.
 */
package com.dranemex.escort.mvp.activity.xiafulv.xiafulvqy;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.utils.StringUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class XiafuQySearchPresenter extends BasePresenter<XiafuQySearchView> {
    private XiafuQySearchModel mModel = new XiafuQySearchModel();

    public void queryByName(String companyName) {
        // companyName must not be null; a blank name sends nothing.
        if (StringUtil.isEmpty(companyName.trim())) {
            return;
        }

        Map<String, Object> map = new HashMap<>();

        map.put("companyName", companyName);
        map.put("limit", 10);

        // The view is notified through onNext; if it has been detached by the time the reply
        // arrives, the result is dropped.
        mModel.queryByName(new HttpOnNextListener<BaseResponseBean<List<String>>>() {
            @Override
            public void onNext(BaseResponseBean<List<String>> result) {
                if (getView() != null) {
                    getView().queryByNameResult(result);
                }
            }
        }, map);

    }
}
