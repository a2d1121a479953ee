/*
 * Presenter for the home screen that hands its network calls to a single HomeModel. The news check
 * writes its result into a user-wide unread flag. The usage log is sent only for logged-in users
 * and has no callback.
 */
package com.dranemex.escort.mvp.activity.home;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.Map;

public class HomePresenter extends BasePresenter<HomeView>  {
    private HomeModel mHomeModel = new HomeModel();
    public void checkComPanysNews(Map<String, Object> map){
        mHomeModel.checkComPanysNews(map,new HttpOnNextListener<BaseResponseBean<Boolean>>(){
            // Boolean.TRUE.equals counts a null data field as false, so a missing value clears the
            // flag instead of failing on unboxing.
            @Override
            public void onNext(BaseResponseBean<Boolean> booleanBaseResponseBean) {
                // Unread company news: HomeActivity.onResume shows the dot on tab 2 from this flag.
                UserUtils.setHaveUnreadDynamic(Boolean.TRUE.equals(booleanBaseResponseBean.getData()));
            }
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
    public void  saveUserAppLog(Map<String, Object> map){
        if(UserLevelUtils.isLogin()){
            mHomeModel.saveUserAppLog(map, null);
        }
    }
}
