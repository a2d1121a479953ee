/*
 * Shows a project manager's qualification list and a paged list of award projects. gotoActivity
 * passes the staff key, title, company and name; initData fills the header and builds one shared
 * request map (staffKey, size 10, userGuid, logic, page). The presenter sends requests with that
 * map; results arrive in onRquestStaffInfoBack and failures in onError. The page field and the map
 * are shared by the first load, pull-to-refresh, load-more and the precise/generalized toggle, and
 * both callbacks branch on page == 1. The logic key set to 0 means precise matching, and its
 * absence means generalized matching.
 */
package com.dranemex.escort.mvp.activity.managerdetail;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.SkeletonScreen;
import com.xujiaji.happybubble.BubbleDialog;
import com.dranemex.escort.R;
import com.dranemex.escort.adapter.ManageZizhiAdapter;
import com.dranemex.escort.adapter.ManagerProjectChildAdapter;
import com.dranemex.escort.base.BaseActivity;
import com.dranemex.escort.mvp.activity.error.ErrorRecoveryActivity;
import com.dranemex.escort.net.beans.responsebeans.StaffDetailsBean;
import com.dranemex.escort.refreshlayout.MyRefreshLayout;
import com.dranemex.escort.refreshlayout.api.RefreshLayout;
import com.dranemex.escort.refreshlayout.listener.OnRefreshLoadMoreListener;
import com.dranemex.escort.utils.ToastUtils;
import com.dranemex.escort.utils.UserLevelUtils;
import com.dranemex.escort.utils.UserUtils;
import com.dranemex.escort.utils.ViewUtil;
import com.dranemex.escort.views.shape.ShapeTextView;
import com.dranemex.escort.views.statusView.StateLayoutManager;
import com.dranemex.escort.views.statusView.StatusViewBuilder;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeoutException;

/**
 * 项目经理查询结果-结果
 */

public class ManagerDetailActivity extends BaseActivity<ManagerDetailPresenter> implements ManagerDetailView, OnRefreshLoadMoreListener {


    @BindView(R.id.tv_manager_name)
    TextView tvManagerName;
    @BindView(R.id.tv_regist_company)
    TextView tvRegistCompany;
    @BindView(R.id.recyclerView_manager_zizhi)
    RecyclerView recyclerViewManagerZizhi;
    @BindView(R.id.recyclerView_projects)
    RecyclerView recyclerViewProjects;
    @BindView(R.id.rela_back)
    LinearLayout relaBack;
    @BindView(R.id.tv_title_center)
    TextView tvTitleCenter;
    @BindView(R.id.refreshLayout)
    MyRefreshLayout mRefreshLayout;


    @Override
    protected int getLayout() {
        return R.layout.activity_manager_detail;
    }

    @Override
    protected ManagerDetailPresenter createPresenter() {
        return new ManagerDetailPresenter();
    }

    /**
     * Reused by every request; handlers change page and logic in place instead of building a new
     * map.
     */
    private Map<String, Object> map = new HashMap();

    /**
     * All four values travel as extras; in initData a missing staffKey becomes 0.
     */
    public static void gotoActivity(Context context, long staffKey, String title, String companyName, String staffName) {
        Intent intent = new Intent(context, ManagerDetailActivity.class);
        intent.putExtra("staffKey", staffKey);
        intent.putExtra("title", title);
        intent.putExtra("companyName", companyName);
        intent.putExtra("staffName", staffName);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        // Runs first because requests and the reload buttons rely on mStateLayoutManager.
        initStatusView();
        tvTitleCenter.setText("项目经理查询结果");
        if (getIntent() != null) {
            tvManagerName.setText(getIntent().getStringExtra("staffName"));
            tvRegistCompany.setText(getIntent().getStringExtra("companyName"));
            tvTitleCenter.setText(getIntent().getStringExtra("title"));
            map.put("staffKey", getIntent().getLongExtra("staffKey", 0L));
            map.put("size", 10);
            map.put("userGuid", UserUtils.getUserGuid());
            // Precise mode is sent as logic 0; generalized mode removes the key rather than
            // sending another value.
            map.put("logic", 0);
            map.put("page", page);
            getNetData();
        }
        relaBack.setOnClickListener(v -> finish());
        mPresenter.initRecyclerView(mContext, recyclerViewManagerZizhi);
        mPresenter.initRecyclerView(mContext, recyclerViewProjects);
        mPresenter.initRefresh(mRefreshLayout, mContext);
        mProjectAdapter = new ManagerProjectChildAdapter(R.layout.item_manager_project_child, null);
        mProjectAdapter.setEmptyView(ViewUtil.getEmptyView(mContext, R.layout.layout_person_no_project, "暂无中标记录", R.mipmap.icon_empty_zhongbiao));
        recyclerViewProjects.setAdapter(mProjectAdapter);
        zizhiAdapter = new ManageZizhiAdapter(R.layout.item_manger_zhizhi, null);
        zizhiAdapter.setEmptyView(ViewUtil.getEmptyView(mContext, R.layout.layout_person_no_project, "暂无相关资质", R.mipmap.manager_no_project));
        recyclerViewManagerZizhi.setAdapter(zizhiAdapter);

        // Besides colouring the buttons, setSelected resets page to 1 and sends a request, so
        // opening the screen issues a second page-1 request after getNetData.
        setSelected(btnPrecise, btnGeneralize);
        btnPrecise.setOnClickListener(view -> {
            // Tapping the mode that is already selected does nothing; a real switch reloads from
            // page 1 through setSelected.
            if (state == 0) {
                return;
            }
            state = 0;
            map.put("logic", 0);
            setSelected(btnPrecise, btnGeneralize);
        });

        btnGeneralize.setOnClickListener(view -> {
            if (state == 1) {
                return;
            }
            state = 1;
            map.remove("logic");
            setSelected(btnGeneralize, btnPrecise);
        });

        ivTips.setOnClickListener(v -> {
            // The bubble is built on the first tap and reused for later taps.
            if (mCurrentDialog == null) {
                TextView tv = new TextView(mContext);
                tv.setText("泛化匹配数据更全面，但可能会有重复");

                mCurrentDialog = new BubbleDialog(mContext)
                        .setBubbleContentView(tv)
                        .setClickedView(ivTips)
                        .setPosition(BubbleDialog.Position.BOTTOM);
            }
            mCurrentDialog.show();
        });

    }

    @BindView(R.id.btn_precise)
    ShapeTextView btnPrecise;
    @BindView(R.id.btn_generalize)
    ShapeTextView btnGeneralize;
    private int state = 0;//0精确，1泛化

    @BindView(R.id.iv_tips)
    ImageView ivTips;
    private BubbleDialog mCurrentDialog;

    @Override
    protected void initStatusView() {
        super.initStatusView();
        mStateLayoutManager = StateLayoutManager.newBuilder()
                .emptyDataView(R.layout.layout_status_empty_for_search)
                .netWorkErrorView(R.layout.layout_status_net_error)                         //设置网络错误状态图
                .timeOutView(R.layout.layout_status_time_out)                     //设置超时错误状态图
                .build(this, R.id.refreshLayout);
        mStateLayoutManager.addListener(R.layout.layout_status_time_out, R.id.btn_reload, (v) -> {
                    getNetData();
                }
        );
        mStateLayoutManager.addListener(R.layout.layout_status_net_error, R.id.btn_reload, (v) -> {
                    getNetData();
                }
        );
        View.OnClickListener clickListener = v -> {
            //错误恢复
            Intent intent = new Intent(this, ErrorRecoveryActivity.class);
            startActivity(intent);
        };

        StatusViewBuilder mWebViewServerViewBuilder = StatusViewBuilder.newBuilder()
                //设置联系客服
                .setOnClickListener(R.id.btn_go_service, v -> {
                    UserLevelUtils.gotoService(this);
                })
                .setOnClickListener(R.id.btn_error_recovery, clickListener)
                .build();
        mStateLayoutManager.getStatusView().setEmptyViewConfig(mWebViewServerViewBuilder);

    }

    /**
     * The first argument is styled as selected and the second as unselected. Paging then restarts
     * at 1 in both the field and the map, so every mode switch reloads the first page.
     */
    private void setSelected(ShapeTextView btnSelected, ShapeTextView btnunSelected) {
        btnSelected.setSolidColor(ContextCompat.getColor(mContext, R.color.theme_color));
        btnSelected.setStrokeColor(ContextCompat.getColor(mContext, R.color.theme_color));
        btnunSelected.setSolidColor(ContextCompat.getColor(mContext, R.color.white));
        btnunSelected.setStrokeColor(ContextCompat.getColor(mContext, R.color.color_DEE2ED));
        btnSelected.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        btnunSelected.setTextColor(ContextCompat.getColor(mContext, R.color.black));
        page = 1;
        map.put("page", page);
        mPresenter.requestStaffInfo((BaseActivity) mContext, map, mStateLayoutManager, mRefreshLayout);
    }

    /**
     * Recomputed on each successful response; the empty view appears only when both flags are
     * true.
     */
    private boolean isEmptyZhongBiao;
    private boolean isEmptyZzhi;

    private SkeletonScreen mSkeleton;

    /**
     * The skeleton over ly_content is built once and shown again on later calls; the callbacks
     * hide it. The page field is reset here, but the page entry in map is left as it was.
     */
    private void getNetData() {
        page = 1;
        if (mSkeleton == null) {
            mSkeleton = Skeleton.bind(ly_content)
                    .shimmer(true)//显示闪动动画
                    .angle(20)//闪动的显示角度
                    .duration(1700)//动画时长
                    .color(R.color.skeleton_dar_color)//遮罩层颜色
                    .load(R.layout.item_skeleton_pm_result1)
                    .show();
        } else {
            mSkeleton.show();
        }

        mPresenter.requestStaffInfo((BaseActivity) mContext, map, mStateLayoutManager, mRefreshLayout);
    }

    private ManageZizhiAdapter zizhiAdapter;
    private ManagerProjectChildAdapter mProjectAdapter;

    @BindView(R.id.ly_content)
    View ly_content;

    @Override
    public void onRquestStaffInfoBack(StaffDetailsBean staffDetailsBean) {
        // On page 1 the lists are cleared before the status is checked, so even a failed first
        // page empties both lists.
        if (page == 1 && mSkeleton != null) {
            mSkeleton.hide();
        }
        if (page == 1) {
            zizhiAdapter.getData().clear();
            mProjectAdapter.getData().clear();
        }
        // Status 1 is treated as success; any other status only shows the server's message.
        if (staffDetailsBean.getStatus() == 1) {
            if (page == 1) {
                // Qualifications are read only with page 1; later pages only append projects.
                if (staffDetailsBean.getData().getZz_info() != null) {
                    zizhiAdapter.setNewData(staffDetailsBean.getData().getZz_info());
                } else {
                    isEmptyZzhi = zizhiAdapter.getData().isEmpty();
                }
                isEmptyZzhi = zizhiAdapter.getData().isEmpty();
            }

            if (staffDetailsBean.getData().getGg_info() != null) {
                List<StaffDetailsBean.DataBean.GgInfoBean> gg_info = staffDetailsBean.getData().getGg_info();
                mProjectAdapter.addData(gg_info);
                // A page shorter than the requested size of 10 ends paging; e.g. 7 rows turns
                // load-more off.
                if (gg_info.size() < 10) {
                    mRefreshLayout.setNoMoreData(true);
                }
            } else {
                mRefreshLayout.setNoMoreData(true);
                isEmptyZhongBiao = mProjectAdapter.getData().isEmpty();
            }
            isEmptyZhongBiao = mProjectAdapter.getData().isEmpty();
            // Reached only on success, after both lists reflect this response.
            if (isEmptyZhongBiao && isEmptyZzhi && mStateLayoutManager != null) {
                mStateLayoutManager.showEmptyView();
            }
        } else {
            ToastUtils.getInstanc().showToast(staffDetailsBean.getMessage());

        }
    }

    @Override
    public void onError(Throwable e) {
        if (mSkeleton != null) {
            mSkeleton.hide();
        }
        // Only socket and timeout errors change the UI: the full time-out view on page 1, a toast
        // on later pages. Other errors only hide the skeleton.
        if (e instanceof SocketTimeoutException || e instanceof SocketException ||
                e instanceof TimeoutException) {//超时
            if (page == 1) {
                if (mStateLayoutManager != null)
                    mStateLayoutManager.showTimeOutView();
            } else {
                ToastUtils.getInstanc().showToast("加载超时，请重试");
            }

        }
        // Undoes the increment from onLoadMore, so the next load-more asks for the failed page
        // again; page never drops below 1.
        if (page > 1) {
            page--;
        }
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The incremented page goes into the map before the request, and onError steps it back if
        // the request fails.
        page++;
        map.put("page", page);
        mPresenter.requestStaffInfo((BaseActivity) mContext, map, mStateLayoutManager, mRefreshLayout);
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh skips the skeleton; the page-1 callback then replaces both lists.
        page = 1;
        map.put("page", page);
        mPresenter.requestStaffInfo((BaseActivity) mContext, map, mStateLayoutManager, mRefreshLayout);
    }

    /**
     * A 1-based page index shared by every request and both callbacks.
     */
    private int page = 1;
}
