/*
 * Callbacks through which BidderPresenter delivers each of its six responses to the screen, one
 * method per request, each taking the full response wrapper rather than the bare payload.
 */
package com.dranemex.escort.mvp.fragment.companyinfo.bidder;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailCityCover;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailHabit;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailLineChart;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSituation;
import com.dranemex.escort.net.beans.responsebeans.CpnDetailSupplier;
import com.dranemex.escort.net.beans.responsebeans.NewCompanyDynamicBean;

public interface BidderView extends BaseView {
    /**
     * Called only after a successful response and after the network dialog is hidden; failures
     * never reach these methods.
     */
    void onGetCpnSituation(BaseResponseBean<CpnDetailSituation> cpnDetailSituationBaseResponseBean);
    void onGetCpnHabit(BaseResponseBean<CpnDetailHabit> cpnDetailHabitBaseResponseBean);
    /**
     * The order of declaration implies no call order; each callback arrives whenever its own
     * request completes.
     */
    void onGetCpnCityCover(BaseResponseBean<CpnDetailCityCover> cpnDetailCityCoverBaseResponseBean);
    void onGetCpnSupplier(BaseResponseBean<CpnDetailSupplier> cpnDetailSupplierBaseResponseBean);
    void onGetCpnHistoryLineChart(BaseResponseBean<CpnDetailLineChart> cpnDetailLineChartBaseResponseBean);
    void onGetCompanyDynamic(BaseResponseBean<NewCompanyDynamicBean> newCompanyDynamicBeanBaseResponseBean);
}
