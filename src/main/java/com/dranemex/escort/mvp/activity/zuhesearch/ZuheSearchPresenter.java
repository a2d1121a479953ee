/*
 * Connects the combined search screen to ZuheSearchModel. Layout and button-state calls pass
 * straight to the model. The two condition requests deliver their results to the attached
 * ZuheSearchView only when getView() returns non-null.
 */
package com.dranemex.escort.mvp.activity.zuhesearch;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.PersonConditionBean;
import com.dranemex.escort.net.beans.responsebeans.ZizhiConditionBean;

import java.util.List;

public class ZuheSearchPresenter extends BasePresenter<ZuheSearchView> {
    private ZuheSearchModel mModel;

    public ZuheSearchPresenter() {
        mModel = new ZuheSearchModel();
    }

    public void initMyLinearLayoutView(Context mContext, LinearLayout layoutZizhiSearch, LinearLayout layoutYejiSearch, LinearLayout layoutPersonSearch, LinearLayout layoutParent) {
        mModel.initMyLinearLayouView(mContext,layoutZizhiSearch,layoutYejiSearch,layoutPersonSearch,layoutParent);
    }

    public void requestZizhiCondition() {
        mModel.requestZizhiConditions(zizhiConditionListener);
    }

    /**
     * A single listener kept as a field is reused for every qualification-condition request, so
     * all those responses go through the same callback.
     */
    HttpOnNextListener<ZizhiConditionBean> zizhiConditionListener = new HttpOnNextListener<ZizhiConditionBean>() {
        @Override
        public void onNext(ZizhiConditionBean zizhiConditionBean) {
            // getView() can be null once the view has detached, so a late response is dropped
            // rather than delivered.
            if (getView() != null) {
                getView().onRequestZizhiCondition(zizhiConditionBean);
            }
        }
    };

    public void requestPersonCondition() {
        // Unlike the field listener, each person-condition request creates a new listener that
        // applies the same null check on the view.
        mModel.requestPersonConditions(new HttpOnNextListener<PersonConditionBean>(){
            @Override
            public void onNext(PersonConditionBean personConditionBean) {
                if (getView() != null) {
                    getView().onPersonCondition(personConditionBean);
                }
            }
        });
    }

    public void refreshState(LinearLayout layoutZizhiSearch, LinearLayout layoutYejiSearch, LinearLayout layoutPersonSearch, List<Boolean> zizhiStateList, List<Boolean> yejiStateList, List<Boolean> personStateList, TextView tvButton) {
        mModel.refreshState(layoutZizhiSearch,layoutYejiSearch,layoutPersonSearch,zizhiStateList,yejiStateList,personStateList,tvButton);
    }
}
