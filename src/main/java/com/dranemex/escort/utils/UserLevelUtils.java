/*
 * Answers login and membership questions from stored user data and routes users toward upgrades.
 * Rights combine the stored level and the trial level, so level 3 in either unlocks both rights.
 * The dialog methods need a FragmentActivity context and do nothing otherwise; their buttons lead
 * to the trial request or to one tab of the membership page. getBuyProvinceList fetches purchased
 * provinces and caches their codes in a static list read by the no-argument overload, and
 * doBlurForView hides rows from users without the 资质业绩 right.
 */
package com.dranemex.escort.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.application.Constant;
import com.dranemex.escort.bean.UserLog;
import com.dranemex.escort.bean.VipExplainBean;
import com.dranemex.escort.http.v2.Http;
import com.dranemex.escort.http.v2.HttpResponseObserver;
import com.dranemex.escort.mvp.activity.WebViewActivity;
import com.dranemex.escort.mvp.activity.vip.detail.NewVipDetailActivity;
import com.dranemex.escort.net.service.NewRetrofitService;
import com.dranemex.escort.views.DialogFragmentHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录与会员等级判断, from the stored login data (UserUtils). Levels: 1 商机会员, 2 资质业绩会员,
 * 3 超级会员 (both). The stored level and the temporary (trial) level both count.
 */
public class UserLevelUtils {
    // 已购买省份 (xzqh codes) from the last getBuyProvinceList(Context, ...) reply
    private static List<String> buyProvinceList = new ArrayList<>();

    public static boolean isLogin() {
        // Logged in means a non-empty stored user GUID; null also counts as empty.
        return !TextUtils.isEmpty(UserUtils.getUserGuid());
    }

    /**
     * 商机会员权限 (level 1 or 3)
     */
    public static boolean isV1() {
        return hasLevel(1);
    }

    public static boolean notV1() {
        return !isV1();
    }

    /**
     * 资质业绩会员权限 (level 2 or 3)
     */
    public static boolean isV2() {
        return hasLevel(2);
    }

    public static boolean notV2() {
        return !isV2();
    }

    public static boolean isVip() {
        return getHighestVipLv() > 0;
    }

    public static int getHighestVipLv() {
        // The higher of the two levels, e.g. stored 1 and trial 2 gives 2 though the user then
        // holds both rights; isVip is true when either is above 0.
        return Math.max(UserUtils.getUserLevel(), UserUtils.getTemVipLevel());
    }

    private static boolean hasLevel(int level) {
        int userLevel = UserUtils.getUserLevel();
        int temLevel = UserUtils.getTemVipLevel();
        // e.g. for level 1: stored 2 with trial 0 gives false, stored 2 with trial 1 gives true,
        // and stored or trial 3 always gives true.
        return userLevel == level || userLevel == 3 || temLevel == level || temLevel == 3;
    }

    /**
     * 需要商机会员: upgrade dialog.
     */
    public static void doForLevelVIP1(Context context) {
        // Null for a context that is not a FragmentActivity, such as an application context, and
        // then no dialog appears.
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }
        // Each dialog button maps to one action: the trial request, or the membership page at the
        // 商机会员 or 超级会员 tab.
        DialogFragmentHelper.doForLevelVIP1(fragmentManager, new DialogFragmentHelper.OnVip1LevelClickListener() {
            @Override
            public void applyProbation() {
                UserLevelUtils.applyProbation(context);
            }

            @Override
            public void buyVip1() {
                UserLevelUtils.buyVip1(context);
            }

            @Override
            public void buyVip3() {
                UserLevelUtils.buyVip3(context);
            }
        });
    }

    /**
     * 需要资质业绩会员: upgrade dialog.
     */
    public static void doForLevelVIP2(Context context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }
        // Like doForLevelVIP1, but the single-level purchase opens the 资质业绩会员 tab.
        DialogFragmentHelper.doForLevelVIP2(fragmentManager, new DialogFragmentHelper.OnVip2LevelClickListener() {
            @Override
            public void applyProbation() {
                UserLevelUtils.applyProbation(context);
            }

            @Override
            public void buyVip2() {
                UserLevelUtils.buyVip2(context);
            }

            @Override
            public void buyVip3() {
                UserLevelUtils.buyVip3(context);
            }
        });
    }

    /**
     * 翻页限制: without 商机会员 a list stops at page 2 and the upgrade dialog shows. True when the
     * page must not be loaded.
     */
    public static boolean showTowPage(int page, FragmentManager fragmentManager, Context context) {
        // e.g. a non-member asking for page 2 gets the dialog and true; page 1, or any 商机会员, gets
        // false and no dialog.
        if (isV1() || page < 2) {
            return false;
        }
        // The manager is passed in rather than taken from the context, so a fragment's own manager
        // works here.
        DialogFragmentHelper.showTwoPage(fragmentManager, "升级商机会员/超级会员\n查看更多数据", new DialogFragmentHelper.OnLevelClickListener() {
            @Override
            public void applyProbation() {
                UserLevelUtils.applyProbation(context);
            }

            @Override
            public void buyVip() {
                UserLevelUtils.buyVip1(context);
            }
        });
        return true;
    }

    /**
     * 申请试用: logs the request and shows the trial dialog.
     */
    public static void applyProbation(Context context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }
        // The log entry is written only when a dialog can be shown, and before it opens.
        UserLogUtil.saveUserLog(UserLog.applyProbation.getType());
        DialogFragmentHelper.showProbation(fragmentManager);
    }

    /**
     * 联系客服
     */
    public static void gotoService(Context context) {
        FragmentManager fragmentManager = getFragmentManager(context);
        if (fragmentManager == null) {
            return;
        }
        DialogFragmentHelper.showVipCustom(fragmentManager);
    }

    // 会员服务页: tab 0 商机会员, 1 资质业绩会员, 2 超级会员
    public static void buyVip1(Context context) {
        NewVipDetailActivity.Companion.open(context, 0);
    }

    public static void buyVip2(Context context) {
        NewVipDetailActivity.Companion.open(context, 1);
    }

    public static void buyVip3(Context context) {
        NewVipDetailActivity.Companion.open(context, 2);
    }

    public static void goUserAgreement(Context context) {
        WebViewActivity.goWebViewActivity(context, Constant.WEB_URL + "my/agreement/user", "用户协议", false);
    }

    public static void goPrivacyPolicy(Context context) {
        WebViewActivity.goWebViewActivity(context, Constant.WEB_URL + "my/agreement/privacy", "隐私政策", false);
    }

    /**
     * 已购买省份的编码, as of the last getBuyProvinceList(Context, ...) reply.
     */
    public static List<String> getBuyProvinceList() {
        // Returns the cached list itself, empty until a fetch succeeds; a success assigns a new
        // list, so a reference a caller kept does not see later results.
        return buyProvinceList;
    }

    /**
     * 查询已购买省份及剩余天数 (user/queryUserVipDetail).
     */
    public static void getBuyProvinceList(Context context, OnBuyProvinceListener listener) {
        Map<String, Object> map = new HashMap<>();
        // The request carries only the stored user GUID.
        map.put("userGuid", UserUtils.getUserGuid());
        Http.create(NewRetrofitService.class)
                .getBuyProvinceList(map)
                .compose(Http.process())
                .subscribe(new HttpResponseObserver<List<VipExplainBean>>() {
                    @Override
                    protected void onSuccess(List<VipExplainBean> beanList) {
                        super.onSuccess(beanList);
                        // A new list is filled and then assigned, so the cache is replaced whole
                        // rather than edited.
                        List<String> codes = new ArrayList<>();
                        for (VipExplainBean bean : beanList) {
                            codes.add(bean.getXzqh());
                        }
                        buyProvinceList = codes;
                        if (listener != null) {
                            // The listener gets the full beans, while the cache keeps only the
                            // codes.
                            listener.onBuyProvinceList(beanList);
                        }
                    }
                });
    }

    /**
     * 列表模糊: below 资质业绩会员 every row but the first is covered by a blurred picture of
     * itself (a single row is blurred too).
     */
    public static void doBlurForView(BaseViewHolder helper, List<?> data, View content, ImageView blur, Context context, boolean isV2) {
        // Reset first, so a recycled row does not keep another row's blur.
        content.setVisibility(View.VISIBLE);
        blur.setVisibility(View.GONE);
        // Posted so the row is laid out before the picture is taken; the position is read then.
        content.postDelayed(() -> {
            // isV2 and data are those given at bind time; members and empty lists keep the plain
            // row.
            if (isV2 || Lists.isEmpty(data)) {
                return;
            }
            // The first row stays readable unless it is the only row; e.g. with 5 items rows 1 to
            // 4 are blurred, with 1 item row 0 is blurred.
            if (data.size() == 1 || helper.getAdapterPosition() > 0) {
                // The row is captured as drawn, blurred, and the blurred copy is shown in its
                // place.
                Bitmap bitmap = BitmapUtils.getViewShot(content);
                blur.setImageBitmap(BitmapUtils.blurBitmap(context, bitmap));
                // INVISIBLE rather than GONE keeps the content's space in the layout, so the row
                // does not collapse under the blur.
                content.setVisibility(View.INVISIBLE);
                blur.setVisibility(View.VISIBLE);
            }
        }, 0);
    }

    private static FragmentManager getFragmentManager(Context context) {
        if (context instanceof FragmentActivity) {
            return ((FragmentActivity) context).getSupportFragmentManager();
        }
        return null;
    }

    public interface OnBuyProvinceListener {
        void onBuyProvinceList(List<VipExplainBean> beanList);
    }
}
