/*
 * Binds each staff record from a StaffBean list into a card row showing name, qualification,
 * certificate number, seal number and registered unit, plus either one placeholder line or a
 * nested list of majors. convert runs for every bound row and calls initRecyclerView when
 * getZhuanye() is non-empty. initRecyclerView pairs the comma-separated majors with
 * comma-separated expiry dates and hands them to ProfessionListAdapter. Tapping a row either runs
 * the level prompt from UserLevelUtils or opens ManagerDetailActivity for that person.
 */
package com.dranemex.escort.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranemex.escort.R;
import com.dranemex.escort.bean.ProfessionBean;
import com.dranemex.escort.mvp.activity.managerdetail.ManagerDetailActivity;
import com.dranemex.escort.net.beans.responsebeans.StaffBean;
import com.dranemex.escort.utils.Lists;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.UserLevelUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MorePersonAdapter extends BaseQuickAdapter<StaffBean.StaffListBean, BaseViewHolder> {

    /**
     * Stores the caller's context in the inherited mContext field, which the nested list and the
     * click handler both use later; the layout id picks the row view handed to the base adapter.
     */
    public MorePersonAdapter(Context context, int layoutResId, List<StaffBean.StaffListBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StaffBean.StaffListBean bean) {
        TextView tv_name = helper.getView(R.id.tv_name);// 姓名
        TextView tv_level = helper.getView(R.id.tv_level);// 资格名称
        TextView tv_credential = helper.getView(R.id.tv_credential);// 证书编号:-
        TextView tv_duty = helper.getView(R.id.tv_major);// 注册专业:-丨到期时间
        TextView tv_certificate = helper.getView(R.id.tv_certificate);// 有效期:-
        TextView tv_registered_unit = helper.getView(R.id.tv_registered_unit);// 注册单位:-
        TextView tv_yinzhang = helper.getView(R.id.tv_yinzhang);// 执业印章号
        TextView tv_rl_tips = helper.getView(R.id.tv_rl_tips);// 有效期:-
        RecyclerView rl_profession = helper.getView(R.id.rl_profession);//专业列表
        // Every visibility is set in both branches because rows are recycled, so a row that
        // earlier showed the majors list must hide it again when this bean has no majors.
        if (!StringUtil.isEmpty(bean.getZhuanye())) {
            tv_duty.setVisibility(View.GONE);
            rl_profession.setVisibility(View.VISIBLE);
            tv_rl_tips.setVisibility(View.VISIBLE);
            initRecyclerView(rl_profession, helper, bean);
        } else {
            tv_duty.setVisibility(View.VISIBLE);
            rl_profession.setVisibility(View.GONE);
            tv_rl_tips.setVisibility(View.GONE);
            tv_duty.setText("注册专业:-丨到期时间");
        }

        tv_name.setText(bean.getName());//姓名
        tv_level.setText(bean.getZclb());//资格名称
        if (!StringUtil.isEmpty(bean.getZsbh())) {
            tv_credential.setText("证书编号：" + bean.getZsbh());//证书编号
        } else {
            tv_credential.setText("证书编号:-");//证书编号
        }
        // The seal-number line is hidden outright when getYzh() is empty, instead of showing a
        // dash like the certificate number does.
        if (!StringUtil.isEmpty(bean.getYzh())) {
            tv_yinzhang.setText("执业印章号：" + bean.getYzh());
            tv_yinzhang.setVisibility(View.VISIBLE);
        } else {
            tv_yinzhang.setVisibility(View.GONE);
        }
        tv_registered_unit.setText("注册单位：" + bean.getEntname());// 注册单位:-
        // The listener is replaced on each bind, so it always captures the bean currently shown in
        // this row.
        helper.itemView.setOnClickListener(view -> {
            if (UserLevelUtils.notV2()) {
                // When the level check fails and the context is not an AppCompatActivity, the tap
                // does nothing.
                if (mContext instanceof AppCompatActivity) {
                    UserLevelUtils.doForLevelVIP2(mContext);
                }
            } else {
                // Opens the detail screen with the person key, a fixed title, the unit name and
                // the person's name.
                ManagerDetailActivity.gotoActivity(mContext, bean.getPersonKey(), "人员详情", bean.getEntname(), bean.getName());
            }
        });
    }

    /**
     * 初始化 专业列表
     */
    private void initRecyclerView(RecyclerView recyclerView, BaseViewHolder helper, StaffBean.StaffListBean bean) {
        // Pairs majors with dates by index. For majors "A,B,C" and dates "d1,d2" it builds (A,d1),
        // (B,d2), (C,"-"), so majors beyond the end of the date list get a dash and any extra
        // dates are ignored.
        List<ProfessionBean> beanList = new ArrayList<>();
        if (!StringUtil.isEmpty(bean.getZhuanye())) {
            String[] split = bean.getZhuanye().split(",");
            List<String> professions = Arrays.asList(split);
            // A null expiry-date string counts as no dates, so every major gets "-".
            String[] split2 = bean.getYouxiaoDate() == null ? new String[0] : bean.getYouxiaoDate().split(",");
            List<String> times = Arrays.asList(split2);
            if (Lists.notEmpty(professions)) {
                for (int i = 0; i < professions.size(); i++) {
                    if (Lists.notEmpty(times) && times.size() >= (i + 1)) {
                        ProfessionBean professionBean = new ProfessionBean(professions.get(i), times.get(i));
                        beanList.add(professionBean);
                    } else {
                        ProfessionBean professionBean = new ProfessionBean(professions.get(i), "-");
                        beanList.add(professionBean);
                    }
                }
            }
        }
        // A fresh layout manager and adapter are set on every bind, so after recycling the nested
        // list shows only this bean's majors.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        ProfessionListAdapter adapter = new ProfessionListAdapter(mContext, R.layout.item_profession_list, beanList);
        recyclerView.setAdapter(adapter);
    }
}
