/*
 * Shows one project's header (name, code and the name from getZbrName) and its list of notice
 * entries, loaded through ProjectDetailPresenter. initData sets up the status layouts, reads the
 * bdKey extra, binds a skeleton placeholder to the list and requests the detail. The presenter
 * answers through onRequestDetailBack or onError, and both hide the skeleton. The response's
 * region code picks one of two list adapters. Tapping an entry opens its notice for VIP users
 * only, and the timeout and network error views retry through getNetData.
 */
package com.dranemex.escort.mvp.activity.myproject.projectdetail;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.NewProjectDetailAdapter;
import com.dranemex.escort.adapter.ProjectDetailAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.mvp.activity.notice.NoticeDetailsActivity;
import com.dranemex.escort.net.beans.responsebeans.ProjectDetailBean;
import com.dranemex.escort.utils.AddressUtil;
import com.dranemex.escort.utils.StringUtil;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

/**
 * 项目动态的详情界面
 */
public class ProjectDetailActivity extends BaseActivity<ProjectDetailPresenter> implements ProjectDetailView
        , BaseQuickAdapter.OnItemClickListener {

    @BindView(R.id.rl_base_back)
    LinearLayout relaBack;

    @BindView(R.id.tv_item_title_center)
    TextView tvTitleCenter;

    @BindView(R.id.tv_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_ProjectCode)
    TextView tvProjectCode;
    @BindView(R.id.tv_bd_zbr)
    TextView tvProjectZbr;
    //每个动态对应的公告的列表
    @BindView(R.id.recyclerview_notice_detail)
    RecyclerView mRecyclerView;

    /**
     * Adapter used for every province except the one matched in onRequestDetailBack, and the one
     * given the item click listener.
     */
    private ProjectDetailAdapter mAdapter;
    /**
     * Project key sent to the server; stays 0 when the launching intent carries no bdKey extra.
     */
    private long bdKey = 0L;

    //对接列表的骨架屏
    private SkeletonScreen mSkeleton;
    //用于区分云南项目动态的样式
    private NewProjectDetailAdapter newAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_project_detail;
    }

    @Override
    protected ProjectDetailPresenter createPresenter() {
        return new ProjectDetailPresenter();
    }

    public static void gotoActivity(Context context, long project_id) {
        Intent intent = new Intent(context, ProjectDetailActivity.class);
        // The extra name must match the key read back in initData.
        intent.putExtra("bdKey", project_id);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Runs first so that mStateLayoutManager exists before the request below and before the
        // retry listeners can fire.
        initStatusView();
        //标题
        tvTitleCenter.setText("项目动态");
        //接收上一个页面传递过来的id号
        bdKey = getIntent().getLongExtra("bdKey", 0);
        //返回
        relaBack.setOnClickListener(view -> finish());

        // Both adapters start with no data; setNewData fills whichever one the response selects.
        mAdapter = new ProjectDetailAdapter(R.layout.item_project_detail, null);
        newAdapter = new NewProjectDetailAdapter(R.layout.item_project_detail_new, null);
        // mAdapter is the initial adapter, and it is also the one handed to the skeleton below.
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(this);

        //创建默认的线性LayoutManager
        mPresenter.initRecyclerView(mContext, mRecyclerView);
        // The placeholder shows five shimmering skeleton rows, with the list frozen until
        // onRequestDetailBack or onError hides it.
        mSkeleton = Skeleton.bind(mRecyclerView)
                .adapter(mAdapter)
                .shimmer(true)    //是否开启闪光效果
                .angle(20)      //如果开启闪光效果，设置倾斜角度
                .frozen(true)       //加载时，RecyclerView是否可以滚动
                .duration(1700)     //闪光的间隔时间
                .count(5)
                .color(R.color.skeleton_dar_color)      //动态的颜色
                .load(R.layout.item_skeleton_dynamic)
                .show();


        //请求接口数据
        mPresenter.requestDetail((ProjectDetailActivity) mContext, bdKey, mStateLayoutManager);

    }

    //点击重试后重新请求，并显示骨架屏加载动画
    private void getNetData() {
        // Retry path from the timeout and network error views: the placeholder is shown again and
        // the same bdKey is requested.
        if (mSkeleton != null) mSkeleton.show();
        //请求接口数据
        mPresenter.requestDetail((ProjectDetailActivity) mContext, bdKey, mStateLayoutManager);
    }

    @Override
    protected void initStatusView() {
        super.initStatusView();
        //1、设置没有数据时的加载页面
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_my_project)
                .netWorkErrorView(R.layout.layout_status_net_error)
                .timeOutView(R.layout.layout_status_time_out)
                .build(this, R.id.ScrollView);
        //2、中间重试按钮响应回调
        //超时的时候重新点击
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, v -> getNetData());
        // Both error layouts use the btn_reload id, so each layout needs its own listener
        // registration.
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, v -> getNetData());
        //3、设置按钮点击事件
        View.OnClickListener recoverListener = v -> {
            startActivity(new Intent(this, ErrorRecoveryActivity.class));
        };
        //空状态时的布局
        StatusViewBuilder builder = StatusViewBuilder.newBuilder()
                .setOnClickListener(R.id.btn_go_service, v -> UserLevelUtils.gotoService(this))
                .setOnClickListener(R.id.btn_error_recovery, recoverListener)
                .build();
        // The empty view gets two buttons: one opens the service page, the other starts
        // ErrorRecoveryActivity.
        mStateLayoutManager.getStatusView().setEmptyViewConfig(builder);
    }


    @Override
    public void onRequestDetailBack(ProjectDetailBean bean) {
        if (mSkeleton != null) mSkeleton.hide();
        // Only status 1 is rendered; any other status toasts the server message and leaves the
        // header and list unchanged.
        if (bean.getStatus() == 1) {
            ProjectDetailBean.DataBean dataBean = bean.getData();
            if (dataBean != null) {
                tvProjectName.setText(TextUtils.isEmpty(dataBean.getBdName()) ? "" : dataBean.getBdName());
                tvProjectZbr.setText(TextUtils.isEmpty(dataBean.getZbrName()) ? "" : dataBean.getZbrName());
                tvProjectCode.setText(TextUtils.isEmpty(dataBean.getBdBh()) ? "" : dataBean.getBdBh());
                //用于区分云南项目动态的样式
                newAdapter.setProjectName(TextUtils.isEmpty(dataBean.getBdName()) ? "" : dataBean.getBdName());
                newAdapter.setProjectCode(TextUtils.isEmpty(dataBean.getBdBh()) ? "" : dataBean.getBdBh());
                newAdapter.setProjectTbr(TextUtils.isEmpty(dataBean.getZbrName()) ? "" : dataBean.getZbrName());
                //取行政区划的前两位作为省份code
                String xzqh = "";
                // Example: a code of 123456 yields 12 and a code of 1 stays 1; a null or empty
                // code leaves xzqh empty before the lookup.
                if (!StringUtil.isEmpty(dataBean.getXzqh())) {
                    if (dataBean.getXzqh().length() > 2) {
                        xzqh = dataBean.getXzqh().substring(0, 2);
                    } else {
                        xzqh = dataBean.getXzqh();
                    }
                }
                // The province name resolved from the prefix alone decides which adapter is used
                // below.
                String cityName = AddressUtil.getNameByCode(mContext, xzqh);

                // A name equal to 云南省 puts the bds list into newAdapter, which also carries the
                // header values set above; any other result uses mAdapter.
                if ("云南省".equals(cityName)) {
                    newAdapter.setNewData(dataBean.getBds());
                    mRecyclerView.setAdapter(newAdapter);
                } else {
                    mAdapter.setNewData(dataBean.getBds());
                    mRecyclerView.setAdapter(mAdapter);
                }
            } else {
                if (mStateLayoutManager != null) {
                    // A status of 1 with no data object shows the empty view, with its service and
                    // recovery buttons.
                    mStateLayoutManager.showEmptyView();
                }
            }

        } else {
            ToastUtils.getInstanc().showToast(bean.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        // The placeholder is hidden before the error view replaces the content, for either kind of
        // failure.
        if (mSkeleton != null) mSkeleton.hide();
        // Timeouts and socket errors show the time-out view, any other request error the network
        // error view; both carry the retry button.
        if (e instanceof SocketTimeoutException || e instanceof SocketException || e instanceof TimeoutException) {
            mStateLayoutManager.showTimeOutView();
        } else {
            mStateLayoutManager.showNetErrorView();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int i) {
        //获取点击item的当前数据
        //页面跳转
        //先判断是不是VIP，再跳转
        if (UserLevelUtils.isVip()) {
            // Reads the tapped row from the adapter that raised the click, casts it to the bds
            // entry type, and opens its notice by html key, name and type.
            ProjectDetailBean.DataBean.BdsBean bdsbean = (ProjectDetailBean.DataBean.BdsBean) adapter.getData().get(i);
            //跳转到对应的公告详情页面中并返回响应的公告列表
            NoticeDetailsActivity.gotoActivity(mContext, bdsbean.getHtmlKey(), bdsbean.getGgName(), bdsbean.getGgType());
        } else {
            // Non-VIP users are sent to the VIP level handling instead of the notice.
            UserLevelUtils.doForLevelVIP1(mContext);
        }
    }
}
