/*
 * Carries out the person screen's actions: navigation that depends on login, filling the header
 * from stored user data, a dialog offering a customer-service call, and network requests whose
 * results go to a supplied listener. A user counts as logged in when UserUtils.getUserGuid() is
 * non-empty. When that id is empty, each method that opens a screen sends the user to
 * LoginRegisterGuideActivity instead. The class keeps no state, so any instance behaves the same.
 */
package com.dranemex.escort.mvp.fragment.person;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dranemex.escort.R;
import com.dranemex.escort.http.HttpOnNextListener;
import com.dranemex.escort.http.HttpRetrofit;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.editperson.EditPersonInfoActivity;
import com.dranemex.escort.mvp.activity.loginguide.LoginRegisterGuideActivity;
import com.dranemex.escort.mvp.activity.myproject.projectlist.MyProjectListActivity;
import com.dranemex.escort.net.beans.responsebeans.ProjectDynamicBean;
import com.dranemex.escort.net.model.DiscountApiModel;
import com.dranemex.escort.net.model.UserApiModel;
import com.dranemex.escort.net.service.HttpPostService2;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.PersonAlertDialog;

import java.util.HashMap;
import java.util.Map;

public class PersonModel {
    /**
     * Hands the map and listener straight to DiscountApiModel without reading or changing them.
     */
    public void getNoUserDiscount(Map<String, Object> map, HttpOnNextListener httpOnNextListener) {
        DiscountApiModel.getNoUserDiscount(map, httpOnNextListener);
    }

    /**
     * Only redirects when the user id is empty; for a logged-in user this method does nothing.
     */
    public void isLogin(Context mContext) {
        if (TextUtils.isEmpty(UserUtils.getUserGuid())) {
            LoginRegisterGuideActivity.gotoActivity(mContext);
        }
    }

    /**
     * 编辑资料
     */
    public void setting(Context mContext) {
        if (TextUtils.isEmpty(UserUtils.getUserGuid())) {
            //未登录
            LoginRegisterGuideActivity.gotoActivity(mContext);
        } else {
            mContext.startActivity(new Intent(mContext, EditPersonInfoActivity.class));
        }
    }

    /**
     * 头像
     */
    public void setHead(TextView name, Context mContext, ImageView head, TextView tvMyUserVipDate) {
        // Login here is judged by the nickname, not the user id, and the else branch shows the
        // hint text; the if branch never hides tvMyUserVipDate, so its visibility then stays as
        // the caller left it.
        if (!TextUtils.isEmpty(UserUtils.getNickName())) {
            name.setText(UserUtils.getNickName());
        } else {
            tvMyUserVipDate.setVisibility(View.VISIBLE);
            tvMyUserVipDate.setText("登录后可同步信息");
            name.setText("登录/注册");

        }
        if (!TextUtils.isEmpty(UserUtils.getHeadId())) {
            String uri = UserUtils.getHeadId();

            // The same avatar icon is used while loading, on failure and for a null model, and
            // circleCrop runs after fitCenter, so a stored head image is always drawn round.
            Glide.with(mContext).load(uri).apply(new RequestOptions().placeholder(R.mipmap.my_avatar_icon).error(R.mipmap.my_avatar_icon).fallback(R.mipmap.my_avatar_icon).fitCenter().circleCrop()).into(head);

        } else {
            // Without a stored head id the default image loads with no circle crop, unlike the
            // branch above.
            Glide.with(mContext).load(R.mipmap.default_head).into(head);
        }
    }

    /***
     *  个人信息界面
     */
    public void toPersonInfo(Context activity) {
        if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
            activity.startActivity(new Intent(activity, EditPersonInfoActivity.class));
        } else {
            LoginRegisterGuideActivity.gotoActivity(activity);
        }
    }

    /**
     * 打开弹窗拨打客服电话
     */
    public void showCoustomServiceDialog(Activity context) {
        // The builder chain ends in show(), so the dialog is already on screen when the confirm
        // listener is attached on the next line.
        PersonAlertDialog personAlertDialog = new PersonAlertDialog().builder(context).setIcon(R.mipmap.dialog_call).setTitle("是否拨打客服电话?").setSubtitle("400-000-0000").show();
        personAlertDialog.setOnDatermineListener(v -> {
            // ACTION_DIAL only opens the dialer with the number filled in; nothing is called until
            // the user confirms there.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:400-000-0000");
            intent.setData(data);
            // The dial screen needs no permission; the user places the call there.
            context.startActivity(intent);
        });
    }

    /***
     * 请求最新项目动态
     */
    public void requestNoticeProject(HttpOnNextListener httpOnNextListener) {
        Map<String, Object> map = new HashMap<>();
        // The user id is sent even when empty, so a logged-out user still triggers this request.
        map.put("userGuid", UserUtils.getUserGuid());
        // The same map is passed both to createApi and to the query call.
        HttpPostService2 httpPostService = HttpRetrofit.createApi(HttpPostService2.class, map);
        httpPostService.queryProjectDynamic(map).compose(HttpRetrofit.process2()).subscribe(new HttpResponseObserver<ProjectDynamicBean>() {
            @Override
            protected void onSuccess(ProjectDynamicBean bean) {
                super.onSuccess(bean);
                // A null listener is allowed; the result is then handled only by the base observer
                // through the super calls above.
                if (httpOnNextListener != null) {
                    httpOnNextListener.onNext(bean);
                }
            }

            @Override
            protected void onFail(Throwable e) {
                super.onFail(e);
                if (httpOnNextListener != null) {
                    httpOnNextListener.onError(e);
                }
            }
        });
    }

    /**
     * 跳转到我的项目界面
     */
    public void toMyProject(FragmentActivity activity) {
        if (!TextUtils.isEmpty(UserUtils.getUserGuid())) {
            activity.startActivity(new Intent(activity, MyProjectListActivity.class));
        } else {
            LoginRegisterGuideActivity.gotoActivity(activity);
        }
    }

    /**
     * The listener goes to UserApiModel unchanged, and the model adds no handling of its own.
     */
    public void requestPersonInfo(HttpOnNextListener mNextListener) {
        // 请求个人信息
        UserApiModel.queryUserInfo(mNextListener);
    }
}
