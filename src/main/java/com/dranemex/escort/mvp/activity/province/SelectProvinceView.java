/*
 * Callback the region picker screen implements to receive the save response from its presenter.
 */
package com.dranemex.escort.mvp.activity.province;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.SaveProvinceBean;

public interface SelectProvinceView extends BaseView {

    void onSaveProvinceData(SaveProvinceBean bean);
}
