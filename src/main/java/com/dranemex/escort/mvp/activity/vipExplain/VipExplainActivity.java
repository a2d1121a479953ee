/*
 * Shows the member-benefits page in one of two layouts, chosen by UserUtils.getUserLevel(). Level
 * 1 shows the cl_vip1 panel with a list built from the data UserLevelUtils passes to its callback.
 * Any other level shows cl_vip2 with a fixed list of feature descriptions. Both layouts show the
 * remaining VIP days and wire buttons that open NewVipPayActivity with different arguments. The
 * screen has no presenter and makes no network calls of its own.
 */
package com.dranemex.escort.mvp.activity.vipExplain;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dranemex.escort.R;
import com.dranemex.escort.adapter.VipDetailAdapter;
import com.dranemex.escort.adapter.VipExplainAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.base.BasePresenter;
import com.dranemex.escort.bean.VipDetailBean;
import com.dranemex.escort.mvp.activity.vip.pay.NewVipPayActivity;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.views.shape.ShapeTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * @deprecated 已弃用。
 */
@Deprecated
public class VipExplainActivity extends BaseActivity {
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.iv_vip_icon)
    ImageView ivVipIcon;
    @BindView(R.id.tv_time)
    ShapeTextView tvTime;
    @BindView(R.id.tv_renew_vip1)
    ShapeTextView tvRenewVip1;
    @BindView(R.id.tv_renew_vip2)
    ShapeTextView tvRenewVip2;
    @BindView(R.id.tv_upgrade)
    ShapeTextView tvUpgrade;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerView_vip2)
    RecyclerView mRecyclerViewVip2;

    private VipExplainAdapter vipExplainAdapter;
    @BindView(R.id.cl_vip1)
    View clVip1;
    @BindView(R.id.cl_vip2)
    View clVip2;

    /**
     * 进入activity
     */
    public static void gotoActivity(Context context) {
        // A null context is ignored silently instead of throwing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, VipExplainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_vip_explain;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter exists, so mPresenter stays null and nothing in this class may call it.
        return null;
    }

    @Override
    protected void initData() {
        tvTitleCenter.setText("会员权益");
        relaBack.setOnClickListener(v -> {
            finish();
        });

        // Only a level of exactly 1 takes the first branch. Every other value, such as 0 or 3,
        // gets the level-2 panel and list.
        if (UserUtils.getUserLevel() == 1){
            initViewVip1();

            initRecyclerViewVip1();
        }
        else {
            initViewVip2();

            initRecyclerViewVip2();
        }
    }

    private void initRecyclerViewVip2() {
        // Nine fixed entries, each with true as the first argument, listed in the order they are
        // shown.
        List<VipDetailBean> dataList = new ArrayList<>();
        dataList.add(new VipDetailBean(true, "业主跟踪", "可以指定关注任意业主，当业主发布新的招标信息，或有新的拟建/备案项目时，自动提醒，帮助会员及时掌握业主的需求，获取一手资料并进行工作调整"));
        dataList.add(new VipDetailBean(true, "招标代理跟踪", "可以指定关注任意招标代理，当代理发布新的招标信息，或有新的拟建/备案项目时，自动提醒，帮助会员及时掌握业主的需求，获取一手资料并进行工作调整"));
        dataList.add(new VipDetailBean(true, "竞争对手跟踪", "可以指定关注任意竞争对手企业，当该企业有新的中标信息时，自动提醒，帮助会员及时了解对手的销售情况，销售区域变动等情况"));
        dataList.add(new VipDetailBean(true, "企业画像-数据概览", "企业基本的中标及招标情况，中标金额分布及投标习惯。对企业的规模和地位有更直观的认识"));
        dataList.add(new VipDetailBean(true, "企业画像-业务地区分布", "透视企业业务分布、核心业务地区、累计中标金额以及近一年表现"));
        dataList.add(new VipDetailBean(true, "企业画像-供应商关系分析", "分析企业历史供应商关系，包含历史中标次数和金额。杜绝“萝卜招标”，防止做无用功。您也可以找到业主的稳定供应商，进行分包合作"));
        dataList.add(new VipDetailBean(true, "企业下浮率查询功能", "查询投标对手历史中标明细、最高下浮率、平均下浮率、最低下浮率，了解对手投标习惯、策略，对对手实力与背景有更清晰的认识"));
        dataList.add(new VipDetailBean(true, "地区下浮率查询功能", "查询地区详细下浮率数据，更了解地区招投标趋势"));
        dataList.add(new VipDetailBean(true, "下浮率定向查询功能", "根据查询投标人针对某一特定招标人的下浮率数据，一定程度能分析出招标人与投标人关系。提前预知投“萝卜标”风险，防止做无用功，浪费时间和精力"));

        // The adapter takes the complete list at construction, so it holds every row before it is
        // attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        VipDetailAdapter vipDetailAdapter = new VipDetailAdapter(mContext, R.layout.item_vip_detail, dataList);
        mRecyclerViewVip2.setLayoutManager(layoutManager);
        mRecyclerViewVip2.setAdapter(vipDetailAdapter);
        mRecyclerViewVip2.getAdapter().notifyDataSetChanged();
    }

    private void initViewVip2() {
        // The two panels are mutually exclusive. Each init method sets both visibilities, so
        // neither relies on the layout's default state.
        clVip1.setVisibility(View.GONE);
        clVip2.setVisibility(View.VISIBLE);

        ivVipIcon.setImageResource(R.mipmap.icon_vip_2);

        tvRenewVip2.setOnClickListener( v -> {
            // The level-2 renew button passes 1 as the second argument, where both level-1 buttons
            // pass 0. The two booleans match the level-1 renew call.
            NewVipPayActivity.Companion.open(mContext, 1, false, true);
        });
        // Built by concatenation, so whatever getRemainingVipDays returns is shown between the two
        // fixed words.
        tvTime.setText("剩余" + UserUtils.getRemainingVipDays() + "天");
    }

    private void initRecyclerViewVip1() {
        // The layout manager is set right away, but the adapter only arrives in the callback. The
        // list stays empty until that callback runs.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        UserLevelUtils.getBuyProvinceList(mContext, (beanList) -> {
            // A new adapter replaces the old one each time the callback fires, so the field always
            // holds the latest list.
            vipExplainAdapter = new VipExplainAdapter(mContext, R.layout.item_vip_explain, beanList);
            mRecyclerView.setAdapter(vipExplainAdapter);
        });
    }

    private void initViewVip1() {
        clVip1.setVisibility(View.VISIBLE);
        clVip2.setVisibility(View.GONE);

        ivVipIcon.setImageResource(R.mipmap.icon_vip_1);
        // The upgrade and renew buttons differ only in the two booleans: upgrade passes true,
        // false and renew passes false, true.
        tvUpgrade.setOnClickListener(v -> {
            NewVipPayActivity.Companion.open(mContext, 0, true, false);
        });
        tvRenewVip1.setOnClickListener( v -> {
            NewVipPayActivity.Companion.open(mContext, 0, false, true);
        });

        tvTime.setText("剩余" + UserUtils.getRemainingVipDays() + "天");
    }
}
