/*
 * Passes screen actions from the person view to a PersonModel it creates in its constructor and
 * returns network results to the view. Three listener fields receive those results, and each one
 * forwards to a PersonView callback only while getView() is non-null. Results that arrive after
 * the view is gone are therefore dropped.
 */
package com.dranemex.escort.mvp.fragment.person;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.LoginBean;
import com.dranemex.escort.net.beans.responsebeans.ProjectDynamicBean;

import java.util.Map;

public class PersonPresenter extends BasePresenter<PersonView> {
    /**
     * Only onNext is overridden, so a failed project-dynamic request falls through to the default
     * onError of HttpOnNextListener and the view is not told.
     */
    HttpOnNextListener mHttpOnNextListener = new HttpOnNextListener<ProjectDynamicBean>() {
        @Override
        public void onNext(ProjectDynamicBean bean) {
            if (getView() != null) {
                getView().onRequestDynamic(bean);
            }
        }
    };
    /**
     * Created once per presenter; every action method delegates to it.
     */
    private PersonModel model;

    public PersonPresenter() {
        model = new PersonModel();
    }

    /**
     * 是否登录
     */
    public void isLogin(Context mContext) {
        model.isLogin(mContext);
    }

    /**
     * 编辑资料
     */
    public void setting(Context mContext) {
        model.setting(mContext);
    }

    /**
     * 设置头像
     */
    public void setHead(TextView name, Context mContext, ImageView head, TextView tvMyUserVipDate) {
        model.setHead(name, mContext, head, tvMyUserVipDate);
    }

    /***
     *  个人信息界面
     */
    public void toPersonInfo(Context activity) {
        model.toPersonInfo(activity);
    }

    /**
     * 打开弹窗拨打客服电话
     */
    public void showCoustomServiceDialog(Activity context) {
        model.showCoustomServiceDialog(context);
    }

    /***
     * 查询最新项目动态
     */
    public void requestNoticeProject() {
        // The listener passed is the shared field above, so every request's result takes the same
        // path to onRequestDynamic.
        model.requestNoticeProject(mHttpOnNextListener);
    }

    /**
     * 跳转到我的项目界面
     */
    public void toMyProject(FragmentActivity activity) {
        model.toMyProject(activity);
    }

    /***
     * 请求用户数据
     */
    public void requestPersonInfo() {
        model.requestPersonInfo(mNextListener);
    }

    /**
     * Although declared after requestPersonInfo, this field is set by an initializer that runs
     * during construction, so it is non-null before any method can be called.
     */
    HttpOnNextListener mNextListener = new HttpOnNextListener<LoginBean>() {
        @Override
        public void onNext(LoginBean bean) {
            if (getView() != null) {
                getView().onPersonInfoBack(bean);
            }
        }


        @Override
        public void onError(Throwable e) {
            // The base handling runs first and the stack trace is only printed; the view receives
            // no error callback.
            super.onError(e);
            e.printStackTrace();
        }
    };


    /**
     * Same pattern as mNextListener: success goes to onGetNoUserDiscount while the view is
     * attached, and failure is only logged.
     */
    HttpOnNextListener getNoUserDiscuntListener = new HttpOnNextListener<BaseResponseBean<Integer>>() {
        @Override
        public void onNext(BaseResponseBean<Integer> bean) {
            if (getView() != null) {
                getView().onGetNoUserDiscount(bean);
            }
        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    public void getNoUserDiscount(Map<String, Object> map) {
        model.getNoUserDiscount(map, getNoUserDiscuntListener);
    }
}
