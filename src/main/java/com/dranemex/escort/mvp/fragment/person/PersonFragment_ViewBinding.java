/*
 * Connects a PersonFragment to the views in its layout and later releases them. The constructor
 * looks up each view in the source by id, checks it has the expected type, and stores it in the
 * fragment's matching field. For each clickable view it also keeps the view in one of its own
 * view7f… fields and attaches a debouncing listener that passes the click to target.onClick.
 * unbind undoes all of this: it clears the fragment's fields and removes every listener, and it
 * may run only once per binding.
 */
package com.dranemex.escort.mvp.fragment.person;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dranemex.escort.R;

public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * Stays non-null from construction until unbind, so it also records whether the bindings are
     * still live; unbind checks it to reject a second call.
     */
    private PersonFragment target;

    /**
     * Each view7f… field keeps one clicked view alive in this object so unbind can detach its
     * listener later, including for views the fragment keeps no field for.
     */
    private View view7f080478;

    private View view7f080224;

    private View view7f080236;

    private View view7f080234;

    private View view7f080231;

    private View view7f080232;

    private View view7f080237;

    private View view7f080235;

    private View view7f08021f;

    private View view7f08054c;

    private View view7f0802c3;

    private View view7f080206;

    private View view7f080223;

    /**
     * This field and the four after it hold the only reference to their views, because those views
     * are bound for their click alone and have no field on the fragment.
     */
    private View view7f08022c;

    private View view7f08023e;

    private View view7f08022a;

    private View view7f08022e;

    /**
     * The target is stored first so that a later unbind can find the fragment whose fields must be
     * cleared.
     */
    public PersonFragment_ViewBinding(final PersonFragment target, View source) {
        this.target = target;

        // Utils.findRequiredViewAsType throws if the id is absent from source or the view is not
        // of the given class, so a layout missing any of these views fails here rather than
        // leaving a null field.
        target.imageviewAvatar = Utils.findRequiredViewAsType(source, R.id.imageview_avatar, "field 'imageviewAvatar'", ImageView.class);
        target.ivVip1Icon = Utils.findRequiredViewAsType(source, R.id.iv_vip1_icon, "field 'ivVip1Icon'", ImageView.class);
        target.tvMyUserName = Utils.findRequiredViewAsType(source, R.id.tv_my_user_name, "field 'tvMyUserName'", TextView.class);
        target.tvVip1Time = Utils.findRequiredViewAsType(source, R.id.tv_vip1_time, "field 'tvVip1Time'", TextView.class);
        target.imageviewMyCerifiInfo = Utils.findRequiredViewAsType(source, R.id.imageview_my_cerifi_info, "field 'imageviewMyCerifiInfo'", ImageView.class);
        target.tvMyCompanyInfo = Utils.findRequiredViewAsType(source, R.id.tv_my_company_info, "field 'tvMyCompanyInfo'", TextView.class);
        // A single local variable is reused for every view that needs both a field and a listener;
        // its value is copied into a view7f… field before it is reassigned.
        View view;
        // The description string appears only in the error thrown when the view is missing, naming
        // the field and the onClick method that depended on it.
        view = Utils.findRequiredView(source, R.id.tv_company_cerification, "field 'tvCompanyCerification' and method 'onClick'");
        // The view is found once and then cast, so the same instance is both stored on the
        // fragment and given the listener.
        target.tvCompanyCerification = Utils.castView(view, R.id.tv_company_cerification, "field 'tvCompanyCerification'", TextView.class);
        view7f080478 = view;
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // handled, so a fast double tap calls target.onClick once; every listener here forwards
        // the clicked view p0, and that argument is all that separates one click source from
        // another.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_buy_vip, "field 'layoutBuyVip' and method 'onClick'");
        target.layoutBuyVip = Utils.castView(view, R.id.layout_buy_vip, "field 'layoutBuyVip'", LinearLayout.class);
        view7f080224 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // layoutMyNoticeProject is bound without a listener, unlike the rows around it, so tapping
        // it does not reach onClick through this binding.
        target.layoutMyNoticeProject = Utils.findRequiredViewAsType(source, R.id.layout_my_notice_project, "field 'layoutMyNoticeProject'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.layout_my_receive_mail, "field 'layoutMyReceiveMail' and method 'onClick'");
        target.layoutMyReceiveMail = Utils.castView(view, R.id.layout_my_receive_mail, "field 'layoutMyReceiveMail'", LinearLayout.class);
        view7f080236 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_order, "field 'layoutMyOrder' and method 'onClick'");
        target.layoutMyOrder = Utils.castView(view, R.id.layout_my_order, "field 'layoutMyOrder'", LinearLayout.class);
        view7f080234 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.textviewMyUnusedCoupon = Utils.findRequiredViewAsType(source, R.id.textview_my_unused_coupon, "field 'textviewMyUnusedCoupon'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_my_coupon, "field 'layoutMyCoupon' and method 'onClick'");
        target.layoutMyCoupon = Utils.castView(view, R.id.layout_my_coupon, "field 'layoutMyCoupon'", LinearLayout.class);
        view7f080231 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_coustom_service, "field 'layoutMyCoustomService' and method 'onClick'");
        target.layoutMyCoustomService = Utils.castView(view, R.id.layout_my_coustom_service, "field 'layoutMyCoustomService'", LinearLayout.class);
        view7f080232 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_setting, "field 'layoutMySetting' and method 'onClick'");
        target.layoutMySetting = Utils.castView(view, R.id.layout_my_setting, "field 'layoutMySetting'", LinearLayout.class);
        view7f080237 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_my_question_feedback, "field 'layoutMyQuestionFeedback' and method 'onClick'");
        target.layoutMyQuestionFeedback = Utils.castView(view, R.id.layout_my_question_feedback, "field 'layoutMyQuestionFeedback'", LinearLayout.class);
        view7f080235 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_about_us, "field 'layoutAboutUs' and method 'onClick'");
        target.layoutAboutUs = Utils.castView(view, R.id.layout_about_us, "field 'layoutAboutUs'", LinearLayout.class);
        view7f08021f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNoticeProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_notice_project_title, "field 'tvNoticeProjectTitle'", TextView.class);
        target.tvReleaseDate = Utils.findRequiredViewAsType(source, R.id.tv_notice_project_release_date, "field 'tvReleaseDate'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_notice_project_content, "field 'tvNoticeProjectContent' and method 'onClick'");
        target.tvNoticeProjectContent = Utils.castView(view, R.id.tv_notice_project_content, "field 'tvNoticeProjectContent'", TextView.class);
        view7f08054c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.layoutNoNoticeProject = Utils.findRequiredViewAsType(source, R.id.layout_no_notice_project, "field 'layoutNoNoticeProject'", LinearLayout.class);
        // The fragment field layoutNoticeProject is filled from the layout_project id; the field
        // name and the id differ.
        target.layoutNoticeProject = Utils.findRequiredViewAsType(source, R.id.layout_project, "field 'layoutNoticeProject'", LinearLayout.class);
        target.layoutCerifiInfo = Utils.findRequiredViewAsType(source, R.id.layout_cerifi_info, "field 'layoutCerifiInfo'", LinearLayout.class);
        // The field tvUpgrade is bound as a LinearLayout, so code in the fragment must treat it as
        // a layout and not as a TextView.
        view = Utils.findRequiredView(source, R.id.ly_upgrade, "field 'tvUpgrade' and method 'onClick'");
        target.tvUpgrade = Utils.castView(view, R.id.ly_upgrade, "field 'tvUpgrade'", LinearLayout.class);
        view7f0802c3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvNoNoticeProject = Utils.findRequiredViewAsType(source, R.id.tv_no_notice_project, "field 'tvNoNoticeProject'", TextView.class);
        target.tvRecommendCode = Utils.findRequiredViewAsType(source, R.id.tv_recommend_code, "field 'tvRecommendCode'", TextView.class);
        // findRequiredView without a type returns a plain View, so lyNoticeType is declared as
        // View and never cast.
        target.lyNoticeType = Utils.findRequiredView(source, R.id.ly_notice_type, "field 'lyNoticeType'");
        target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
        // The id here is literally named ScrollView; it is resolved like the others and cast to
        // android.widget.ScrollView.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ScrollView, "field 'mScrollView'", ScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
        target.ivQuestion = Utils.castView(view, R.id.iv_question, "field 'ivQuestion'", ImageView.class);
        view7f080206 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.iv_vip2_icon = Utils.findRequiredViewAsType(source, R.id.iv_vip2_icon, "field 'iv_vip2_icon'", ImageView.class);
        target.tv_vip2_time = Utils.findRequiredViewAsType(source, R.id.tv_vip2_time, "field 'tv_vip2_time'", TextView.class);
        target.tv_up2 = Utils.findRequiredViewAsType(source, R.id.tv_up2, "field 'tv_up2'", TextView.class);
        target.icon0 = Utils.findRequiredViewAsType(source, R.id.vip_icon_0, "field 'icon0'", ImageView.class);
        target.tv_vipName = Utils.findRequiredViewAsType(source, R.id.vip_name, "field 'tv_vipName'", TextView.class);
        target.icon1 = Utils.findRequiredViewAsType(source, R.id.vip_icon_1, "field 'icon1'", ImageView.class);
        target.icon2 = Utils.findRequiredViewAsType(source, R.id.vip_icon_2, "field 'icon2'", ImageView.class);
        target.icon3 = Utils.findRequiredViewAsType(source, R.id.vip_icon_3, "field 'icon3'", ImageView.class);
        target.icon4 = Utils.findRequiredViewAsType(source, R.id.vip_icon_4, "field 'icon4'", ImageView.class);
        target.layoutVipIcons = Utils.findRequiredViewAsType(source, R.id.layout_vip_icons, "field 'layoutVipIcons'", LinearLayout.class);
        // The description names only the method because no fragment field receives this view; its
        // listener is the only thing bound to it.
        view = Utils.findRequiredView(source, R.id.layout_all_project, "method 'onClick'");
        view7f080223 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_header, "method 'onClick'");
        view7f08022c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_recommend, "method 'onClick'");
        view7f08023e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_ervice, "method 'onClick'");
        view7f08022a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_jifen, "method 'onClick'");
        view7f08022e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        PersonFragment target = this.target;
        // A second call, or any call after a previous unbind, fails here because target has
        // already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the rest of the work, so a failure partway through still
        // leaves the binding marked as released.
        this.target = null;

        // Nulling the fragment's fields lets the view hierarchy be collected even while the
        // fragment object itself lives on.
        target.imageviewAvatar = null;
        target.ivVip1Icon = null;
        target.tvMyUserName = null;
        target.tvVip1Time = null;
        target.imageviewMyCerifiInfo = null;
        target.tvMyCompanyInfo = null;
        target.tvCompanyCerification = null;
        target.layoutBuyVip = null;
        target.layoutMyNoticeProject = null;
        target.layoutMyReceiveMail = null;
        target.layoutMyOrder = null;
        target.textviewMyUnusedCoupon = null;
        target.layoutMyCoupon = null;
        target.layoutMyCoustomService = null;
        target.layoutMySetting = null;
        target.layoutMyQuestionFeedback = null;
        target.layoutAboutUs = null;
        target.tvNoticeProjectTitle = null;
        target.tvReleaseDate = null;
        target.tvNoticeProjectContent = null;
        target.layoutNoNoticeProject = null;
        target.layoutNoticeProject = null;
        target.layoutCerifiInfo = null;
        target.tvUpgrade = null;
        target.tvNoNoticeProject = null;
        target.tvRecommendCode = null;
        target.lyNoticeType = null;
        target.tvUp = null;
        target.mScrollView = null;
        target.ivQuestion = null;
        target.iv_vip2_icon = null;
        target.tv_vip2_time = null;
        target.tv_up2 = null;
        target.icon0 = null;
        target.tv_vipName = null;
        target.icon1 = null;
        target.icon2 = null;
        target.icon3 = null;
        target.icon4 = null;
        target.layoutVipIcons = null;

        // Each anonymous listener captured the final target parameter, so a view that kept its
        // listener would keep the fragment reachable; clearing the listener and then the field
        // breaks that chain.
        view7f080478.setOnClickListener(null);
        view7f080478 = null;
        view7f080224.setOnClickListener(null);
        view7f080224 = null;
        view7f080236.setOnClickListener(null);
        view7f080236 = null;
        view7f080234.setOnClickListener(null);
        view7f080234 = null;
        view7f080231.setOnClickListener(null);
        view7f080231 = null;
        view7f080232.setOnClickListener(null);
        view7f080232 = null;
        view7f080237.setOnClickListener(null);
        view7f080237 = null;
        view7f080235.setOnClickListener(null);
        view7f080235 = null;
        view7f08021f.setOnClickListener(null);
        view7f08021f = null;
        view7f08054c.setOnClickListener(null);
        view7f08054c = null;
        view7f0802c3.setOnClickListener(null);
        view7f0802c3 = null;
        view7f080206.setOnClickListener(null);
        view7f080206 = null;
        view7f080223.setOnClickListener(null);
        view7f080223 = null;
        view7f08022c.setOnClickListener(null);
        view7f08022c = null;
        view7f08023e.setOnClickListener(null);
        view7f08023e = null;
        view7f08022a.setOnClickListener(null);
        view7f08022a = null;
        view7f08022e.setOnClickListener(null);
        view7f08022e = null;
    }
}
