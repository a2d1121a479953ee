/*
 * Callbacks for the settings screen: the result of a star add or delete, and the list of types to
 * show as off.
 */
package com.dranemex.escort.mvp.activity.companysetting;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.CompanyStarTypeResultBean;
import com.dranemex.escort.net.beans.responsebeans.CompanyUnstartTypeBean;

public interface CompanySettingView extends BaseView {
  void onUpdateStarResult(CompanyStarTypeResultBean resultBean);

  void onUnStarResult(CompanyUnstartTypeBean resultBean);
}
