/*
 * Turns the push screen's actions into request maps keyed by the stored user guid, hands them to
 * MyPushModel and relays replies to the attached MyPushView. Errors are only printed after the
 * base listener's handling, and no view callback runs for them.
 */
package com.dranemex.escort.mvp.activity.push;

import android.text.TextUtils;

import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.net.beans.responsebeans.BaseResponseBean;
import com.dranemex.escort.net.beans.responsebeans.SaveEmailResultBean;
import com.dranemex.escort.utils.TextMatchUtils;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

class MyPushPresenter extends BasePresenter<MyPushView> {

    private MyPushModel mModel;

    public MyPushPresenter() {
        mModel = new MyPushModel();
    }

    /**
     * With isSave true, the email is checked and sent alone; otherwise only the enable flag is
     * sent and email is ignored. isChecked is not used on the email path.
     */
    public void saveMail(BaseActivity context, String email, boolean isChecked, boolean isSave) {
        if (isSave) {
            // An empty email skips both checks and is sent as it is, which clears the stored
            // address. A non-empty one must pass TextMatchUtils and be at most 100 characters; for
            // example, a 101-character address gets only a toast and no request.
            if (!TextUtils.isEmpty(email) && !TextMatchUtils.isValidEmail(email)) {
                ToastUtils.getInstanc().showToast("邮箱格式错误");
            } else if (!TextUtils.isEmpty(email) && email.length() > 100) {
                ToastUtils.getInstanc().showToast("邮箱超出长度限制，请更换邮箱 ");
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("userGuid", UserUtils.getUserGuid());
                map.put("email", email);
                mModel.saveMail(map, mOnNextListener);
            }
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("userGuid", UserUtils.getUserGuid());
            map.put("enableEmail", isChecked);
            mModel.saveMail(map, mOnNextListener);
        }
    }

    /**
     * Shared by both kinds of save. onNext forwards only while getView returns a view, so a reply
     * arriving without one is dropped.
     */
    HttpOnNextListener mOnNextListener = new HttpOnNextListener<SaveEmailResultBean>() {
        @Override
        public void onNext(SaveEmailResultBean data) {
            if (getView() != null) {
                getView().onSaveResult(data);
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            e.printStackTrace();
        }
    };

    public void bindWeChart(Map<String, Object> map) {
        mModel.bindOrUnbindWeChart(map, new HttpOnNextListener<BaseResponseBean<Integer>>() {
            @Override
            public void onNext(BaseResponseBean<Integer> integerBaseResponseBean) {
                if (getView() != null) {
                    getView().onBindWeChart(integerBaseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Sends the WeChat push flag under enableWeixinSub and forwards the reply to onWeiChartPush.
     */
    public void enableWeiChartPush(boolean isChecked) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userGuid", UserUtils.getUserGuid());
        map.put("enableWeixinSub", isChecked);
        mModel.enableWeiChartPush(map, new HttpOnNextListener<BaseResponseBean<Boolean>>() {
            @Override
            public void onNext(BaseResponseBean<Boolean> booleanBaseResponseBean) {
                if (getView() != null) {
                    getView().onWeiChartPush(booleanBaseResponseBean);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                e.printStackTrace();
            }
        });
    }
}
