/*
 * Callbacks through which MyPushPresenter hands server replies to the screen: email saves, the
 * WeChat bind result and the WeChat push flag.
 */
package com.dranemex.escort.mvp.activity.push;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;

public interface MyPushView extends BaseView {


    void onSaveResult(SaveEmailResultBean bean);

    void onBindWeChart(BaseResponseBean<Integer> integerBaseResponseBean);

    void onWeiChartPush(BaseResponseBean<Boolean> booleanBaseResponseBean);
}
