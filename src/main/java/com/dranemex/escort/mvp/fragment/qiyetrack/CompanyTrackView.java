/*
 * Callbacks CompanyTrackPresenter uses to deliver results: each of the two lists has separate
 * first-page and load-more methods, while failures from both share onError.
 */
package com.dranemex.escort.mvp.fragment.qiyetrack;

import com.dranemex.escort.base.BaseView;
import com.dranemex.escort.net.beans.responsebeans.NoticeCompanyListBean;

public interface CompanyTrackView extends BaseView {
    void onQueryCompanyList(NoticeCompanyListBean noticeCompanyListBeans);

    void onGetRecommendCompanyList(NoticeCompanyListBean noticeCompanyListBeans);

    void onNoticeLoadMoreBack(NoticeCompanyListBean noticeCompanyListBeans);

    void onRecommendLoadMoreBack(NoticeCompanyListBean noticeCompanyListBeans);

    void onError(Throwable e);
}
