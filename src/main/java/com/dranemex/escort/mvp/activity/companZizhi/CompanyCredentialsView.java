/*
 * Contract the presenter uses to hand the whole qualification response, status included, to the
 * screen.
 */
package com.dranemex.escort.mvp.activity.companZizhi;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyZIzhiBean;

public interface CompanyCredentialsView extends BaseView {
    void onDataBack(BaseResponseBean<CompanyZIzhiBean> bean);
}
